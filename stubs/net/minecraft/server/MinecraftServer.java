/* Stand-in for Minecraft's MinecraftServer: one level, players (whose invalid menus a tick closes), recipes, tags and world-gen data. */
package net.minecraft.server;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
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

    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public RecipeManager getRecipeManager() { return recipes; }

    public void start() {
        loadWorldgen();
        overworld.modifyBiome();
        loadTags();
        recipes = RecipeManager.load(registryAccess());
        TagsUpdatedEvent.BUS.post(new TagsUpdatedEvent(registryAccess(), true));
        ServerStartedEvent.BUS.post(new ServerStartedEvent(this));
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

    public static void loadTags() {
        Map<String, Map<Identifier, List<String>>> byRegistry = new HashMap<>();
        RecipeManager.scan("tags").forEach((id, json) -> {
            int cut = id.getPath().indexOf('/');
            List<String> values = byRegistry.computeIfAbsent(id.getPath().substring(0, cut), k -> new HashMap<>())
                    .computeIfAbsent(Identifier.fromNamespaceAndPath(id.getNamespace(), id.getPath().substring(cut + 1)), k -> new ArrayList<>());
            for (JsonElement e : json.getAsJsonObject().getAsJsonArray("values")) values.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
        });
        byRegistry.forEach((name, tags) -> {
            MappedRegistry<Object> registry = BuiltInRegistries.registry(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(name)));
            tags.keySet().forEach(id -> bind(registry, tags, id));
        });
    }

    private static <T> List<Holder<T>> bind(MappedRegistry<T> registry, Map<Identifier, List<String>> tags, Identifier id) {
        List<Holder<T>> members = new ArrayList<>();
        for (String value : tags.get(id)) {
            Identifier ref = Identifier.parse(value.startsWith("#") ? value.substring(1) : value);
            if (!value.startsWith("#")) registry.getOptional(ref).ifPresent(v -> members.add(registry.wrapAsHolder(v)));
            else members.addAll(tags.containsKey(ref) ? bind(registry, tags, ref) : registry.getTag(TagKey.create(registry.key(), ref)));
        }
        registry.setTag(TagKey.create(registry.key(), id), members);
        return members;
    }
}
