/*
 * Sorts the two corners per axis on construction, so min never exceeds max; e.g. (3,1,2) and
 * (0,1,0) give min (0,1,0) and max (3,1,2).
 */
package com.solbelia.core.link;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

/**
 * The inclusive box spanned by a pair's two markers; either corner order gives the same region.
 */
public record MarkerRegion(BlockPos min, BlockPos max) {

	public MarkerRegion {
		// Keeps the first corner, since min is reassigned before max is computed from it.
		BlockPos a = min;
		min = new BlockPos(Math.min(a.getX(), max.getX()), Math.min(a.getY(), max.getY()), Math.min(a.getZ(), max.getZ()));
		max = new BlockPos(Math.max(a.getX(), max.getX()), Math.max(a.getY(), max.getY()), Math.max(a.getZ(), max.getZ()));
	}

	public boolean contains(BlockPos pos) {
		return this.toAabb().contains(pos.getX(), pos.getY(), pos.getZ());
	}

	/** The region as whole blocks, so its far corner block lies inside. */
	public AABB toAabb() {
		return new AABB(this.min.getX(), this.min.getY(), this.min.getZ(), this.max.getX() + 1, this.max.getY() + 1, this.max.getZ() + 1);
	}

}
