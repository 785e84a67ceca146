package com.solbelia.core.link;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

/**
 * Keeps the derived state of the markers of one color in line with the index's pairing.
 */
public final class MarkerSyncService {

	private MarkerSyncService() {}

	/**
	 * Recomputes the color's pairing and lets each loaded marker adopt its own derived state;
	 * markers whose state did not change do nothing.
	 */
	public static void recompute(ServerLevel level, ResourceLocation markerType, int color) {
		LinkIndex index = LinkIndex.get(level);
		// Broken markers are pruned before pairing, so they cannot keep holding a partner.
		List<BlockPos> markers = index.query(level, color, markerType);
		MarkerPairing pairing = index.pairing(color, markers);
		for (BlockPos marker : markers) {
			// Unloaded markers are skipped and keep their saved state until a recompute runs while
			// they are loaded.
			if (!level.isLoaded(marker) || !(level.getBlockEntity(marker) instanceof MarkerSyncTarget target)) continue;
			target.updateDerivedState(pairing.isPaired(marker), pairing.regionOf(marker));
		}
	}

}
