/* Stand-in for Minecraft's FluidState: the fluid in a block. */
package net.minecraft.world.level.material;

import net.minecraft.tags.*;

public record FluidState(Fluid getType) {
    public boolean isEmpty() { return getType == Fluid.EMPTY; }
    public boolean is(TagKey<Fluid> tag) { return getType.tags.contains(tag); }
}
