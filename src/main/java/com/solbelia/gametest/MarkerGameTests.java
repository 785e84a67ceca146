package com.solbelia.gametest;

import com.solbelia.SolbeLia;
import com.solbelia.block.mob.MobSpawnerBlockEntity;
import com.solbelia.block.region.MobMarkerBlockEntity;
import com.solbelia.core.link.LinkIndex;
import com.solbelia.core.link.MarkerRegion;
import com.solbelia.core.mob.SpawnMode;
import com.solbelia.link.LevelRegions;
import com.solbelia.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Game tests for marker pair-bound regions: pairing, re-pairing after a break, lone markers and
 * spawner scattering across regions.
 */
@GameTestHolder("minigames_rewired")
@PrefixGameTestTemplate(false)
public class MarkerGameTests {

	/**
	 * Each test builds its own blocks on an empty structure.
	 */
	public static final String TEMPLATE = "empty";

	// One color per test, so markers from another test never affect its region assertions.
	private static final int TWO_CLUSTERS = 729089;
	private static final int RE_PAIR = 729090;
	private static final int LONE = 729091;
	private static final int SCATTER = 729092;
	private static final int LOCK_IN = 729093;

	/**
	 * Stone floor at y=0, so markers placed at y=1 stand on it.
	 */
	private static void platform(GameTestHelper helper, int xMin, int zMin, int xMax, int zMax) {
		for (int x = xMin; x <= xMax; x++) {
			for (int z = zMin; z <= zMax; z++) {
				helper.setBlock(new BlockPos(x, 0, z), Blocks.STONE);
			}
		}
	}

	// Removes every marker already registered under this color, so the test starts from an
	// empty slate.
	private static void resetColor(GameTestHelper helper, int color) {
		// The index is per level and persisted, so entries from earlier runs of the same color can
		// still be present.
		LinkIndex index = LinkIndex.get(helper.getLevel());
		ResourceLocation type = SolbeLia.id("mob_marker");
		// Copied first, since remove() may mutate the list being iterated.
		for (BlockPos stale : List.copyOf(index.queryUnchecked(color, type))) {
			index.remove(color, type, stale);
		}
	}

	// Places a marker and sets its color directly. Returns the absolute position.
	private static BlockPos marker(GameTestHelper helper, BlockPos relative, int color) {
		helper.setBlock(relative, ModBlocks.MOB_MARKER.get());
		MobMarkerBlockEntity be = (MobMarkerBlockEntity) helper.getBlockEntity(relative);
		be.setLinkColor(color);
		return helper.absolutePos(relative);
	}

	private static List<MarkerRegion> regions(GameTestHelper helper, int color) {
		return LevelRegions.regions(helper.getLevel(), color);
	}

	/** True if {@code region} contains both {@code a} and {@code b}. */
	private static boolean covers(MarkerRegion region, BlockPos a, BlockPos b) {
		return region.contains(a) && region.contains(b);
	}

	/**
	 * Two separate clusters of two markers each form exactly two regions, each covering only its
	 * own cluster.
	 */
	@GameTest(template = TEMPLATE)
	public void fourMarkersInTwoClustersMakeTwoRegions(GameTestHelper helper) {
		platform(helper, 0, 0, 9, 9);
		resetColor(helper, TWO_CLUSTERS);
		BlockPos a1 = marker(helper, new BlockPos(1, 1, 1), TWO_CLUSTERS);
		BlockPos a2 = marker(helper, new BlockPos(2, 1, 1), TWO_CLUSTERS);
		// Within each cluster distSqr is 1, while a1 to b2 is 49+36=85, so nearest pairing keeps
		// each cluster together.
		BlockPos b1 = marker(helper, new BlockPos(8, 1, 8), TWO_CLUSTERS);
		BlockPos b2 = marker(helper, new BlockPos(8, 1, 7), TWO_CLUSTERS);

		List<MarkerRegion> regions = regions(helper, TWO_CLUSTERS);
		helper.assertValueEqual(regions.size(), 2, "regions for two clusters of markers");

		// Excluding the other cluster's marker rules out a region spanning both clusters.
		boolean clusterA = regions.stream().anyMatch(r -> covers(r, a1, a2) && !r.contains(b1));
		boolean clusterB = regions.stream().anyMatch(r -> covers(r, b1, b2) && !r.contains(a1));
		helper.assertTrue(clusterA, "no region pairs the two markers of the first cluster alone");
		helper.assertTrue(clusterB, "no region pairs the two markers of the second cluster alone");

		helper.succeed();
	}

	/**
	 * Breaking one marker of a close pair re-pairs the survivor with the far, previously unpaired
	 * marker.
	 */
	@GameTest(template = TEMPLATE)
	public void breakingOneMarkerRePairsTheSurvivor(GameTestHelper helper) {
		platform(helper, 0, 0, 9, 9);
		resetColor(helper, RE_PAIR);

		// A close pair plus one far marker that is left unpaired at first.
		BlockPos closeA = new BlockPos(1, 1, 1);
		BlockPos closeB = new BlockPos(2, 1, 1);
		BlockPos absCloseA = marker(helper, closeA, RE_PAIR);
		marker(helper, closeB, RE_PAIR);
		// The far marker is 49+49=98 from closeA, and the close pair already has each other, so it
		// is left alone.
		BlockPos absFar = marker(helper, new BlockPos(8, 1, 8), RE_PAIR);

		List<MarkerRegion> before = regions(helper, RE_PAIR);
		helper.assertValueEqual(before.size(), 1, "regions before the break");
		helper.assertFalse(before.get(0).contains(absFar), "the far marker should be unpaired while the close two have each other");

		// closeA's stored partner is no longer a current marker, so it re-pairs with the far
		// marker, the only one left.
		helper.destroyBlock(closeB);

		List<MarkerRegion> after = regions(helper, RE_PAIR);
		helper.assertValueEqual(after.size(), 1, "regions after the break");
		helper.assertTrue(covers(after.get(0), absCloseA, absFar), "the survivor did not re-pair with the far marker -- either the pairing cache was not invalidated on removal, or the broken marker is still in the index");

		helper.succeed();
	}

