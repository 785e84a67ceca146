// Stand-in for the game-test server: loads the @Mod class, runs the game tests in one level.
package net.minecraft.gametest.framework;

import java.lang.reflect.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;

public final class GameTestServer {
	private static final Set<Class<?>> LOADED = new HashSet<>();

	/** Takes the @Mod class and the game-test holders by name; throws when a test failed. */
	public static void main(String... classNames) throws ReflectiveOperationException {
		ServerLevel level = new ServerLevel(new DimensionDataStorage());
		int passed = 0, failed = 0;
		for (String className : classNames) {
			Class<?> type = Class.forName(className);
			if (type.isAnnotationPresent(Mod.class)) loadMod(type);
			else for (Method method : type.getMethods()) {
				if (!method.isAnnotationPresent(GameTest.class)) continue;
				// Each test builds on its own origin, away from the others.
				GameTestHelper helper = new GameTestHelper(level, new BlockPos(64 * (passed + failed), 0, 0));
				String result = " failed: did not succeed";
				try {
					method.invoke(type.getConstructor().newInstance(), helper);
					if (helper.succeeded) result = " passed";
				} catch (InvocationTargetException e) {
					result = " failed: " + e.getCause();
				}
				if (result.equals(" passed")) passed++;
				else failed++;
				System.out.println(type.getSimpleName() + "." + method.getName() + result);
			}
		}
		System.out.println(passed + " passed, " + failed + " failed");
		if (failed > 0) throw new IllegalStateException(failed + " game tests failed");
	}

	/** Constructs the mod with a mod bus, once a JVM, since the registries are global. */
	public static synchronized void loadMod(Class<?> modClass) throws ReflectiveOperationException {
		// The bus logs through log4j-api, which has no backend here.
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
		if (LOADED.add(modClass)) modClass.getConstructor(IEventBus.class).newInstance(BusBuilder.builder().build());
	}
}
