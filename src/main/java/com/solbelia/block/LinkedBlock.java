/*
 * A plain block that makes its entity from a block entity type handed to it as a supplier, so the
 * same class serves markers and targets.
 */
package com.solbelia.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block whose block entity links it to others by color.
 */
public class LinkedBlock extends Block implements EntityBlock {

	/**
	 * Read only when an entity is made, since the types are registered after the blocks that hold
	 * them.
	 */
	private final Supplier<? extends BlockEntityType<?>> type;

	public LinkedBlock(Properties properties, Supplier<? extends BlockEntityType<?>> type) {
		super(properties);
		this.type = type;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return this.type.get().create(pos, state);
	}

}
