/* Stand-in for Minecraft's MinecraftServer: one level, players (whose invalid menus a tick closes), recipes, tags and world-gen data. */
package net.minecraft.server;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.placement.*;
import net.minecraftforge.event.*;
import net.minecraftforge.event.server.*;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld;
    private RecipeManager recipes = new RecipeManager();

    public MinecraftServer() {
        Blocks.AIR.getClass();
        overworld = new ServerLevel(this, Level.OVERWORLD);
    }

    /**
     * Always the one built-in registry set in this stub, while Minecraft's server returns
     * registries built from its loaded data packs.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public RecipeManager getRecipeManager() { return recipes; }

    public void start() {
        loadWorldgen();
        overworld.modifyBiome();
        reloadResources();
        ServerStartedEvent.BUS.post(new ServerStartedEvent(this));
    }

    /** Loads tags and recipes again, as /reload does: the tags stay pending while the recipes decode, and are bound after. */
    public void reloadResources() {
        ResourceManager resources = new ResourceManager() {};
        List<Registry.PendingTags<?>> tags = TagLoader.loadTagsForExistingRegistries(resources, registryAccess());
        recipes = RecipeManager.load(resources, registryAccess());
        tags.forEach(Registry.PendingTags::bind);
        TagsUpdatedEvent.BUS.post(new TagsUpdatedEvent(registryAccess(), true));
    }

    public void tick() {
        overworld.tick();
        for (ServerPlayer player : playerList.getPlayers()) if (player.containerMenu != null) {
            player.containerMenu.broadcastChanges();
            // A menu no longer valid closes, on the linked client too.
            if (!player.containerMenu.stillValid(player)) (player.client != null ? player.client : player).closeContainer();
        }
    }

    public void stop() {
        overworld.getDataStorage().save();
        ServerStoppedEvent.BUS.post(new ServerStoppedEvent(this));
    }

    public static void loadWorldgen() {
        load("worldgen/configured_feature", Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC);
        load("worldgen/placed_feature", Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC);
    }

    private static <T> void load(String folder, ResourceKey<Registry<T>> key, Codec<T> codec) {
        MappedRegistry<T> registry = BuiltInRegistries.registry(key);
        RecipeManager.scan(folder).forEach((id, json) -> {
            if (!registry.containsKey(id)) registry.register(id, codec.parse(JsonOps.INSTANCE, json).getOrThrow());
        });
    }
}
