/*
 * Loads the mod once per JVM, then uses a fresh level per test instance to check that its ids
 * exist, that pairs are reconciled, that the index survives a reload, that markers follow their
 * color, that spawners fire on a rising signal, and that the game tests pass.
 */
package com.solbelia;

import static org.junit.jupiter.api.Assertions.*;

import com.solbelia.block.LinkedBlockEntity;
import com.solbelia.block.mob.MobSpawnerBlockEntity;
import com.solbelia.block.region.MobMarkerBlockEntity;
import com.solbelia.core.link.LinkIndex;
import com.solbelia.core.link.MarkerRegion;
import com.solbelia.core.link.RegionResolver;
import com.solbelia.gametest.MarkerGameTests;
import com.solbelia.link.LevelRegions;
import com.solbelia.registry.ModBlocks;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** One test a job, through the mod as the stand-in host loads it, and the rules they rest on. */
class SolbeLiaTest {

	/**
	 * A's nearest is B (squared distance 13, against 162 for C), and the tests expect A and B to
	 * be paired with C alone.
	 */
	private static final BlockPos A = new BlockPos(0, 1, 0), B = new BlockPos(3, 1, 2), C = new BlockPos(9, 1, 9);
	private static final ResourceLocation MARKER = SolbeLia.id("mob_marker");

	/**
	 * JUnit makes a new instance for each test, so every test starts with its own level and
	 * storage.
	 */
	private final ServerLevel level = new ServerLevel(new DimensionDataStorage());

	@BeforeAll
	static void loadMod() throws ReflectiveOperationException {
		// loadMod builds SolbeLia only on its first call, so these tests and the game-test run
		// share one registration.
		GameTestServer.loadMod(SolbeLia.class);
	}

	private void set(BlockPos pos, Block block) {
		this.level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
	}

	@SuppressWarnings("unchecked")
	private <T extends LinkedBlockEntity> T place(Block block, BlockPos pos, int color) {
		this.set(pos, block);
		// The cast is unchecked, so a wrong T fails at the caller's assignment.
		T linked = (T) this.level.getBlockEntity(pos);
		// The entity is already in the level, so the new color reaches the index.
		linked.setLinkColor(color);
		return linked;
	}

	@Test
	void theModRegistersItsBlocksAndBlockEntityTypes() {
		for (String name : List.of("mob_marker", "mob_spawner", "mob_target")) {
			assertTrue(BuiltInRegistries.BLOCK.containsKey(SolbeLia.id(name)) && BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(SolbeLia.id(name)), name);
		}
		assertEquals(MARKER, BuiltInRegistries.BLOCK.getKey(ModBlocks.MOB_MARKER.get()));
	}

	@Test
	void reconcileKeepsMutualPairsAndPairsTheRestGreedily() {
		BlockPos x0 = new BlockPos(0, 0, 0), x1 = new BlockPos(1, 0, 0), x3 = new BlockPos(3, 0, 0), x9 = new BlockPos(9, 0, 0);
		Map<BlockPos, BlockPos> x0x1 = Map.of(x0, x1, x1, x0);
		// The cached mutual pair x0–x9 stands even though x1 is nearer to x0.
		assertEquals(Map.of(x0, x9, x9, x0), RegionResolver.reconcile(Map.of(x0, x9, x9, x0), List.of(x0, x9, x1)).partners(), "mutual pair");
		// A one-sided partner is dropped; x0 then pairs with the nearer x1, and x3 stays alone.
		assertEquals(x0x1, RegionResolver.reconcile(Map.of(x0, x3), List.of(x0, x1, x3)).partners(), "one-sided partner");
		// The self pair is dropped, and so is the pair with x9, which is no longer a member.
		assertEquals(x0x1, RegionResolver.reconcile(Map.of(x0, x0, x1, x9, x9, x1), List.of(x0, x1)).partners(), "self and gone partners");
		assertEquals(x0x1, RegionResolver.reconcile(Map.of(), List.of(x0, x3, x1)).partners(), "greedy in list order, odd one alone");
	}

