/*
 * Model geometry made of several other block models, each with its own x/y rotation, optional UV
 * lock and optional render layer. LOADER builds it from a JSON "parts" array. resolveDependencies
 * marks every part model so the baker can return it later. bake then bakes each part under its own
 * rotation combined with the outer model state, retags the layer where needed and merges all quads
 * into one collection.
 */
package team.chisel.client.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.math.OctahedralGroup;
import com.mojang.math.Quadrant;
import com.mojang.math.Transformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.block.dispatch.BlockModelRotation;
import net.minecraft.client.renderer.block.dispatch.ModelState;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelDebugName;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.geometry.UnbakedGeometry;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.model.geometry.IGeometryLoader;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;

import team.chisel.ctm.client.model.NativeCtmMaterials;
import team.chisel.ctm.client.util.NativeQuadAttributes;

public final class CompositeGeometry implements UnbakedGeometry, ResolvableModel {
    /**
     * x and y are rotation angles passed to Quadrant.parseJson. A null layer keeps each quad's
     * existing layer.
     */
    public record Part(Identifier model, int x, int y, boolean uvlock, String layer) {}

    private final List<Part> parts;

    public CompositeGeometry(List<Part> parts) {
        // A composite with no parts would bake to nothing, so it is rejected at parse time.
        if (parts.isEmpty()) throw new JsonParseException("Empty authored Chisel composite geometry");
        this.parts = List.copyOf(parts);
    }

    /**
     * Missing fields default: x and y to 0, uvlock to false, layer to null. For example
     * {"model":"a:b","y":90} gives Part(a:b, 0, 90, false, null). Only "model" is required.
     */
    public static final IGeometryLoader LOADER = (json, context) -> {
        List<Part> parts = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("parts")) {
            JsonObject object = element.getAsJsonObject();
            parts.add(new Part(Identifier.parse(object.get("model").getAsString()),
                    object.has("x") ? object.get("x").getAsInt() : 0,
                    object.has("y") ? object.get("y").getAsInt() : 0,
                    object.has("uvlock") && object.get("uvlock").getAsBoolean(),
                    object.has("layer") ? object.get("layer").getAsString() : null));
        }
        return new CompositeGeometry(parts);
    };

    @Override
    public void resolveDependencies(Resolver resolver) {
        for (Part part : parts) resolver.markDependency(part.model());
    }

    @Override
    public QuadCollection bake(TextureSlots slots, ModelBaker baker, final ModelState outer, ModelDebugName name) {
        QuadCollection.Builder builder = new QuadCollection.Builder();
        for (Part part : parts) {
            // Builds the part's own rotation from its x and y angles.
            OctahedralGroup rotation = Quadrant.fromXYAngles(Quadrant.parseJson(part.x()), Quadrant.parseJson(part.y()));
            BlockModelRotation local = BlockModelRotation.get(rotation);
            ModelState model = part.uvlock() ? local.withUvLock() : local;
            // Combines the enclosing state with the part's rotation so that, for example, a whole
            // blockstate rotation still applies on top of each part's local one.
            ModelState state = new ModelState() {
                @Override
                public Transformation transformation() {
                    return outer.transformation().compose(model.transformation());
                }

                @Override
                public Matrix4fc faceTransformation(Direction face) {
                    // The outer face transform is looked up at rotation.rotate(face), the
                    // direction the face points after the part's own rotation, and is then
                    // multiplied by the part's transform for the unrotated face.
                    return new Matrix4f(outer.faceTransformation(rotation.rotate(face))).mul(model.faceTransformation(face));
                }

                public Matrix4fc inverseFaceTransformation(Direction face) {
                    // Derived from the combined forward matrix, so it always matches
                    // faceTransformation.
                    return new Matrix4f(faceTransformation(face)).invert();
                }
            };
            // Returns the part model whose dependency resolveDependencies marked. Its own top
            // texture slots are used, not the composite's slots.
            ResolvedModel resolved = baker.getModel(part.model());
            QuadCollection quads = resolved.bakeTopGeometry(resolved.getTopTextureSlots(), baker, state);
            builder.addAll(layer(quads, part.layer()));
        }
        return builder.build();
    }

    /**
     * Retags quads with a render layer, returning the collection unchanged when no layer is given.
     * An unknown layer name makes valueOf throw IllegalArgumentException.
     */
    private static QuadCollection layer(QuadCollection collection, String layer) {
        if (layer == null) return collection;
        ChunkSectionLayer renderLayer = ChunkSectionLayer.valueOf(layer);
        QuadCollection.Builder builder = new QuadCollection.Builder();
        // The null entry covers the unculled quads. The six directions cover the culled quads, so
        // every quad is visited once and rebuilt in its original bucket.
        for (Direction face : Arrays.asList(null, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST)) {
            for (BakedQuad baked : collection.getQuads(face)) {
                BakedQuad replacement = baked;
                var ctm = NativeCtmMaterials.texture(baked);
                // A CTM texture's own layer wins over the part's layer. For example, a part with
                // layer "CUTOUT" still leaves a CTM quad with a translucent layer translucent.
                ChunkSectionLayer quadLayer = ctm != null && ctm.getLayer() != null ? ctm.getLayer().getRenderType() : renderLayer;
                // Only quads whose layer actually changes are copied. Others keep their original
                // instance.
                if (baked.materialInfo().layer() != quadLayer) {
                    BakedQuad.MaterialInfo material = baked.materialInfo();
                    // Copies every position, UV and material field unchanged except the layer.
                    replacement = new BakedQuad(baked.position0(), baked.position1(), baked.position2(), baked.position3(),
                            baked.packedUV0(), baked.packedUV1(), baked.packedUV2(), baked.packedUV3(), baked.direction(),
                            new BakedQuad.MaterialInfo(material.sprite(), quadLayer, material.itemRenderType(),
                                    material.itemGlintRenderType(), material.itemGlintSpecialRenderType(), material.tintIndex(),
                                    material.shadeDirectionOverride(), material.lightEmission()));
                    // The replacement is a new object. The CTM texture, sprite override and extra
                    // quad attributes are therefore attached to it again from the original quad.
                    if (ctm != null) NativeCtmMaterials.override(replacement, ctm);
                    TextureAtlasSprite sprite = NativeCtmMaterials.sprite(baked);
                    if (sprite != null) NativeCtmMaterials.overrideSprite(replacement, sprite);
                    NativeQuadAttributes.copy(baked, replacement);
                }
                if (face == null) builder.addUnculledFace(replacement);
                else builder.addCulledFace(face, replacement);
            }
        }
        return builder.build();
    }
}
