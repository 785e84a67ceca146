package com.solbelia.core.link;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;

/**
 * The marker pairing of one color: each paired marker maps to its partner, both ways.
 */
public record MarkerPairing(Map<BlockPos, BlockPos> partners) {

	private static final MarkerPairing EMPTY = new MarkerPairing(Map.of());

	public MarkerPairing {
		partners = Map.copyOf(partners);
	}

	public static MarkerPairing empty() {
		return EMPTY;
	}

	public static MarkerPairing fromPartners(Map<BlockPos, BlockPos> partners) {
		return new MarkerPairing(partners);
	}

	public boolean isPaired(BlockPos marker) {
		return this.partners.containsKey(marker);
	}

	public Optional<MarkerRegion> regionOf(BlockPos marker) {
		return Optional.ofNullable(this.partners.get(marker)).map(partner -> new MarkerRegion(marker, partner));
	}

	/** One region a pair. */
	public List<MarkerRegion> regions() {
		List<MarkerRegion> regions = new ArrayList<>();
		Set<BlockPos> seen = new HashSet<>();
		this.partners.forEach((a, b) -> {
			if (seen.add(a) && seen.add(b)) regions.add(new MarkerRegion(a, b));
		});
		return regions;
	}

}
