/*
 * Entry point that the Forge loader constructs with the mod loading context. It registers the
 * common config first, then attaches each deferred register to the mod bus group, and then adds
 * game-bus listeners that keep the carving registry, Carving.chisel, in step with the server
 * lifecycle and with tag reloads. IMC messages are gathered during inter-mod processing but
 * applied only once the server has started. On the physical client, a client bootstrap class is
 * looked up by name and invoked, so this class holds no direct reference to it.
 */
package team.chisel;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import team.chisel.common.carving.Carving;
import team.chisel.common.config.Configurations;
import team.chisel.common.init.AutoChiselRegistry;
import team.chisel.common.init.ChiselItems;
import team.chisel.common.init.ChiselSounds;
import team.chisel.common.init.ChiselTabs;
import team.chisel.common.init.RegistrarChisel;
import team.chisel.common.integration.imc.IMCHandler;
import team.chisel.common.inventory.ContainerAutoChisel;
import team.chisel.common.inventory.ContainerChisel;
import team.chisel.common.item.ChiselController;
import team.chisel.common.network.OffsetNetwork;
import team.chisel.common.recipe.ChiselRecipes;
import team.chisel.common.util.MachinePlayers;
import team.chisel.common.world.ChiselWorldgen;

@Mod(Chisel.MOD_ID)
public final class Chisel {
    public static final String MOD_ID = "chisel";

    @SuppressWarnings("removal")
    public Chisel(FMLJavaModLoadingContext context) {
        // The config is registered under the COMMON type with a fixed file name, before any
        // registry work starts.
        context.registerConfig(ModConfig.Type.COMMON, Configurations.SPEC, "chisel-common.toml");

        ChiselItems.initialize();
        AutoChiselRegistry.initialize();
        // Touching TYPE runs the class's static initialization at this point, after the two
        // initialize calls above and before any register is attached to the bus.
        ContainerAutoChisel.TYPE.getId(); // Forces the class to load
        RegistrarChisel.BLOCKS.register(context.getModBusGroup());
        RegistrarChisel.ITEMS.register(context.getModBusGroup());
        AutoChiselRegistry.TILES.register(context.getModBusGroup());
        ContainerChisel.MENUS.register(context.getModBusGroup());
        ChiselSounds.SOUNDS.register(context.getModBusGroup());
        ChiselTabs.TABS.register(context.getModBusGroup());
        ChiselController.register();
        OffsetNetwork.register();
        ChiselWorldgen.FEATURES.register(context.getModBusGroup());
        ChiselWorldgen.MODIFIERS.register(context.getModBusGroup());
        ChiselRecipes.CONDITIONS.register(context.getModBusGroup());
        ChiselRecipes.SERIALIZERS.register(context.getModBusGroup());

        TagsUpdatedEvent.BUS.addListener(e -> {
            // Tags are refreshed only when the event reports that static data should update; other
            // tag updates are ignored.
            if (e.shouldUpdateStaticData()) {
                Carving.chisel.refreshTags(e.getRegistryAccess());
            }
        });

        // This step only gathers messages, since applying them needs server registry access; that
        // happens in the ServerStartedEvent listener.
        InterModProcessEvent.getBus(context.getModBusGroup())
                .addListener(e -> IMCHandler.collect());

        // Listener priority 64
        ServerStartedEvent.BUS.addListener((byte) 64, e -> {
            // The order matters: the carving data is initialized, queued IMC changes are applied
            // against the server's registries, and tags are refreshed last so the refresh sees the
            // state IMC left behind.
            Carving.chisel.initialize();
            IMCHandler.apply(e.getServer().registryAccess());
            Carving.chisel.refreshTags(e.getServer().registryAccess());
        });

        // A datapack sync reruns the tag refresh at the same priority, reaching the server's
        // registry access through the player list.
        OnDatapackSyncEvent.BUS.addListener((byte) 64, e -> Carving.chisel.refreshTags(e.getPlayerList().getServer().registryAccess()));

        // When the server stops, the stopped server is passed to MachinePlayers.close.
        ServerStoppedEvent.BUS.addListener(e -> MachinePlayers.close(e.getServer()));

        // This branches on the physical distribution, so a dedicated server never looks up the
        // client class.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            try {
                // The static register(FMLJavaModLoadingContext) method is found by name and
                // invoked with a null receiver.
                Class.forName("team.chisel.client.ClientBootstrap")
                        .getMethod("register", FMLJavaModLoadingContext.class)
                        .invoke(null, context);
            } catch (ReflectiveOperationException e) {
                // Any reflective failure aborts construction. That covers a missing class or
                // method, and also an exception thrown by register itself, which arrives wrapped
                // in InvocationTargetException.
                throw new IllegalStateException("Native Chisel client registration failed", e);
            }
        }
    }
}
