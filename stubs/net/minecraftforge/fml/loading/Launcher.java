/* Stand-in for the Forge loader: weaves the mod's mixins, builds the mod named in META-INF/mods.toml, runs the loading phases, the server and, on the client, the single-player client. */
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import cpw.mods.modlauncher.TransformingClassLoader;
import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import team.chisel.common.carving.Carving;

public final class Launcher {
    private static boolean woven;
    public final FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
    public final String modId;
    public final Object mod;
    public final MinecraftServer server;
    public final ServerPlayer player;
    public final Minecraft client;

    private Launcher(boolean client) throws Exception {
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Config toml;
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/META-INF/mods.toml"), "UTF-8")) {
            toml = new TomlParser().parse(reader);
        }
        Config entry = toml.<List<Config>>get("mods").getFirst();
        if (!woven) weave(client, toml.get("mixins"));
        ModList.MODS.add(modId = entry.get("modId"));
        mod = Class.forName(entry.get("entryClass")).getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        // Every config type, SERVER included, loads here from the config folder right after the
        // mod is built, whereas Forge loads SERVER configs per world, from its serverconfig
        // folder, when the server starts.
        for (ModConfig config : context.configs) config.spec().load(FMLPaths.CONFIGDIR.get().resolve(config.fileName()));
        BusGroup group = context.getModBusGroup();
        group.registers.forEach(DeferredRegister::fill);
        FMLCommonSetupEvent.getBus(group).post(new FMLCommonSetupEvent()).work.forEach(Runnable::run);
        if (client) FMLClientSetupEvent.getBus(group).post(new FMLClientSetupEvent()).work.forEach(Runnable::run);
        InterModEnqueueEvent.getBus(group).post(new InterModEnqueueEvent());
        InterModProcessEvent.getBus(group).post(new InterModProcessEvent());
        server = new MinecraftServer();
        server.start();
        player = client ? new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Player"), ClientInformation.createDefault()) : null;
        this.client = client ? Minecraft.getInstance() : null;
        if (client) {
            this.client.start(player);
            server.getPlayerList().placeNewPlayer(player);
        }
    }

    /** Starts Mixin with every config the mod declares, before the mod's classes load: TransformingClassLoader weaves them. */
    private static void weave(boolean client, List<Config> configs) throws ReflectiveOperationException {
        woven = true;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        configs.forEach(config -> Mixins.addConfiguration(config.get("config")));
        Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, MixinEnvironment.Phase.INIT);
        phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    }

    public static Launcher start(boolean client) {
        try {
            return new Launcher(client);
        } catch (Exception e) {
            throw e instanceof RuntimeException r ? r : new IllegalStateException("Mod loading failed", e);
        }
    }

    public void stop() {
        if (client != null) client.stop();
        server.stop();
    }

    private <T> List<Identifier> ids(ResourceKey<? extends Registry<T>> key) {
        return BuiltInRegistries.registry(key).keySet().stream().filter(id -> id.getNamespace().equals(modId)).toList();
    }

    private static void print(String what, Collection<?> entries) {
        System.out.println(what + " (" + entries.size() + "):");
        entries.forEach(entry -> System.out.println("  " + entry));
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        if (!(Launcher.class.getClassLoader() instanceof TransformingClassLoader)) { // runs again through the weaving class loader
            ClassLoader loader = new TransformingClassLoader(Launcher.class.getClassLoader());
            Thread.currentThread().setContextClassLoader(loader);
            loader.loadClass(Launcher.class.getName()).getMethod("main", String[].class).invoke(null, (Object) args);
            return;
        }
        Launcher launcher = start(!List.of(args).contains("--server"));
        System.out.println("Started " + launcher.modId + " as " + FMLEnvironment.dist);
        print("Blocks", launcher.ids(Registries.BLOCK));
        print("Items", launcher.ids(Registries.ITEM));
        print("Block entities", launcher.ids(Registries.BLOCK_ENTITY_TYPE));
        print("Menus", launcher.ids(Registries.MENU));
        for (Identifier tab : launcher.ids(Registries.CREATIVE_MODE_TAB))
            print("Creative tab " + tab, BuiltInRegistries.registry(Registries.CREATIVE_MODE_TAB).getValue(tab).getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem())).toList());
        print("Carving groups", Carving.chisel.getSortedGroupNames().stream().map(g -> g + " (" + Carving.chisel.getGroup(g).getVariations().size() + ")").toList());
        launcher.stop();
    }
}
