/* Stand-in for Minecraft's ServerLevel: a level with saved data, chunk watchers and one biome that decorates its chunks. */
package net.minecraft.server.level;

import com.mojang.serialization.JsonOps;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.*;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.event.level.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    public final Holder<Biome> biome = Holder.direct(new Biome());

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    @Override
    public RegistryAccess registryAccess() { return server.registryAccess(); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public List<ServerPlayer> getPlayersWatching(ChunkPos pos) {
        return server.getPlayerList().getPlayers().stream().filter(p -> {
            ChunkPos at = ChunkPos.containing(p.blockPosition());
            return p.level() == this && Math.abs(at.x() - pos.x()) <= 8 && Math.abs(at.z() - pos.z()) <= 8;
        }).toList();
    }

    public void watchChunk(ServerPlayer player, ChunkPos pos) { ChunkWatchEvent.Watch.BUS.post(new ChunkWatchEvent.Watch(player, pos, this)); }

    /** Decodes each data/<ns>/forge/biome_modifier/*.json with the registered codecs and applies them, phase by phase, to the biome. */
    public void modifyBiome() {
        List<BiomeModifier> modifiers = RecipeManager.scan("forge/biome_modifier").values().stream().map(json -> BiomeModifier.DIRECT_CODEC.parse(registryAccess().createSerializationContext(JsonOps.INSTANCE), json).getOrThrow()).toList();
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) for (BiomeModifier modifier : modifiers) modifier.modify(biome, phase, biome.value().settings);
    }

    /** Places, step by step, each placed feature of the biome at the chunk's origin, with a random seeded from the chunk's position. */
    public void decorate(ChunkPos pos) {
        RandomSource random = RandomSource.create(pos.pack());
        biome.value().settings.generationSettings().features.values().forEach(step -> step.forEach(f -> f.value().place(this, null, random, new BlockPos(pos.x() << 4, 0, pos.z() << 4))));
    }
}
