package team.chisel.client.model;

import static net.minecraft.client.renderer.chunk.ChunkSectionLayer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.math.Quadrant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.BlockModelRotation;
import net.minecraft.client.renderer.block.dispatch.ModelState;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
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
    static void start() {
        Launcher.start(true);
    }

    private static CompositeGeometry read(String parts) {
        return (CompositeGeometry) ModelEvent.RegisterGeometryLoaders.LOADERS.get(Identifier.parse("chisel:composite")).read(JsonParser.parseString("{\"parts\":" + parts + "}").getAsJsonObject(), null);
    }

    private static BakedQuad quad() {
        return new BakedQuad(null, null, null, null, 0, 0, 0, 0, Direction.NORTH, new BakedQuad.MaterialInfo(null, SOLID, null, null, null, -1, null, 0));
    }

    @Test
    void bakesPartsUnderTheirRotationAndLayer() {
        CompositeGeometry geometry = read("[{\"model\":\"t:a\",\"y\":90},{\"model\":\"t:b\",\"layer\":\"TRANSLUCENT\"}]");
        // As CompositeDependencyMixin's loop does for a discovered composite.
        List<Identifier> marked = new ArrayList<>();
        geometry.resolveDependencies(marked::add);
        assertEquals(List.of(Identifier.parse("t:a"), Identifier.parse("t:b")), marked);

        BakedQuad own = quad();
        var texture = new BlockRenderTypeAlterR().makeTexture(new TextureInfo(null, new ICTMTexture.Layer(CUTOUT)));
        NativeCtmMaterials.override(own, texture);
        Map<String, ModelState> states = new HashMap<>();
        QuadCollection baked = geometry.bake(null, id -> (slots, baker, state) -> {
            states.put(id.getPath(), state);
            QuadCollection.Builder b = new QuadCollection.Builder().addCulledFace(Direction.NORTH, quad());
            return (id.getPath().equals("b") ? b.addUnculledFace(own) : b).build();
        }, BlockModelRotation.get(Quadrant.fromXYAngles(Quadrant.R90, Quadrant.R0)), null);

        // Part a turns NORTH to EAST, then the outer x 90 keeps it there; alone the outer gives DOWN.
        assertEquals(1, north(states.get("a")).x, 1e-6);
        assertEquals(-1, north(states.get("b")).y, 1e-6);
        assertEquals(List.of(SOLID, TRANSLUCENT), baked.getQuads(Direction.NORTH).stream().map(q -> q.materialInfo().layer()).toList());
        BakedQuad kept = baked.getQuads(null).getFirst();
        assertEquals(CUTOUT, kept.materialInfo().layer());
        assertSame(texture, NativeCtmMaterials.texture(kept));
    }

    private static Vector3f north(ModelState state) {
        return state.transformation().matrix().transformDirection(new Vector3f(0, 0, -1));
    }

    @Test
    void emptyPartsAreRefused() {
        assertThrows(JsonParseException.class, () -> read("[]"));
    }
}
