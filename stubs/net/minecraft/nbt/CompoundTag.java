// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
	private final Map<String, Object> values = new HashMap<>();
	public Set<String> getAllKeys() { return this.values.keySet(); }
	public boolean contains(String key) { return this.values.containsKey(key); }
	public void remove(String key) { this.values.remove(key); }
	public void putBoolean(String key, boolean value) { this.values.put(key, value); }
	public boolean getBoolean(String key) { return this.values.get(key) instanceof Boolean v && v; }
	public void putInt(String key, int value) { this.values.put(key, value); }
	public int getInt(String key) { return this.values.get(key) instanceof Integer v ? v : 0; }
	public void putLong(String key, long value) { this.values.put(key, value); }
	public long getLong(String key) { return this.values.get(key) instanceof Long v ? v : 0L; }
	public void putLongArray(String key, long[] value) { this.values.put(key, value.clone()); }
	public long[] getLongArray(String key) { return this.values.get(key) instanceof long[] v ? v.clone() : new long[0]; }
}
