// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
	public static ResourceLocation parse(String id) { int i = id.indexOf(':'); return new ResourceLocation(id.substring(0, i), id.substring(i + 1)); }
	@Override public String toString() { return this.namespace + ":" + this.path; }
}
