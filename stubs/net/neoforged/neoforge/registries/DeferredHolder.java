// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

public class DeferredHolder<R, T extends R> implements java.util.function.Supplier<T> {
	T value;
	/**
	 * This gives null before registration, unlike NeoForge, whose holder throws when it is
	 * unbound.
	 */
	@Override public T get() { return this.value; }
}
