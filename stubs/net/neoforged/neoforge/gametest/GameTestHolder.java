// Stand-in for NeoForge's @GameTestHolder.
package net.neoforged.neoforge.gametest;

public @interface GameTestHolder { String value(); }
