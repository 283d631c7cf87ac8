/* Stand-in for the Forge event bus: listeners of one event type, called in priority order (higher first). */
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class EventBus<T> {
    private record Listener<T>(byte priority, Consumer<T> consumer) {}
    private final List<Listener<T>> listeners = new ArrayList<>();

    public Consumer<T> addListener(Consumer<T> listener) { return addListener((byte) 0, listener); }

    public Consumer<T> addListener(byte priority, Consumer<T> listener) {
        listeners.add(new Listener<>(priority, listener));
        listeners.sort(Comparator.comparingInt(l -> -l.priority()));
        return listener;
    }

    public T post(T event) {
        for (Listener<T> l : List.copyOf(listeners)) l.consumer().accept(event);
        return event;
    }
}
