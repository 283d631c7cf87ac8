/* Stand-in for Minecraft's client: the single-player client; joining a world starts JEI. */
package net.minecraft.client;

import mezz.jei.library.Jei;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.*;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    private final ModelManager modelManager = new ModelManager();

    public static Minecraft getInstance() { return INSTANCE; }
    public ModelManager getModelManager() { return modelManager; }

    /**
     * The old screen gets no removed() call and init always gets a fixed 400 by 300 size.
     * Minecraft calls removed() on the old screen and passes the window's scaled GUI size.
     */
    public void setScreen(Screen screen) { this.screen = screen; if (screen != null) screen.init(this, 400, 300); }

    public void start(ServerPlayer serverPlayer) {
        ModelEvent.RegisterGeometryLoaders.BUS.post(new ModelEvent.RegisterGeometryLoaders());
        modelManager.reload();
        RegisterPictureInPictureRendererEvent.BUS.post(new RegisterPictureInPictureRendererEvent());
        EntityRenderersEvent.RegisterRenderers.BUS.post(new EntityRenderersEvent.RegisterRenderers());
        level = new ClientLevel(serverPlayer.level());
        player = new LocalPlayer(level, serverPlayer);
        gameMode = new MultiPlayerGameMode(player);
        ServerPlayer.screens = (menu, title) -> setScreen(MenuScreens.create(menu.getType(), menu, player.getInventory(), title));
        Jei.start(serverPlayer.getServer());
    }

    public void tick() {
        if (player != null) TickEvent.PlayerTickEvent.Pre.BUS.post(new TickEvent.PlayerTickEvent.Pre(player));
        if (screen != null) screen.tick();
    }

    public void stop() {
        ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        screen = null;
        level = null;
        player = null;
    }
}
