/* Stand-in for Minecraft's ModelManager: reads, resolves and bakes the block and item models; also its own block state model set. */
package net.minecraft.client.resources.model;

import com.google.gson.*;
import com.mojang.math.Transformation;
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
import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bakes one model per block from block/<name>, read from resourcepacks folders or the classpath,
 * whereas Minecraft resolves blockstate definitions, parent models and atlas sprites for each
 * state.
 */
public class ModelManager {
    private static final Logger LOG = LoggerFactory.getLogger("ModelManager");
    private static final BlockStateModel MISSING = (random, parts, data) -> {};
    private final Map<Block, BlockStateModel> baked = new HashMap<>();
    public ModelManager getBlockStateModelSet() { return this; }
    /**
     * Keyed by block, so every state of a block gets the same model, unlike Minecraft's per-state
     * lookup.
     */
    public BlockStateModel get(BlockState state) { return baked.getOrDefault(state.getBlock(), MISSING); }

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
            QuadCollection quads;
            try {
                // Bakes with the identity model state and default texture slots, so blockstate
                // rotations never apply here.
                quads = model.bakeTopGeometry(model.getTopTextureSlots(), baker, new ModelState() {});
            } catch (RuntimeException e) {
                LOG.error("Unable to bake model for {}, it stays missing", BuiltInRegistries.BLOCK.getKey(block), e);
                continue;
            }
            BlockStateModelPart part = new BlockStateModelPart() {
                public List<BakedQuad> getQuads(Direction side) { return quads.getQuads(side); }
                // Fixed values: ambient occlusion always on, no particle material and zero flags,
                // where Minecraft takes these from the model.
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
            // A plain model: one quad per face of its elements, named by that face's texture, turned by the state;
            // a face with a cullface is culled on that side, turned the same way.
            return () -> (slots, baker, state, name) -> {
                QuadCollection.Builder quads = new QuadCollection.Builder();
                for (JsonElement element : json.has("elements") ? json.getAsJsonArray("elements") : new JsonArray())
                    for (Map.Entry<String, JsonElement> face : element.getAsJsonObject().getAsJsonObject("faces").entrySet()) {
                        JsonObject faceJson = face.getValue().getAsJsonObject();
                        // Quads carry no vertices and a 0 to 1 sprite named by the face's raw
                        // texture string, with no texture-variable or atlas lookup as in
                        // Minecraft.
                        BakedQuad quad = new BakedQuad(null, null, null, null, 0, 0, 0, 0, turn(state.transformation(), face.getKey()),
                                new BakedQuad.MaterialInfo(new TextureAtlasSprite(Identifier.parse(faceJson.get("texture").getAsString()), 0, 1, 0, 1),
                                        ChunkSectionLayer.SOLID, null, null, null, -1, null, 0));
                        if (faceJson.has("cullface")) quads.addCulledFace(turn(state.transformation(), faceJson.get("cullface").getAsString()), quad);
                        else quads.addUnculledFace(quad);
                    }
                return quads.build();
            };
        } catch (IOException | RuntimeException e) {
            LOG.error("Unable to load model {}, it stays missing", id, e);
            return null;
        }
    }

    private static Direction turn(Transformation transformation, String name) {
        Direction face = Direction.valueOf(name.toUpperCase(Locale.ROOT));
        Vector3f v = transformation.matrix().transformDirection(new Vector3f(face.getStepX(), face.getStepY(), face.getStepZ()));
        return Direction.getApproximateNearest(v.x, v.y, v.z);
    }
}
