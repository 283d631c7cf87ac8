/* Stand-in for Minecraft's ModelManager: reads, resolves and bakes the block and item models; also its own block state model set. */
package net.minecraft.client.resources.model;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.renderer.block.dispatch.*;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.*;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.ModelEvent;

public class ModelManager {
    private static final BlockStateModel MISSING = (random, parts, data) -> {};
    public final Map<BlockState, BlockStateModel> models = new HashMap<>();
    private final Map<Block, BlockStateModel> baked = new HashMap<>();
    public ModelManager getBlockStateModelSet() { return this; }
    public BlockStateModel get(BlockState state) { return models.getOrDefault(state, baked.getOrDefault(state.getBlock(), MISSING)); }

    /** Reads the root models of every block and item, resolves them with model discovery and bakes each block's. */
    public void reload() {
        List<Path> packs = packs();
        ModelDiscovery discovery = new ModelDiscovery(id -> read(packs, id));
        baked.clear();
        BuiltInRegistries.BLOCK.keySet().forEach(id -> discovery.addRoot(id("block/", id)));
        BuiltInRegistries.ITEM.keySet().forEach(id -> discovery.addRoot(id("item/", id)));
        Map<Identifier, ResolvedModel> resolved = discovery.resolve();
        ModelBaker baker = id -> resolved.getOrDefault(id, (slots, b, state) -> new QuadCollection.Builder().build());
        for (Block block : BuiltInRegistries.BLOCK) {
            ResolvedModel model = resolved.get(id("block/", BuiltInRegistries.BLOCK.getKey(block)));
            if (model == null) continue;
            QuadCollection quads = model.bakeTopGeometry(model.getTopTextureSlots(), baker, new ModelState() {});
            BlockStateModelPart part = new BlockStateModelPart() {
                public List<BakedQuad> getQuads(Direction side) { return quads.getQuads(side); }
                public boolean useAmbientOcclusion() { return true; }
                public Material.Baked particleMaterial() { return null; }
                public int materialFlags() { return 0; }
            };
            baked.put(block, (random, parts, data) -> parts.add(part));
        }
    }

    private static Identifier id(String folder, Identifier id) { return Identifier.fromNamespaceAndPath(id.getNamespace(), folder + id.getPath()); }

    /** The folders under resourcepacks/ in the run directory, in name order. */
    private static List<Path> packs() {
        Path packs = Path.of(System.getProperty("user.dir"), "resourcepacks");
        try (Stream<Path> folders = Files.isDirectory(packs) ? Files.list(packs).sorted() : Stream.empty()) {
            return folders.toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A model file from the first resource pack that has it, else from the classpath. */
    private static UnbakedModel read(List<Path> packs, Identifier id) {
        String path = "assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json";
        try {
            Path file = packs.stream().map(folder -> folder.resolve(path)).filter(Files::isRegularFile).findFirst().orElse(null);
            InputStream in = file != null ? Files.newInputStream(file) : ModelManager.class.getClassLoader().getResourceAsStream(path);
            if (in == null) return null;
            JsonObject json;
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) { json = JsonParser.parseReader(reader).getAsJsonObject(); }
            if (json.has("loader")) {
                UnbakedGeometry geometry = ModelEvent.RegisterGeometryLoaders.LOADERS.get(Identifier.parse(json.get("loader").getAsString())).read(json, null);
                return () -> geometry;
            }
            // A plain model: one quad per face of its elements, named by that face's texture.
            return () -> (slots, baker, state, name) -> {
                QuadCollection.Builder quads = new QuadCollection.Builder();
                for (JsonElement element : json.has("elements") ? json.getAsJsonArray("elements") : new JsonArray())
                    for (Map.Entry<String, JsonElement> face : element.getAsJsonObject().getAsJsonObject("faces").entrySet())
                        quads.addUnculledFace(new BakedQuad(null, null, null, null, 0, 0, 0, 0, Direction.valueOf(face.getKey().toUpperCase(Locale.ROOT)),
                                new BakedQuad.MaterialInfo(new TextureAtlasSprite(Identifier.parse(face.getValue().getAsJsonObject().get("texture").getAsString()), 0, 1, 0, 1),
                                        ChunkSectionLayer.SOLID, null, null, null, -1, null, 0)));
                return quads.build();
            };
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
