/* Stand-in for Minecraft's DataComponentType: an item component kind. */
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
