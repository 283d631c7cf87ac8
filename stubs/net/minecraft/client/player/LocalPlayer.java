/* Stand-in for Minecraft's LocalPlayer: linked to its server player. */
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level);
        this.serverPlayer = serverPlayer;
        serverPlayer.client = this;
    }

    @Override
    public void closeContainer() {
        // Closes the server player's menu directly, where Minecraft sends a container close
        // packet.
        serverPlayer.closeContainer();
        super.closeContainer();
        Minecraft.getInstance().screen = null;
    }
}
