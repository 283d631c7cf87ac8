/*
 * Builds an immutable snapshot of a 3D preview for one block state, placing a copy at each
 * position of a `PreviewType`. Each cell's model is set up against a small fake world, `View`, so
 * model data and face culling see the neighbouring copies. The final scale is the smaller of the
 * type's own scale and the scale that fits the rotated cells in the square, then multiplied by a
 * zoom factor. `PreviewRenderer` consumes the cells, angles and scale.
 */
package team.chisel.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.CardinalLighting;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.client.model.data.ModelData;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * The corners x0..y1 describe the square preview area, and the scissor area and bounds are the
 * same rectangle.
 */
public record PreviewRenderState(
    List<Cell> cells,
    float rotX,
    float rotY,
    int x0,
    int y0,
    int x1,
    int y1,
    float scale,
    ScreenRectangle scissorArea,
    ScreenRectangle bounds
) implements PictureInPictureRenderState
{

    public record Cell(BlockPos pos, BlockModelRenderState model) {}

    public static PreviewRenderState extract(BlockState state, PreviewType type, float rotX, float rotY,
                                             float zoom, int x, int y, int size)
    {
        Minecraft mc = Minecraft.getInstance();
        View view = new View(state, type);
        List<Cell> cells = new ArrayList<>();
        for (BlockPos pos : type.positions)
        {
            BlockModelRenderState model = new BlockModelRenderState();
            // The list returned by `setupModel` is filled with wrapped parts below.
            List<BlockStateModelPart> parts = model.setupModel(new Matrix4f(), false);
            BlockStateModel stateModel = mc.getModelManager().getBlockStateModelSet().get(state);
            // Model data is resolved against `View` at this cell's position, so
            // neighbour-dependent models see the other preview cells.
            ModelData data = stateModel.getModelData(view, pos, state, ModelData.EMPTY);
            List<BlockStateModelPart> modelParts = new ArrayList<>();
            // Seeding from `state.getSeed(pos)` keeps random model choices stable for each
            // position across frames.
            stateModel.collectParts(RandomSource.create(state.getSeed(pos)), modelParts, data);
            for (BlockStateModelPart part : modelParts)
            {
                parts.add(new BlockStateModelPart()
                {
                    @Override
                    public List<BakedQuad> getQuads(Direction side)
                    {
                        // Quads of a face hidden by the neighbouring preview block are dropped.
                        // Quads with no side are always kept.
                        return side != null && state.skipRendering(view.getBlockState(pos.relative(side)), side)
                            ? List.of() : part.getQuads(side);
                    }

                    @Override
                    public boolean useAmbientOcclusion()
                    {
                        return part.useAmbientOcclusion();
                    }

                    @Override
                    public Material.Baked particleMaterial()
                    {
                        return part.particleMaterial();
                    }

                    @Override
                    public int materialFlags()
                    {
                        return part.materialFlags();
                    }
                });
            }
            // This is the same constant light value that `PreviewRenderer` passes at submit time.
            model.blockLightCoords = 15728880;
            cells.add(new Cell(pos, model));
        }
        ScreenRectangle area = new ScreenRectangle(x, y, size, size);
        // The factor is 1 at zoom 1 (sqrt(100) - 9) and grows slowly: zoom 21 gives sqrt(120) - 9
        // ≈ 1.95.
        float zoomFactor = (float) (Math.sqrt(Math.max(1f, zoom) + 99) - 9);
        return new PreviewRenderState(List.copyOf(cells), rotX, rotY, x, y, x + size, y + size,
            Math.min(type.scale, fitScale(type, rotX, rotY, size)) * zoomFactor, area, area);
    }

    /**
     * A world view of Air with the variation state at every position of the preview type,
     * so fluid states and neighbor culling behave like real placed blocks.
     */
    private record View(BlockState state, PreviewType type) implements BlockAndTintGetter
    {
        @Override
        public BlockState getBlockState(BlockPos pos)
        {
            // Lookups at other positions return air, so faces at the edge of the shape are never
            // culled.
            return type.positions.contains(pos) ? state : Blocks.AIR.defaultBlockState();
        }

        @Override
        public FluidState getFluidState(BlockPos pos)
        {
            return getBlockState(pos).getFluidState();
        }

        @Override
        public BlockEntity getBlockEntity(BlockPos pos)
        {
            // No block entities exist in this view.
            return null;
        }

        @Override
        public int getHeight()
        {
            // This declares a vertical range of 16 starting at Y 0.
            return 16;
        }

        @Override
        public int getMinY()
        {
            return 0;
        }

        @Override
        public CardinalLighting cardinalLighting()
        {
            return CardinalLighting.DEFAULT;
        }

        @Override
        public LevelLightEngine getLightEngine()
        {
            // This dereferences the client level directly, so it requires a loaded world.
            return Minecraft.getInstance().level.getLightEngine();
        }

        @Override
        public int getBrightness(LightLayer layer, BlockPos pos)
        {
            // Both brightness queries report a constant 15 regardless of position.
            return 15;
        }

        @Override
        public int getRawBrightness(BlockPos pos, int darkening)
        {
            return 15;
        }

        @Override
        public int getBlockTint(BlockPos pos, ColorResolver resolver)
        {
            // Tint is taken from the player's current position in the client level, not from the
            // preview position.
            return Minecraft.getInstance().level.getBlockTint(
                Minecraft.getInstance().player.blockPosition(), resolver);
        }

    }

    /** Scale at which all cells fit the preview area after rotation. */
    private static float fitScale(PreviewType type, float rotX, float rotY, int size)
    {
        // Same rotations as the renderer, applied to the cell corners shifted by the same centering offset.
        Matrix4f m = new Matrix4f()
            .rotateX((float) Math.toRadians(rotX))
            .rotateY((float) Math.toRadians(rotY));
        // These bounds collect the rotated screen-plane extent over every corner of every cell.
        float minX = Float.POSITIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        for (BlockPos pos : type.positions)
        {
            for (int dx = 0; dx <= 1; dx++)
                for (int dy = 0; dy <= 1; dy++)
                    for (int dz = 0; dz <= 1; dz++)
                    {
                        // Each cell contributes its eight unit-cube corners, shifted by the same
                        // offset `PreviewRenderer` translates by.
                        Vector3f v = m.transformPosition(new Vector3f(
                            pos.getX() + dx - 1.5f, pos.getY() + dy - 2.5f, pos.getZ() + dz - 0.5f));
                        minX = Math.min(minX, v.x);
                        maxX = Math.max(maxX, v.x);
                        minY = Math.min(minY, v.y);
                        maxY = Math.max(maxY, v.y);
                    }
        }
        // This leaves a 6-pixel margin on each side and divides by the larger extent. For example,
        // size 74 and an extent of 3.0 give 62 / 3 ≈ 20.7.
        return Math.max(1, size - 12) / Math.max(maxX - minX, maxY - minY);
    }

}
