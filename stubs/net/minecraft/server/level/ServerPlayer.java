/* Stand-in for Minecraft's ServerPlayer: opening a menu also builds the linked client's menu. */
package net.minecraft.server.level;

import com.mojang.authlib.*;
import io.netty.buffer.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.network.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends Player {
    public static BiConsumer<AbstractContainerMenu, Component> screens = (menu, title) -> { };
    public ServerGamePacketListenerImpl connection;
    private final MinecraftServer server;
    private GameType gameMode = GameType.SURVIVAL;
    private int containerCounter;

    /**
     * The profile and client information are ignored in this stub, while Minecraft's player takes
     * its name and options from them.
     */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation information) {
        super(level);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public void setGameMode(GameType type) { gameMode = type; }

    public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, buf -> { }); }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        menu.listener = this;
        containerMenu = menu;
        if (client != null) {
            RegistryFriendlyByteBuf buf = RegistryFriendlyByteBuf.decorator(registryAccess()).apply(Unpooled.buffer());
            extraData.accept(buf);
            client.containerMenu = menu.getType().create(containerCounter, client.getInventory(), buf);
            screens.accept(client.containerMenu, provider.getDisplayName());
            menu.broadcastChanges();
        }
        return OptionalInt.of(containerCounter);
    }
}
