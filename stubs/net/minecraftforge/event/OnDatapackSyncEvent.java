/* Stand-in for Forge's OnDatapackSyncEvent: datapacks are synced to the players of a player list. */
package net.minecraftforge.event;

import net.minecraft.server.players.PlayerList;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record OnDatapackSyncEvent(PlayerList getPlayerList) {
    public static final EventBus<OnDatapackSyncEvent> BUS = new EventBus<>();
}
