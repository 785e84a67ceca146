/*
 * An unmodifiable copy of one color's partner map that tells, for a marker, whether it is paired
 * and which region it spans. Because of the filter in regions(), a marker paired with itself gives
 * no region there.
 */
package com.solbelia.core.link;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;

/**
 * The marker pairing of one color: each paired marker maps to its partner, both ways.
 */
public record MarkerPairing(Map<BlockPos, BlockPos> partners) {

	public MarkerPairing {
		// Map.copyOf also rejects null keys and values.
		partners = Map.copyOf(partners);
	}

	public static MarkerPairing empty() {
		return new MarkerPairing(Map.of());
	}

	public static MarkerPairing fromPartners(Map<BlockPos, BlockPos> partners) {
		return new MarkerPairing(partners);
	}

	public boolean isPaired(BlockPos marker) {
		return this.partners.containsKey(marker);
	}

	public Optional<MarkerRegion> regionOf(BlockPos marker) {
		// An unpaired marker gives an empty Optional.
		return Optional.ofNullable(this.partners.get(marker)).map(partner -> new MarkerRegion(marker, partner));
	}

	/** One region a pair. */
	public List<MarkerRegion> regions() {
		// Each pair stands in the map both ways; the way from the lower packed position is kept.
		return this.partners.entrySet().stream().filter(e -> e.getKey().asLong() < e.getValue().asLong()).map(e -> new MarkerRegion(e.getKey(), e.getValue())).toList();
	}

}
