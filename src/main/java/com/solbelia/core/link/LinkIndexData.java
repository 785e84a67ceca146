/*
 * Stores both members and marker pairs as position lists in one string-keyed map, so saving and
 * loading need no separate case for either. Each list becomes a long array of packed positions
 * under its own key, and load restores every key it finds. Member lists keep the order in which
 * members joined and hold no duplicates.
 */
package com.solbelia.core.link;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.LongStream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * The plain data behind {@link LinkIndex}: members by color and type, in the order they joined,
 * and the cached marker partners by color. Both are lists of positions, saved as they are.
 */
public final class LinkIndexData {

	/** Members under "color type"; a color's partners under "color pairs", each marker followed by its partner. */
	private final Map<String, List<BlockPos>> lists = new HashMap<>();

	private static String key(int color, ResourceLocation type) {
		// Color 3 and minigames_rewired:mob_marker give "3 minigames_rewired:mob_marker"; the
		// type's colon keeps it apart from "3 pairs".
		return color + " " + type;
	}

	/** @return whether {@code pos} was not yet a member */
	public boolean add(int color, ResourceLocation type, BlockPos pos) {
		List<BlockPos> group = this.lists.computeIfAbsent(key(color, type), k -> new ArrayList<>());
		// The contains check skips a position already listed, so a repeated join keeps its first
		// place.
		return !group.contains(pos) && group.add(pos);
	}

	/** @return whether {@code pos} was a member */
	public boolean remove(int color, ResourceLocation type, BlockPos pos) {
		List<BlockPos> group = this.lists.get(key(color, type));
		return group != null && group.remove(pos);
	}

	public List<BlockPos> get(int color, ResourceLocation type) {
		// A known group returns the stored list itself; an unknown one returns an immutable empty
		// list.
		return this.lists.getOrDefault(key(color, type), List.of());
	}

	public Map<BlockPos, BlockPos> markerPairs(int color) {
		List<BlockPos> pairs = this.lists.getOrDefault(color + " pairs", List.of());
		Map<BlockPos, BlockPos> partners = new HashMap<>();
		// Read two at a time: [m0, p0, m1, p1] gives m0→p0 and m1→p1, and an odd last entry is
		// dropped.
		for (int i = 0; i + 1 < pairs.size(); i += 2) partners.put(pairs.get(i), pairs.get(i + 1));
		return partners;
	}

	/** @return whether the stored partners of {@code color} changed */
	public boolean setMarkerPairs(int color, Map<BlockPos, BlockPos> partners) {
		// Map equality ignores order, so an unchanged set of pairs skips the write.
		if (partners.equals(this.markerPairs(color))) return false;
		List<BlockPos> pairs = new ArrayList<>();
		partners.forEach((marker, partner) -> pairs.addAll(List.of(marker, partner)));
		this.lists.put(color + " pairs", pairs);
		return true;
	}

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		this.lists.forEach((key, list) -> tag.putLongArray(key, list.stream().mapToLong(BlockPos::asLong).toArray()));
		return tag;
	}

	public static LinkIndexData load(CompoundTag tag) {
		LinkIndexData data = new LinkIndexData();
		// Copied into ArrayLists because toList() is unmodifiable and add and remove must still
		// work.
		for (String key : tag.getAllKeys()) data.lists.put(key, new ArrayList<>(LongStream.of(tag.getLongArray(key)).mapToObj(BlockPos::of).toList()));
		return data;
	}

}
