/*
 * Declares the three blocks with default properties; markers and targets are plain linked blocks
 * given their type holders, while the spawner chooses its own.
 */
package com.solbelia.registry;

import com.solbelia.SolbeLia;
import com.solbelia.block.LinkedBlock;
import com.solbelia.block.mob.MobSpawnerBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's blocks. Their registry ids are the link types that the index groups members by.
 */
public final class ModBlocks {

	public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(SolbeLia.MODID);

	/**
	 * The holder, not the type, is passed, because the types are registered after these blocks.
	 */
	public static final DeferredBlock<LinkedBlock> MOB_MARKER = BLOCKS.register("mob_marker", () -> new LinkedBlock(BlockBehaviour.Properties.of(), ModBlockEntities.MOB_MARKER));
	public static final DeferredBlock<MobSpawnerBlock> MOB_SPAWNER = BLOCKS.register("mob_spawner", () -> new MobSpawnerBlock(BlockBehaviour.Properties.of()));
	public static final DeferredBlock<LinkedBlock> MOB_TARGET = BLOCKS.register("mob_target", () -> new LinkedBlock(BlockBehaviour.Properties.of(), ModBlockEntities.MOB_TARGET));

	private ModBlocks() {}

}
