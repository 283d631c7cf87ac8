/* Stand-in for Minecraft's FluidTags: the fluid tags the mod checks. */
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> LAVA = TagKey.create(Registries.FLUID, Identifier.withDefaultNamespace("lava"));
    private FluidTags() {}
}
