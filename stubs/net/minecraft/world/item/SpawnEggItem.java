// Stand-in for Minecraft's SpawnEggItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
	private final EntityType<?> type;
	public SpawnEggItem(EntityType<?> type) { this.type = type; }
	/**
	 * The stack is ignored here, unlike Minecraft, which can read an entity id stored on the
	 * stack.
	 */
	public EntityType<?> getType(ItemStack stack) { return this.type; }
}
