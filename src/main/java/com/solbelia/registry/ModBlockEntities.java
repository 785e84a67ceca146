/*
 * Registers one block entity type per block under that block's own name, each valid only for that
 * block. The suppliers run at registration, after the blocks, so the block holders can be read
 * there. The target's factory reads its own holder only when an entity is made.
 */
package com.solbelia.registry;

import com.solbelia.SolbeLia;
import com.solbelia.block.LinkedBlockEntity;
import com.solbelia.block.mob.MobSpawnerBlockEntity;
import com.solbelia.block.region.MobMarkerBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The block entity types of the mod's blocks, registered after the blocks.
 */
public final class ModBlockEntities {

	/**
	 * Ids fall in the mod's namespace, e.g. minigames_rewired:mob_spawner.
	 */
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, SolbeLia.MODID);

	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> MOB_MARKER = BLOCK_ENTITY_TYPES.register("mob_marker",
			() -> BlockEntityType.Builder.of(MobMarkerBlockEntity::new, ModBlocks.MOB_MARKER.get()).build(null));
	/**
	 * build(null) gives the type no data-fixer type.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> MOB_SPAWNER = BLOCK_ENTITY_TYPES.register("mob_spawner",
			() -> BlockEntityType.Builder.of(MobSpawnerBlockEntity::new, ModBlocks.MOB_SPAWNER.get()).build(null));
	// A target has no state of its own beyond its link color.
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> MOB_TARGET = BLOCK_ENTITY_TYPES.register("mob_target",
			() -> BlockEntityType.Builder.of((pos, state) -> new LinkedBlockEntity(ModBlockEntities.MOB_TARGET.get(), pos, state), ModBlocks.MOB_TARGET.get()).build(null));

	private ModBlockEntities() {}

}
