/*
 * Looks up mob target positions and mob marker regions for one color in the level's link index,
 * translating each block type to its registry id before querying; only targets are trimmed to
 * loaded positions.
 */
package com.solbelia.link;

import com.solbelia.core.link.LinkIndex;
import com.solbelia.core.link.MarkerRegion;
import com.solbelia.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

/**
 * Convenience reads of the current {@link LinkIndex} by color, instead of querying by block type and pairing manually.
 * Nothing is cached here; every call queries the index again.
 */
public final class LevelRegions {
    private LevelRegions() {
    }

    public static List<BlockPos> targets(ServerLevel level, int color) {
        List<BlockPos> found = LinkIndex.get(level).query(level, color, id(ModBlocks.MOB_TARGET.get()));
        List<BlockPos> out = new ArrayList<>(found.size());
        for (BlockPos pos : found) {
            // Positions in unloaded chunks are dropped, so the list may be shorter than the index
            // result.
            if (level.isLoaded(pos)) {
                out.add(pos);
            }
        }
        // An unmodifiable copy is returned, so callers cannot change the list.
        return List.copyOf(out);
    }

    public static List<MarkerRegion> regions(ServerLevel level, int color) {
        LinkIndex index = LinkIndex.get(level);
        ResourceLocation type = id(ModBlocks.MOB_MARKER.get());
        // Marker positions go to the pairing unfiltered, including unloaded ones.
        return index.pairing(color, index.query(level, color, type)).regions();
    }

    private static ResourceLocation id(Block block) {
        return BuiltInRegistries.BLOCK.getKey(block);
    }
}
