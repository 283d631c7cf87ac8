/* Stand-in for Minecraft's StateDefinition: a block's properties and its interned states. */
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;

public class StateDefinition {
    private final Block owner;
    private final Map<String, Property<?>> properties = new LinkedHashMap<>();
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();

    /**
     * A repeated property name replaces the earlier one here, while Minecraft's builder throws.
     */
    public StateDefinition(Block owner, List<Property<?>> properties) {
        this.owner = owner;
        properties.forEach(p -> this.properties.put(p.getName(), p));
    }

    public Property<?> getProperty(String name) { return properties.get(name); }

    public BlockState any() {
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        properties.values().forEach(p -> values.put(p, p.getPossibleValues().getFirst()));
        return state(values);
    }

    BlockState state(Map<Property<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> new BlockState(owner, Map.copyOf(v), this));
    }
}
