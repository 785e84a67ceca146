// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
	/**
	 * Unregistered, all with default properties.
	 */
	public static final Block AIR = new Block(Properties.of()), STONE = new Block(Properties.of()), REDSTONE_BLOCK = new Block(Properties.of());
}
