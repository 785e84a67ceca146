// Stand-in for Minecraft's GameTestHelper.
package net.minecraft.gametest.framework;

import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GameTestHelper {
	private final ServerLevel level;
	private final BlockPos origin;
	boolean succeeded;
	GameTestHelper(ServerLevel level, BlockPos origin) { this.level = level; this.origin = origin; }
	public ServerLevel getLevel() { return this.level; }
	/**
	 * Only adds the origin; Minecraft's helper also applies the test structure's rotation.
	 */
	public BlockPos absolutePos(BlockPos rel) { return this.origin.offset(rel.getX(), rel.getY(), rel.getZ()); }
	public void setBlock(BlockPos rel, Block block) { this.level.setBlock(this.absolutePos(rel), block.defaultBlockState(), Block.UPDATE_ALL); }
	public void destroyBlock(BlockPos rel) { this.level.destroyBlock(this.absolutePos(rel), false); }
	public BlockEntity getBlockEntity(BlockPos rel) { return this.level.getBlockEntity(this.absolutePos(rel)); }
	public <T> void assertValueEqual(T actual, T expected, String name) { this.assertTrue(Objects.equals(actual, expected), name + ": expected " + expected + ", got " + actual); }
	public void assertTrue(boolean condition, String message) { if (!condition) throw new GameTestAssertException(message); }
	public void assertFalse(boolean condition, String message) { this.assertTrue(!condition, message); }
	public void succeed() { this.succeeded = true; }
	public GameTestSequence startSequence() { return new GameTestSequence(this); }
}
