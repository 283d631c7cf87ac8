/* Stand-in for Forge's InterModProcessEvent: a mod-bus inter-mod phase. */
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.*;

public final class InterModProcessEvent {
    public static EventBus<InterModProcessEvent> getBus(BusGroup group) { return group.bus(InterModProcessEvent.class); }
}
