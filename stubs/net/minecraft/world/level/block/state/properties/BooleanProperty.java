/* Stand-in for Minecraft's BooleanProperty: a false/true block-state property. */
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public final class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) { super(name); }
    public static BooleanProperty create(String name) { return new BooleanProperty(name); }

    /**
     * False comes first here, while Minecraft lists true first.
     */
    @Override
    public List<Boolean> getPossibleValues() { return List.of(false, true); }
}
