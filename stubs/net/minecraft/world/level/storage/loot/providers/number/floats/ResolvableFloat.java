/* Stand-in for Minecraft's ResolvableFloat: a float a loot context resolves; here only a constant. */
package net.minecraft.world.level.storage.loot.providers.number.floats;

public interface ResolvableFloat {
    record Constant(float value) implements ResolvableFloat { }
}
