/* Stand-in for Forge's TickEvent: the player tick, before the player moves. */
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class TickEvent {
    public static final class PlayerTickEvent {
        public record Pre(Player player) {
            public static final EventBus<Pre> BUS = new EventBus<>();
        }
    }
}
