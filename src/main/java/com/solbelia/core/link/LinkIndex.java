package com.solbelia.core.link;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The persisted index of block-link memberships for one server level. It only stores
 * memberships and reports them.
 *
 * <p><b>Memberships are self-healing on read.</b> {@link #query} prunes entries whose block in a
 * loaded chunk is no longer of the registered type.
 *
 * <p><b>The per-color marker pairing is cached here, too</b>, so existing pairs stay stable
 * across recomputes.
 */
public final class LinkIndex extends SavedData {

	public static final String FILE_ID = "minigames_rewired_link_index";

	/**
	 * No data-fixer type is given, so stored data is loaded as saved, without upgrades.
	 */
	private static final SavedData.Factory<LinkIndex> FACTORY = new SavedData.Factory<>(LinkIndex::new, LinkIndex::load, null);

	private final LinkIndexData data;

	private LinkIndex() {
		this.data = new LinkIndexData();
	}

	private LinkIndex(LinkIndexData data) {
		this.data = data;
	}

	public static LinkIndex get(ServerLevel level) {
		return level.getDataStorage().computeIfAbsent(FACTORY, FILE_ID);
	}

	private static LinkIndex load(CompoundTag tag, HolderLookup.Provider registries) {
		return new LinkIndex(LinkIndexData.load(tag));
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
		// The passed-in tag is not written to. Only the tag built by data.save() is stored.
		return this.data.save();
	}

	/** Registers {@code pos} as a member of group ({@code color}, {@code type}). */
	public void add(int color, ResourceLocation type, BlockPos pos) {
		// The index is marked dirty only when the data reports a real change, so a duplicate add
		// or an absent remove causes no save.
		if (this.data.add(color, type, pos)) this.setDirty();
	}

	/** Deregisters {@code pos} from group ({@code color}, {@code type}). */
	public void remove(int color, ResourceLocation type, BlockPos pos) {
		if (this.data.remove(color, type, pos)) this.setDirty();
	}

	/**
	 * Reports the members of group ({@code color}, {@code type}), pruning stale entries on the way.
	 * Entries in unloaded chunks are kept unchecked.
	 *
	 * @return the surviving member positions
	 */
	public List<BlockPos> query(ServerLevel level, int color, ResourceLocation type) {
		// An unregistered type id has no block to compare against, so the stored entries are
		// returned unpruned.
		if (!BuiltInRegistries.BLOCK.containsKey(type)) return this.data.get(color, type);
		Block expected = BuiltInRegistries.BLOCK.get(type);
		List<BlockPos> survivors = new ArrayList<>();
		List<BlockPos> stale = new ArrayList<>();
		for (BlockPos pos : this.data.get(color, type)) {
			// Positions in unloaded chunks are not inspected, so their entries survive unverified.
			if (!level.isLoaded(pos) || level.getBlockState(pos).is(expected)) {
				survivors.add(pos);
			} else {
				stale.add(pos);
			}
		}
		// Stale entries are removed only after the scan of the stored list. Each removal marks the
		// index dirty.
		for (BlockPos pos : stale) this.remove(color, type, pos);
		return survivors;
	}

	/**
	 * Reports the members of group ({@code color}, {@code type}) <em>without</em> staleness
	 * pruning -- just the stored entries.
	 */
	public List<BlockPos> queryUnchecked(int color, ResourceLocation type) {
		// Entries here may include positions whose block is gone. No level is needed.
		return this.data.get(color, type);
	}

	/**
	 * Derives the stable per-color marker pairing from its current member set and caches it --
	 * see {@link RegionResolver#reconcile}.
	 */
	public MarkerPairing pairing(int color, List<BlockPos> currentMarkers) {
		// The stored map is the previous result. Caching the reconciled pairing lets established
		// pairs survive the next recompute.
		MarkerPairing pairing = RegionResolver.reconcile(this.data.markerPairs(color), currentMarkers);
		if (this.data.setMarkerPairs(color, pairing.partners())) this.setDirty();
		return pairing;
	}

	public LinkIndexData rawData() {
		return this.data;
	}

}
