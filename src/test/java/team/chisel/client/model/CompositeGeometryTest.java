/*
 * Checks the composite model loader, which bakes several part models into one. First a
 * resource-pack model is baked by the game itself. Then the loader is called directly with stub
 * part bakers, to check each part's rotation and layer under an outer rotation and to check that a
 * quad carrying a CTM texture keeps that texture. Finally it checks that an empty parts list is
 * refused.
 */
package team.chisel.client.model;

import static net.minecraft.client.renderer.chunk.ChunkSectionLayer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.math.Quadrant;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.BlockModelRotation;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.block.dispatch.ModelState;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.fml.loading.Launcher;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import team.chisel.client.render.type.BlockRenderTypeAlterR;
import team.chisel.ctm.api.texture.ICTMTexture;
import team.chisel.ctm.api.util.TextureInfo;
import team.chisel.ctm.client.model.NativeCtmMaterials;

class CompositeGeometryTest {
    @BeforeAll
    static void start() throws IOException {
        // A resource pack whose marble_raw model is a composite of two part models, each a file of its own,
        // the first turned so that its north face points east; its basalt_raw composite is refused.
        Path models = Files.createDirectories(Path.of("resourcepacks/parts/assets/chisel/models/block"));
        // marble_raw turns part_a by y 90 and puts part_b on the CUTOUT layer; basalt_raw lists no
        // parts.
        Files.writeString(models.resolve("marble_raw.json"), "{\"loader\":\"chisel:composite\",\"parts\":[{\"model\":\"chisel:block/part_a\",\"y\":90},{\"model\":\"chisel:block/part_b\",\"layer\":\"CUTOUT\"}]}");
        Files.writeString(models.resolve("basalt_raw.json"), "{\"loader\":\"chisel:composite\",\"parts\":[]}");
        // part_a has only a north face textured chisel:block/a, and part_b only an up face
        // textured chisel:block/b; neither has a cullface.
        for (String part : List.of("a", "b"))
            Files.writeString(models.resolve("part_" + part + ".json"), "{\"elements\":[{\"faces\":{\"" + (part.equals("a") ? "north" : "up") + "\":{\"texture\":\"chisel:block/" + part + "\"}}}]}");
        Launcher.start(true);
    }

    @Test
    void aBlockModelFromAResourcePackBakesWithItsCompositeParts() {
        // Neither part culls, so both parts' quads land unculled in marble_raw's first model part,
        // a's before b's.
        List<BakedQuad> quads = parts("marble_raw").getFirst().getQuads(null);
        assertEquals(List.of("chisel:block/a", "chisel:block/b"), quads.stream().map(q -> q.materialInfo().sprite().name.toString()).toList());
        // The y 90 turn sends a's north face east, while b's up face is left unturned.
        assertEquals(List.of(Direction.EAST, Direction.UP), quads.stream().map(BakedQuad::direction).toList());
        // a has no layer of its own and bakes SOLID, while b takes the CUTOUT from its entry.
        assertEquals(List.of(SOLID, CUTOUT), quads.stream().map(q -> q.materialInfo().layer()).toList());
        // basalt_raw's composite is refused, so its block state model yields no parts.
        assertEquals(List.of(), parts("basalt_raw"));
    }

    private static List<BlockStateModelPart> parts(String block) {
        // Asks the baked block-state model set for the block's default state and collects its
        // parts, passing null for every other argument.
        BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("chisel", block)).defaultBlockState();
        List<BlockStateModelPart> parts = new ArrayList<>();
        Minecraft.getInstance().getModelManager().getBlockStateModelSet().get(state).collectParts(null, parts, null);
        return parts;
    }

    private static CompositeGeometry read(String parts) {
        // Wraps the given JSON array as {"parts": ...} and reads it with the registered
        // chisel:composite loader.
        return (CompositeGeometry) ModelEvent.RegisterGeometryLoaders.LOADERS.get(Identifier.parse("chisel:composite")).read(JsonParser.parseString("{\"parts\":" + parts + "}").getAsJsonObject(), null);
    }

    private static BakedQuad quad() {
        // Only the NORTH direction and the SOLID layer matter here; every other field is null or
        // zero.
        return new BakedQuad(null, null, null, null, 0, 0, 0, 0, Direction.NORTH, new BakedQuad.MaterialInfo(null, SOLID, null, null, null, -1, null, 0));
    }

    @Test
    void bakesPartsUnderTheirRotationAndLayer() {
        // Part a turns by y 90 and part b is put on the TRANSLUCENT layer.
        CompositeGeometry geometry = read("[{\"model\":\"t:a\",\"y\":90},{\"model\":\"t:b\",\"layer\":\"TRANSLUCENT\"}]");
        BakedQuad own = quad();
        // The own quad is bound to a CTM texture whose layer is CUTOUT, so the bake can be checked
        // to carry it through.
        var texture = new BlockRenderTypeAlterR().makeTexture(new TextureInfo(null, new ICTMTexture.Layer(CUTOUT)));
        NativeCtmMaterials.override(own, texture);
        Map<String, ModelState> states = new HashMap<>();
        // The stub records each part's model state by path and returns one culled NORTH quad; for
        // part b it also adds the CTM quad unculled.
        QuadCollection baked = geometry.bake(null, id -> (slots, baker, state) -> {
            states.put(id.getPath(), state);
            QuadCollection.Builder b = new QuadCollection.Builder().addCulledFace(Direction.NORTH, quad());
            return (id.getPath().equals("b") ? b.addUnculledFace(own) : b).build();
        }, BlockModelRotation.get(Quadrant.fromXYAngles(Quadrant.R90, Quadrant.R0)), null);

        // Part a turns NORTH to EAST, then the outer x 90 keeps it there; alone the outer gives DOWN.
        assertEquals(1, north(states.get("a")).x, 1e-6);
        // Part b has no turn of its own, so the outer x 90 alone sends its north to down, y -1.
        assertEquals(-1, north(states.get("b")).y, 1e-6);
        // The culled quads stay under NORTH in part order: a's keeps SOLID and b's takes
        // TRANSLUCENT from its entry.
        assertEquals(List.of(SOLID, TRANSLUCENT), baked.getQuads(Direction.NORTH).stream().map(q -> q.materialInfo().layer()).toList());
        BakedQuad kept = baked.getQuads(null).getFirst();
        // The quad carrying the CTM texture keeps that texture's CUTOUT layer rather than b's
        // TRANSLUCENT, and the same texture stays bound to the output quad.
        assertEquals(CUTOUT, kept.materialInfo().layer());
        assertSame(texture, NativeCtmMaterials.texture(kept));
    }

    private static Vector3f north(ModelState state) {
        // Sends the north unit vector (0, 0, -1) through the state's matrix, so the result shows
        // where north ends up.
        return state.transformation().matrix().transformDirection(new Vector3f(0, 0, -1));
    }

    @Test
    void emptyPartsAreRefused() {
        // A parts array with no entries fails on reading with a JsonParseException, before any
        // bake.
        assertThrows(JsonParseException.class, () -> read("[]"));
    }
}