	/**
	 * Breaking one half of one pair leaves the other established pair intact; the orphaned marker
	 * must not take a partner from it.
	 */
	@GameTest(template = TEMPLATE)
	public void breakingOnePairLeavesEveryOtherPairUntouched(GameTestHelper helper) {
		platform(helper, 0, 0, 9, 9);
		resetColor(helper, LOCK_IN);

		BlockPos a2rel = new BlockPos(1, 1, 1);
		// A1 to A2 is distSqr 1. After A2 breaks, A1 to B1 is 49+25=74, but B1 and B2 still name
		// each other, so A1 must stay alone.
		BlockPos absA1 = marker(helper, new BlockPos(1, 1, 2), LOCK_IN);
		marker(helper, a2rel, LOCK_IN);
		BlockPos absB1 = marker(helper, new BlockPos(8, 1, 7), LOCK_IN);
		BlockPos absB2 = marker(helper, new BlockPos(8, 1, 8), LOCK_IN);

		List<MarkerRegion> before = regions(helper, LOCK_IN);
		helper.assertValueEqual(before.size(), 2, "regions before the break");

		helper.destroyBlock(a2rel);

		List<MarkerRegion> after = regions(helper, LOCK_IN);
		helper.assertValueEqual(after.size(), 1, "regions after breaking one half of the A pair");
		helper.assertTrue(covers(after.get(0), absB1, absB2), "the surviving region is not the untouched B pair -- A1 stole a partner from an established pair instead of being left alone");
		helper.assertFalse(after.get(0).contains(absA1), "A1 should be alone, not part of any region");

		helper.succeed();
	}

	/** A lone marker (no partner yet) forms no region and reports itself unpaired. */
	@GameTest(template = TEMPLATE)
	public void aLoneMarkerMakesNoRegion(GameTestHelper helper) {
		platform(helper, 0, 0, 4, 4);
		resetColor(helper, LONE);

		BlockPos rel = new BlockPos(2, 1, 2);
		marker(helper, rel, LONE);

		helper.assertValueEqual(regions(helper, LONE).size(), 0, "regions for a lone marker");

		MobMarkerBlockEntity be = (MobMarkerBlockEntity) helper.getBlockEntity(rel);
		// A lone marker must also keep no region of its own.
		helper.assertFalse(be.isPaired(), "a marker with no partner reports itself paired");

		helper.succeed();
	}

	/**
	 * A spawner linked to a color with two regions spawns zombies into both of them.
	 */
	@GameTest(template = TEMPLATE, timeoutTicks = 200)
	public void spawnerScattersIntoEveryRegion(GameTestHelper helper) {
		platform(helper, 0, 0, 12, 6);
		resetColor(helper, SCATTER);

		marker(helper, new BlockPos(1, 1, 1), SCATTER);
		marker(helper, new BlockPos(2, 1, 2), SCATTER);
		marker(helper, new BlockPos(11, 1, 1), SCATTER);
		marker(helper, new BlockPos(12, 1, 2), SCATTER);
		// Within each pair distSqr is 2, against 100 across pairs, so the regions form at the two
		// ends of the platform.
		helper.assertValueEqual(regions(helper, SCATTER).size(), 2, "regions for the spawner");

		BlockPos spawner = new BlockPos(6, 1, 4);
		helper.setBlock(spawner, ModBlocks.MOB_SPAWNER.get());
		MobSpawnerBlockEntity be = (MobSpawnerBlockEntity) helper.getBlockEntity(spawner);
		be.setLinkColor(SCATTER);
		be.config().set(MobSpawnerBlockEntity.EGGS, List.of(new ItemStack(Items.ZOMBIE_SPAWN_EGG)));
		be.config().set(MobSpawnerBlockEntity.SPAWN_MODE, SpawnMode.ALL);
		be.config().set(MobSpawnerBlockEntity.COUNT_PER_TARGET, 0);
		be.config().set(MobSpawnerBlockEntity.COUNT_IN_REGION, 20);

		helper.startSequence()
				.thenExecute(() -> {
					// Short redstone pulse to trigger the spawner.
					helper.setBlock(spawner.above(), Blocks.REDSTONE_BLOCK);
					helper.setBlock(spawner.above(), Blocks.AIR);
				})
				.thenIdle(4)
				.thenExecute(() -> {
					// Each region, widened by one block, must hold at least one zombie.
					List<MarkerRegion> regions = regions(helper, SCATTER);
					for (MarkerRegion region : regions) {
						AABB area = region.toAabb().inflate(1);
						int zombies = helper.getLevel().getEntitiesOfClass(Zombie.class, area).size();
						helper.assertTrue(zombies > 0, "no zombies scattered into one of the color's regions -- the spawner is only using one region");
					}
				})
				.thenSucceed();
	}

}
