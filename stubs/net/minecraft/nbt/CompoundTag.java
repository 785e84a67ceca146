// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
	private final Map<String, Object> values = new HashMap<>();
	public Set<String> getAllKeys() { return this.values.keySet(); }
	public boolean contains(String key) { return this.values.containsKey(key); }
	public void remove(String key) { this.values.remove(key); }
	public void putBoolean(String key, boolean value) { this.values.put(key, value); }
	/**
	 * A value of another type throws here; Minecraft's typed getters return the default.
	 */
	public boolean getBoolean(String key) { return (Boolean) this.values.getOrDefault(key, false); }
	public void putInt(String key, int value) { this.values.put(key, value); }
	public int getInt(String key) { return (Integer) this.values.getOrDefault(key, 0); }
	public void putLong(String key, long value) { this.values.put(key, value); }
	public long getLong(String key) { return (Long) this.values.getOrDefault(key, 0L); }
	public void putLongArray(String key, long[] value) { this.values.put(key, value); }
	public long[] getLongArray(String key) { return (long[]) this.values.getOrDefault(key, new long[0]); }
}
