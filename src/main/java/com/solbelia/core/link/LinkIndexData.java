package com.solbelia.core.link;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * The plain data behind {@link LinkIndex}: members by color and type, in the order they joined,
 * and the cached marker partners by color.
 */
public final class LinkIndexData {

	/** Keyed "color type", as saved. */
	private final Map<String, List<BlockPos>> members = new HashMap<>();
	private final Map<Integer, Map<BlockPos, BlockPos>> markerPairs = new HashMap<>();

	private static String key(int color, ResourceLocation type) {
		return color + " " + type;
	}

	/** @return whether {@code pos} was not yet a member */
	public boolean add(int color, ResourceLocation type, BlockPos pos) {
		List<BlockPos> group = this.members.computeIfAbsent(key(color, type), k -> new ArrayList<>());
		return !group.contains(pos) && group.add(pos);
	}

	/** @return whether {@code pos} was a member */
	public boolean remove(int color, ResourceLocation type, BlockPos pos) {
		List<BlockPos> group = this.members.get(key(color, type));
		return group != null && group.remove(pos);
	}

	public List<BlockPos> get(int color, ResourceLocation type) {
		return this.members.getOrDefault(key(color, type), List.of());
	}

	public Map<BlockPos, BlockPos> markerPairs(int color) {
		return this.markerPairs.getOrDefault(color, Map.of());
	}

	/** @return whether the stored partners of {@code color} changed */
	public boolean setMarkerPairs(int color, Map<BlockPos, BlockPos> partners) {
		if (partners.equals(this.markerPairs(color))) return false;
		this.markerPairs.put(color, Map.copyOf(partners));
		return true;
	}

	/** Each color's marker pairs are saved under the color alone, as markers each followed by its partner. */
	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		this.members.forEach((key, group) -> tag.putLongArray(key, group.stream().mapToLong(BlockPos::asLong).toArray()));
		this.markerPairs.forEach((color, partners) -> tag.putLongArray(color.toString(),
				partners.entrySet().stream().flatMapToLong(e -> LongStream.of(e.getKey().asLong(), e.getValue().asLong())).toArray()));
		return tag;
	}

	public static LinkIndexData load(CompoundTag tag) {
		LinkIndexData data = new LinkIndexData();
		for (String key : tag.getAllKeys()) {
			long[] packed = tag.getLongArray(key);
			if (key.contains(" ")) {
				data.members.put(key, LongStream.of(packed).mapToObj(BlockPos::of).collect(Collectors.toCollection(ArrayList::new)));
				continue;
			}
			Map<BlockPos, BlockPos> partners = new HashMap<>();
			for (int i = 0; i + 1 < packed.length; i += 2) partners.put(BlockPos.of(packed[i]), BlockPos.of(packed[i + 1]));
			data.markerPairs.put(Integer.parseInt(key), partners);
		}
		return data;
	}

}
