package com.solbelia.core.mob;

/**
 * Where a Mob Spawner puts its mobs.
 */
public enum SpawnMode {
	/** On every target and into every region of the spawner's color. */
	ALL
}
