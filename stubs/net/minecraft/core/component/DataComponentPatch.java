/* Stand-in for Minecraft's DataComponentPatch: components set on a stack template. */
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentPatch(Map<DataComponentType<?>, Object> map) {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
    public boolean isEmpty() { return map.isEmpty(); }
}