	@Test
	void theIndexComesBackAfterAReloadAndQueryPrunesGoneMembers() {
		for (BlockPos pos : List.of(A, B, C)) this.place(ModBlocks.MOB_MARKER.get(), pos, 3);
		this.level.getDataStorage().save();
		// The new level has the saved data but none of the blocks.
		ServerLevel reloaded = new ServerLevel(this.level.getDataStorage());
		LinkIndex index = LinkIndex.get(reloaded);
		assertEquals(List.of(A, B, C), index.queryUnchecked(3, MARKER));
		// The cached pairs come back too: A with B, and C alone.
		assertEquals(Map.of(A, B, B, A), index.rawData().markerPairs(3));
		// query checks the blocks; none stand in the reloaded level, so the following unchecked
		// read is empty as well.
		assertEquals(List.of(), index.query(reloaded, 3, MARKER));
		assertEquals(List.of(), index.queryUnchecked(3, MARKER));
	}

	@Test
	void aMarkerFollowsItsColorSavesItsStateAndSendsOnlyChanges() {
		MobMarkerBlockEntity a = this.place(ModBlocks.MOB_MARKER.get(), A, 1);
		MobMarkerBlockEntity b = this.place(ModBlocks.MOB_MARKER.get(), B, 1);
		// Corners are sorted, so the region from B to A equals the region from A to B.
		assertEquals(Optional.of(new MarkerRegion(B, A)), a.getRegion());
		assertTrue(this.level.sentToClients.get(this.level.sentToClients.size() - 1).getTag().getBoolean("Active"));
		int sent = this.level.sentToClients.size();
		// Applying the same state again sends nothing.
		a.updateDerivedState(true, a.getRegion());
		assertEquals(sent, this.level.sentToClients.size());

		var tag = a.saveWithoutMetadata(null);
		MobMarkerBlockEntity loaded = new MobMarkerBlockEntity(A, a.getBlockState());
		loaded.loadWithComponents(tag, null);
		assertTrue(loaded.isPaired() && loaded.getRegion().equals(a.getRegion()) && loaded.getLinkColor() == 1);
		// Without one corner, the region loads as empty.
		tag.remove("RegionMax");
		loaded.loadWithComponents(tag, null);
		assertEquals(Optional.empty(), loaded.getRegion());
		a.removeComponentsFromTag(tag);
		assertFalse(tag.contains("Active") || tag.contains("RegionMin"));

		// Leaving color 1 unpairs a; after B rejoins, breaking it clears a's region.
		b.setLinkColor(2);
		assertFalse(a.isPaired());
		b.setLinkColor(1);
		this.level.destroyBlock(B, false);
		assertEquals(Optional.empty(), a.getRegion());
		// A chunk unload is no break: the marker stays a member.
		a.onChunkUnloaded();
		a.setRemoved();
		assertEquals(List.of(A), LinkIndex.get(this.level).queryUnchecked(1, MARKER));
	}

	@Test
	void aSpawnerSpawnsOnEachTargetOnceARisingSignalAndOnlyWithEggs() {
		BlockPos spawner = new BlockPos(5, 1, 0);
		this.place(ModBlocks.MOB_TARGET.get(), A, 5);
		this.place(ModBlocks.MOB_TARGET.get(), C, 6);
		MobSpawnerBlockEntity be = this.place(ModBlocks.MOB_SPAWNER.get(), spawner, 5);
		assertEquals(List.of(A), LevelRegions.targets(this.level, 5));
		be.config().set(MobSpawnerBlockEntity.COUNT_PER_TARGET, 2);
		// A rise with no eggs spawns nothing; removing the block drops the signal, so the next
		// placement is a rise.
		this.set(spawner.above(), Blocks.REDSTONE_BLOCK);
		this.set(spawner.above(), Blocks.AIR);
		be.config().set(MobSpawnerBlockEntity.EGGS, List.of(new ItemStack(Items.ZOMBIE_SPAWN_EGG)));
		// Two zombies are expected on top of A, at (0,2,0), the only block in the box below.
		this.set(spawner.above(), Blocks.REDSTONE_BLOCK);
		// Another neighbour change while the signal holds spawns nothing more.
		this.set(spawner.offset(1, 0, 0), Blocks.STONE);
		assertEquals(2, this.level.getEntitiesOfClass(Zombie.class, new AABB(0, 2, 0, 1, 3, 1)).size(), "on top of the target, once");
	}

	@Test
	void allGameTestsPassInTheGameTestServer() throws ReflectiveOperationException {
		// The server throws when any game test fails.
		GameTestServer.main(SolbeLia.class.getName(), MarkerGameTests.class.getName());
	}

}
