// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

/**
 * Keeps corners as given; Minecraft's constructor sorts them.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
	public AABB inflate(double d) { return new AABB(this.minX - d, this.minY - d, this.minZ - d, this.maxX + d, this.maxY + d, this.maxZ + d); }
	public boolean contains(double x, double y, double z) { return x >= this.minX && x < this.maxX && y >= this.minY && y < this.maxY && z >= this.minZ && z < this.maxZ; }
}
