/* Stand-in for the Forge mod bus group: one bus per event type, plus the deferred registers attached to it. */
package net.minecraftforge.eventbus.api.bus;

import java.util.*;
import net.minecraftforge.registries.DeferredRegister;

public class BusGroup {
    private final Map<Class<?>, EventBus<?>> buses = new HashMap<>();
    public final List<DeferredRegister<?>> registers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> EventBus<T> bus(Class<T> type) { return (EventBus<T>) buses.computeIfAbsent(type, t -> new EventBus<>()); }
}
