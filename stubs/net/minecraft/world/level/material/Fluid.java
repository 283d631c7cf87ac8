/* Stand-in for Minecraft's Fluid (with the Fluids constants): a fluid type and its tags. */
package net.minecraft.world.level.material;

import java.util.*;
import net.minecraft.tags.*;

public class Fluid {
    public static final Fluid EMPTY = new Fluid(Set.of()), LAVA = new Fluid(Set.of(FluidTags.LAVA));
    final Set<TagKey<Fluid>> tags;
    private final FluidState state = new FluidState(this);

    public Fluid(Set<TagKey<Fluid>> tags) { this.tags = tags; }
    public FluidState defaultFluidState() { return state; }
}
