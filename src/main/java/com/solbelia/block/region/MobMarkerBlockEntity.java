package com.solbelia.block.region;

import com.solbelia.block.LinkedBlockEntity;
import com.solbelia.core.link.MarkerRegion;
import com.solbelia.core.link.MarkerSyncService;
import com.solbelia.core.link.MarkerSyncTarget;
import com.solbelia.registry.ModBlockEntities;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The Mob Marker. Defines one half of a two-marker region. Its pairing and its region are
 * derived state computed by {@link MarkerSyncService} and persisted here; the index plus the
 * physical markers are the source of truth.
 */
public class MobMarkerBlockEntity extends LinkedBlockEntity implements MarkerSyncTarget {

	/**
	 * Renaming any of these keys makes markers saved under the old names load as unpaired with no
	 * region. "Active" stores the paired flag.
	 */
	private static final String KEY_ACTIVE = "Active";
	private static final String KEY_REGION_MIN = "RegionMin";
	private static final String KEY_REGION_MAX = "RegionMax";

	private boolean paired;
	private Optional<MarkerRegion> region = Optional.empty();

	public MobMarkerBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.MOB_MARKER.get(), pos, state);
	}

	/**
	 * {@code false} means this marker has no partner.
	 */
	public boolean isPaired() {
		return this.paired;
	}

	/**
	 * The region spanned by this marker's pair, if any.
	 */
	public Optional<MarkerRegion> getRegion() {
		return this.region;
	}

	/**
	 * Adopts {@code nowPaired} and {@code nowRegion} as the derived state. A no-op -- no
	 * state write, no client sync -- when both already match.
	 */
	@Override
	public void updateDerivedState(boolean nowPaired, Optional<MarkerRegion> nowRegion) {
		// Every loaded marker of the color gets this call on each recompute. The early return
		// keeps unchanged markers from being marked dirty and resent to clients.
		if (this.paired == nowPaired && this.region.equals(nowRegion)) return;
		this.paired = nowPaired;
		this.region = nowRegion;
		this.setChanged();
		this.syncToClients();
	}

	@Override
	protected void onIndexChanged(ServerLevel level, int color) {
		super.onIndexChanged(level, color);
		// Any index change recomputes the whole color, because one marker's change can re-pair
		// other markers of that color.
		MarkerSyncService.recompute(level, linkTypeId(), color);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.putBoolean(KEY_ACTIVE, this.paired);
		// With no region, neither key is written, and loading reads that back as no region.
		this.region.ifPresent(r -> {
			tag.putLong(KEY_REGION_MIN, r.min().asLong());
			tag.putLong(KEY_REGION_MAX, r.max().asLong());
		});
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		this.paired = tag.getBoolean(KEY_ACTIVE);
		// A region is restored only if both corner keys are present. One key alone loads as no
		// region.
		this.region = tag.contains(KEY_REGION_MIN) && tag.contains(KEY_REGION_MAX)
				? Optional.of(new MarkerRegion(BlockPos.of(tag.getLong(KEY_REGION_MIN)), BlockPos.of(tag.getLong(KEY_REGION_MAX))))
				: Optional.empty();
	}

	@Override
	public void removeComponentsFromTag(CompoundTag tag) {
		super.removeComponentsFromTag(tag);
		// Pairing and region are derived from the index, so they are kept out of item data built
		// from this tag.
		tag.remove(KEY_ACTIVE);
		tag.remove(KEY_REGION_MIN);
		tag.remove(KEY_REGION_MAX);
	}

}
