// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

/**
 * A record here, so unlike Minecraft's BlockPos it has no mutable subclass.
 */
public record BlockPos(int x, int y, int z) {
	public static BlockPos of(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); }
	public long asLong() { return ((long) this.x & 0x3FFFFFFL) << 38 | ((long) this.z & 0x3FFFFFFL) << 12 | (this.y & 0xFFFL); }
	public int getX() { return this.x; }
	public int getY() { return this.y; }
	public int getZ() { return this.z; }
	public double distSqr(BlockPos o) { double dx = this.x - o.x, dy = this.y - o.y, dz = this.z - o.z; return dx * dx + dy * dy + dz * dz; }
	public BlockPos above() { return this.offset(0, 1, 0); }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(this.x + dx, this.y + dy, this.z + dz); }
}
