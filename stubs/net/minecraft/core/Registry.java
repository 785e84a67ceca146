// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
	private final Map<ResourceLocation, T> byId = new HashMap<>();
	private final Map<T, ResourceLocation> ids = new HashMap<>();
	public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) { registry.add(id, value); return value; }
	private void add(ResourceLocation id, T value) { this.byId.put(id, value); this.ids.put(value, id); }
	public boolean containsKey(ResourceLocation id) { return this.byId.containsKey(id); }
	public T get(ResourceLocation id) { return this.byId.get(id); }
	/**
	 * Unknown values give null; Minecraft's block registry returns its default id instead.
	 */
	public ResourceLocation getKey(T value) { return this.ids.get(value); }
}
