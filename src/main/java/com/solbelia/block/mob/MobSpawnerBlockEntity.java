/*
 * On each rising redstone edge in a server level, spawns mobs from its egg list on every target
 * block and at random spots in every marker region of its link color, both found through
 * LevelRegions. Settings live in a typed key map, and the powered flag holds the last signal, so
 * further updates while powered do nothing.
 */
package com.solbelia.block.mob;

import com.solbelia.block.LinkedBlockEntity;
import com.solbelia.core.link.MarkerRegion;
import com.solbelia.core.mob.SpawnMode;
import com.solbelia.link.LevelRegions;
import com.solbelia.registry.ModBlockEntities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The Mob Spawner's config and redstone state. Spawns mobs on every target and into every region
 * of its color.
 */
public class MobSpawnerBlockEntity extends LinkedBlockEntity {

	/**
	 * Empty by default, so a new spawner spawns nothing until eggs are set.
	 */
	public static final Key<List<ItemStack>> EGGS = new Key<>("Eggs", List.of());
	public static final Key<SpawnMode> SPAWN_MODE = new Key<>("SpawnMode", SpawnMode.ALL);
	public static final Key<Integer> COUNT_PER_TARGET = new Key<>("CountPerTarget", 1);
	public static final Key<Integer> COUNT_IN_REGION = new Key<>("CountInRegion", 1);

	private final Config config = new Config();
	/**
	 * Starts false, so the first powered update counts as a rise.
	 */
	private boolean powered;

	public MobSpawnerBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.MOB_SPAWNER.get(), pos, state);
	}

	public Config config() {
		return this.config;
	}

	/**
	 * Adopts the redstone signal; spawns only when it rises, so a held signal spawns once.
	 */
	public void setPowered(boolean nowPowered) {
		// false to true spawns; true to true does not; true to false rearms the next rise.
		boolean rising = nowPowered && !this.powered;
		this.powered = nowPowered;
		if (rising && this.level instanceof ServerLevel serverLevel) this.spawn(serverLevel);
	}

	private void spawn(ServerLevel level) {
		List<ItemStack> eggs = this.config.get(EGGS);
		if (eggs.isEmpty()) return;
		RandomSource random = level.getRandom();
		for (BlockPos target : LevelRegions.targets(level, this.getLinkColor())) {
			// Mobs go one block above each target, e.g. (0,2,0) for a target at (0,1,0); a count
			// of 0 or less spawns none.
			for (int i = 0; i < this.config.get(COUNT_PER_TARGET); i++) spawnMob(level, eggs, target.above());
		}
		for (MarkerRegion region : LevelRegions.regions(level, this.getLinkColor())) {
			BlockPos min = region.min();
			BlockPos max = region.max();
			for (int i = 0; i < this.config.get(COUNT_IN_REGION); i++) {
				// Each axis draws from 0 to its width minus one, so both corners can be hit: min
				// (0,1,0) and max (3,1,2) give x 0–3, y 1 and z 0–2.
				spawnMob(level, eggs, min.offset(random.nextInt(max.getX() - min.getX() + 1), random.nextInt(max.getY() - min.getY() + 1), random.nextInt(max.getZ() - min.getZ() + 1)));
			}
		}
	}

	/** Spawns one mob of a randomly chosen egg's type at {@code pos}. */
	private static void spawnMob(ServerLevel level, List<ItemStack> eggs, BlockPos pos) {
		// Each mob draws its own egg, so an egg listed twice is twice as likely; a stack that is
		// not an egg spawns nothing.
		ItemStack egg = eggs.get(level.getRandom().nextInt(eggs.size()));
		if (egg.getItem() instanceof SpawnEggItem item) item.getType(egg).spawn(level, pos, MobSpawnType.SPAWNER);
	}

	/** A typed config entry; {@code name} tells keys of equal defaults apart. */
	public record Key<T>(String name, T defaultValue) {}

	/** The spawner's settings; unset keys read as their default. */
	public static final class Config {

		private final Map<Key<?>, Object> values = new HashMap<>();

		@SuppressWarnings("unchecked")
		public <T> T get(Key<T> key) {
			// A key set to null reads null, not its default.
			return (T) this.values.getOrDefault(key, key.defaultValue());
		}

		public <T> void set(Key<T> key, T value) {
			this.values.put(key, value);
		}

	}

}
