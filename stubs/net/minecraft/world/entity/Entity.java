// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

public abstract class Entity {
	private double x, y, z;
	/**
	 * Only stores coordinates; Minecraft's also resets old position.
	 */
	public void moveTo(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public double getX() { return this.x; }
	public double getY() { return this.y; }
	public double getZ() { return this.z; }
}
