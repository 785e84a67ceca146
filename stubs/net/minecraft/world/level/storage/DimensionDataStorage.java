// Stand-in for Minecraft's DimensionDataStorage, in memory; save() drops the live entries, as a stop does.
package net.minecraft.world.level.storage;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	private final Map<String, CompoundTag> saved = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
		// The deserializer gets null registries here, unlike Minecraft, which passes the level's
		// registry access.
		return (T) this.cache.computeIfAbsent(name, n -> this.saved.containsKey(n) ? factory.deserializer().apply(this.saved.get(n), null) : factory.constructor().get());
	}

	public void save() {
		this.cache.forEach((name, data) -> {
			if (data.isDirty()) this.saved.put(name, data.save(new CompoundTag(), null));
			data.setDirty(false);
		});
		this.cache.clear();
	}
}
