// Stand-in for the game-test server: loads the @Mod class (the first argument) once, runs each game test on its own origin.
package net.minecraft.gametest.framework;

import java.lang.reflect.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.bus.api.*;

public final class GameTestServer {
	private static boolean modLoaded;

	public static void main(String... classNames) throws ReflectiveOperationException {
		ServerLevel level = new ServerLevel(new DimensionDataStorage());
		int passed = 0, failed = 0;
		loadMod(Class.forName(classNames[0]));
		for (int i = 1; i < classNames.length; i++) {
			Class<?> type = Class.forName(classNames[i]);
			for (Method method : type.getMethods()) {
				if (!method.isAnnotationPresent(GameTest.class)) continue;
				GameTestHelper helper = new GameTestHelper(level, new BlockPos(64 * (passed + failed), 0, 0));
				String failure = "did not succeed";
				try {
					// A test must succeed before it returns; timeoutTicks is ignored here, whereas
					// Minecraft's runner waits that many ticks.
					method.invoke(type.getConstructor().newInstance(), helper);
				} catch (InvocationTargetException e) {
					failure = e.getCause().toString();
					helper.succeeded = false;
				}
				System.out.println(method.getName() + (helper.succeeded ? " passed" : " failed: " + failure));
				if (helper.succeeded) passed++;
				else failed++;
			}
		}
		System.out.println(passed + " passed, " + failed + " failed");
		if (failed > 0) throw new IllegalStateException(failed + " game tests failed");
	}

	public static void loadMod(Class<?> modClass) throws ReflectiveOperationException {
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
		if (!modLoaded) modClass.getConstructor(IEventBus.class).newInstance(BusBuilder.builder().build());
		modLoaded = true;
	}
}
