package com.solbelia.core.link;

import java.util.Optional;

/**
 * A block entity that mirrors its marker pairing as derived state, written to by
 * {@link MarkerSyncService}.
 */
public interface MarkerSyncTarget {

	/**
	 * Called for every loaded marker of the color on each recompute, so implementations should do
	 * nothing when both values already match.
	 */
	void updateDerivedState(boolean nowPaired, Optional<MarkerRegion> nowRegion);

}
