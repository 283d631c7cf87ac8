/* Stand-in for Forge's InterModEnqueueEvent: a mod-bus inter-mod phase. */
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.*;

public final class InterModEnqueueEvent {
    public static EventBus<InterModEnqueueEvent> getBus(BusGroup group) { return group.bus(InterModEnqueueEvent.class); }
}
