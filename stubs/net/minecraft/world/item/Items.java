// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public final class Items {
	public static final Item ZOMBIE_SPAWN_EGG = new SpawnEggItem(net.minecraft.world.entity.EntityType.ZOMBIE);
}
