// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import java.util.function.Supplier;

public class EntityType<T extends Entity> {
	public static final EntityType<Zombie> ZOMBIE = new EntityType<>(Zombie::new);
	private final Supplier<T> factory;
	private EntityType(Supplier<T> factory) { this.factory = factory; }

	/**
	 * The spawnType is ignored in this stub, unlike Minecraft, which passes it to the mob's spawn
	 * setup.
	 */
	public T spawn(ServerLevel level, BlockPos pos, MobSpawnType spawnType) {
		T entity = this.factory.get();
		entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		level.addFreshEntity(entity);
		return entity;
	}
}
