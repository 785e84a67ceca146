package com.solbelia.core.link;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;

/**
 * Resolves the stable marker pairing for one link color. Pure logic over plain data.
 */
public final class RegionResolver {

	private RegionResolver() {}

	/**
	 * Derives the stable pairing for the markers of one color; {@code markers} is the current
	 * membership list, and {@code stored} is the mapping saved the last time the pairing was
	 * computed.
	 *
	 * <p>A stored pair {@code (a, b)} is kept as long as both are still current markers
	 * <em>and</em> still record each other as partners. All remaining markers are paired up
	 * with the nearest available partner; an existing surviving pair never re-pairs.
	 */
	public static MarkerPairing reconcile(Map<BlockPos, BlockPos> stored, List<BlockPos> markers) {
		// With no markers, the stored map is ignored and an empty pairing is returned; the caller
		// then caches it.
		if (markers.isEmpty()) return MarkerPairing.empty();

		Map<BlockPos, BlockPos> mirror = new HashMap<>(markers.size());
		List<BlockPos> current = List.copyOf(markers);
		for (BlockPos pos : current) {
			BlockPos partner = stored.get(pos);
			// Self-partners and partners that are no longer current markers are dropped, leaving
			// those markers to re-pair.
			if (partner == null || partner.equals(pos) || !current.contains(partner)) continue;
			// A pair is kept only if both sides point at each other. Each side adds its own entry
			// when visited.
			if (pos.equals(stored.get(partner))) mirror.put(pos, partner);
		}

		List<BlockPos> unpaired = new ArrayList<>();
		for (BlockPos pos : current) {
			if (!mirror.containsKey(pos)) unpaired.add(pos);
		}
		// Only leftover markers are paired here, so surviving pairs are never broken up.
		pairUp(unpaired, mirror);
		return MarkerPairing.fromPartners(mirror);
	}

	/** Greedily pairs each unpaired marker, in list order, with its nearest later unpaired marker. */
	private static void pairUp(List<BlockPos> unpaired, Map<BlockPos, BlockPos> mirror) {
		// Greedy, in list order, and not globally nearest. With markers at x=0, 3, 1, the marker
		// at 0 takes 1 (distSqr 1 vs 9), and 3 stays alone.
		int count = unpaired.size();
		boolean[] paired = new boolean[count];
		for (int i = 0; i < count; i++) {
			if (paired[i]) continue;
			BlockPos a = unpaired.get(i);
			int best = -1;
			double bestDistance = Double.MAX_VALUE;
			for (int j = i + 1; j < count; j++) {
				if (paired[j]) continue;
				double distance = a.distSqr(unpaired.get(j));
				// A strict comparison means a tie goes to the earlier marker in the list.
				if (distance < bestDistance) {
					bestDistance = distance;
					best = j;
				}
			}
			// With an odd count, at least one marker finds no later partner and stays unpaired.
			if (best < 0) continue;
			BlockPos b = unpaired.get(best);
			paired[i] = paired[best] = true;
			mirror.put(a, b);
			mirror.put(b, a);
		}
	}

}
