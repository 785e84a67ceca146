// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
	private static final int[][] NEIGHBOURS = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
	private final Map<BlockPos, BlockState> states = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final RandomSource random = new Random()::nextInt;
	public final List<ClientboundBlockEntityDataPacket> sentToClients = new ArrayList<>();
	public BlockState getBlockState(BlockPos pos) { return this.states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
	public BlockEntity getBlockEntity(BlockPos pos) { return this.blockEntities.get(pos); }
	/**
	 * Every position counts as loaded in this stub, unlike Minecraft, which checks whether the
	 * chunk is loaded.
	 */
	public boolean isLoaded(BlockPos pos) { return true; }
	public boolean destroyBlock(BlockPos pos, boolean drop) { return this.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }
	/**
	 * Only an adjacent redstone block gives a signal here, unlike Minecraft, which asks every
	 * neighbour for its power.
	 */
	public boolean hasNeighborSignal(BlockPos pos) { return Arrays.stream(NEIGHBOURS).anyMatch(d -> this.getBlockState(pos.offset(d[0], d[1], d[2])).is(Blocks.REDSTONE_BLOCK)); }
	public boolean addFreshEntity(Entity entity) { return this.entities.add(entity); }
	public RandomSource getRandom() { return this.random; }

	/**
	 * The flags are ignored and neighbours are always notified here, unlike Minecraft, which
	 * notifies them only when the neighbour flag is set.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		this.states.put(pos, state);
		BlockEntity old = this.blockEntities.remove(pos);
		if (old != null) old.setRemoved();
		if (state.getBlock() instanceof EntityBlock block) {
			BlockEntity created = block.newBlockEntity(pos, state);
			created.setLevel(this);
			this.blockEntities.put(pos, created);
			created.onLoad();
		}
		for (int[] d : NEIGHBOURS) this.getBlockState(pos.offset(d[0], d[1], d[2])).handleNeighborChanged(this, pos.offset(d[0], d[1], d[2]), state.getBlock(), pos, false);
		return true;
	}

	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { this.sentToClients.add(this.blockEntities.get(pos).getUpdatePacket()); }

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
		return this.entities.stream().filter(e -> type.isInstance(e) && area.contains(e.getX(), e.getY(), e.getZ())).map(type::cast).toList();
	}
}
