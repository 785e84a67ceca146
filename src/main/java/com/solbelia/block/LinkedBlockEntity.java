/*
 * Keeps each linked block's entry in its level's LinkIndex matched to its color: it joins on load,
 * moves on a color change and leaves on removal unless its chunk was unloaded. On a server level,
 * every join or leave calls onIndexChanged with that color so that subclasses can react.
 */
package com.solbelia.block;

import com.solbelia.core.link.LinkIndex;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The base of every block entity linked by color. Its membership in the {@link LinkIndex}
 * follows its color and its block: it joins when loaded and leaves when the block is broken.
 */
public class LinkedBlockEntity extends BlockEntity {

	private static final String KEY_LINK_COLOR = "LinkColor";

	private int linkColor;
	/**
	 * Set on unload so that setRemoved can tell an unload from a break; nothing here clears it.
	 */
	private boolean chunkUnloaded;

	public LinkedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public int getLinkColor() {
		return this.linkColor;
	}

	/**
	 * Moves this block's index membership from its old color to {@code color} at once.
	 */
	public void setLinkColor(int color) {
		// Leave first, while linkColor still holds the old color, because updateMembership reads
		// the field; going from 1 to 2 removes under 1, tells color 1, then adds under 2 and tells
		// color 2.
		this.updateMembership(false);
		this.linkColor = color;
		this.setChanged();
		this.updateMembership(true);
	}

	/** Joins or leaves the members of this block's color in a server level, then tells of it. */
	private void updateMembership(boolean member) {
		// A null or client level fails the pattern and leaves the index alone.
		if (!(this.level instanceof ServerLevel serverLevel)) return;
		LinkIndex index = LinkIndex.get(serverLevel);
		if (member) index.add(this.linkColor, this.linkTypeId(), this.worldPosition);
		else index.remove(this.linkColor, this.linkTypeId(), this.worldPosition);
		// Runs whether or not the index actually changed.
		this.onIndexChanged(serverLevel, this.linkColor);
	}

	/** The block's registry id, the type this block is indexed under. */
	public ResourceLocation linkTypeId() {
		return BuiltInRegistries.BLOCK.getKey(this.getBlockState().getBlock());
	}

	/** Called after this block joined or left the members of {@code color}. */
	protected void onIndexChanged(ServerLevel level, int color) {}

	public void syncToClients() {
		// Old and new state are the same; the call only makes the server send getUpdatePacket to
		// clients.
		if (this.level != null) this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_CLIENTS);
	}

	@Override
	public void onLoad() {
		super.onLoad();
		this.updateMembership(true);
	}

	@Override
	public void onChunkUnloaded() {
		super.onChunkUnloaded();
		this.chunkUnloaded = true;
	}

	@Override
	public void setRemoved() {
		super.setRemoved();
		// Members in unloaded chunks stay in the index; only a broken block leaves it.
		if (!this.chunkUnloaded) this.updateMembership(false);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.putInt(KEY_LINK_COLOR, this.linkColor);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// A tag without LinkColor reads as color 0.
		this.linkColor = tag.getInt(KEY_LINK_COLOR);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// Sends the full saved state, the color and any subclass fields alike.
		return this.saveWithoutMetadata(registries);
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

}
