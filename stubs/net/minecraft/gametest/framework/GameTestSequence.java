// Stand-in for Minecraft's GameTestSequence: the level does not tick, so steps run at once.
package net.minecraft.gametest.framework;

public record GameTestSequence(GameTestHelper helper) {
	public GameTestSequence thenExecute(Runnable step) { step.run(); return this; }
	/**
	 * Ignores ticks; Minecraft's waits them out.
	 */
	public GameTestSequence thenIdle(int ticks) { return this; }
	public void thenSucceed() { this.helper.succeed(); }
}
