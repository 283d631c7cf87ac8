/* Stand-in for Forge's ClientPlayerNetworkEvent. */
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public class ClientPlayerNetworkEvent {
    public static class LoggingOut {
        public static final EventBus<LoggingOut> BUS = new EventBus<>();
    }
}
