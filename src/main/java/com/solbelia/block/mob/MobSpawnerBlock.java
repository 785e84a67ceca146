/*
 * Turns every neighbour change into the spawner entity's current redstone state; the entity
 * decides whether that is a rise.
 */
package com.solbelia.block.mob;

import com.solbelia.block.LinkedBlock;
import com.solbelia.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The Mob Spawner. Spawns when its redstone signal rises.
 */
public class MobSpawnerBlock extends LinkedBlock {

	public MobSpawnerBlock(Properties properties) {
		super(properties, ModBlockEntities.MOB_SPAWNER);
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
		super.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston);
		// hasNeighborSignal is true when any side gets power; a position without a spawner entity
		// is skipped.
		if (level.getBlockEntity(pos) instanceof MobSpawnerBlockEntity spawner) spawner.setPowered(level.hasNeighborSignal(pos));
	}

}
