/*
 * Hands the block and block entity registers to the mod event bus when the mod is constructed, and
 * owns the namespace of every id.
 */
package com.solbelia;

import com.solbelia.registry.ModBlockEntities;
import com.solbelia.registry.ModBlocks;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * The mod's entry: registers its blocks and their block entity types on the mod bus.
 */
@Mod(SolbeLia.MODID)
public final class SolbeLia {

	public static final String MODID = "minigames_rewired";

	public SolbeLia(IEventBus modBus) {
		// Blocks first, since each block entity type is built for its block.
		ModBlocks.BLOCKS.register(modBus);
		ModBlockEntities.BLOCK_ENTITY_TYPES.register(modBus);
	}

	public static ResourceLocation id(String path) {
		// For example id("mob_marker") gives minigames_rewired:mob_marker, the marker's link type.
		return ResourceLocation.fromNamespaceAndPath(MODID, path);
	}

}
