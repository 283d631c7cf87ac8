/*
 * Tests the "AR" texture type, which picks one quarter of a sprite for each block position. start
 * boots the launcher once and builds a single texture from one sprite, and every test shares that
 * type and texture. quarter builds a context through a section render region and reads the index
 * of the quarter it chose. The tests compare that index between neighbouring positions, against a
 * context rebuilt from compressed data, and after an offset tool click, and they check how a
 * quad's UVs are remapped onto a quarter.
 */
package team.chisel.client.render;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.chunk.RenderSectionRegion;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import team.chisel.client.render.ctx.BlockRenderContextAlterR;
import team.chisel.common.init.ChiselItems;
import team.chisel.ctm.api.texture.ICTMTexture;
import team.chisel.ctm.api.texture.ITextureType;
import team.chisel.ctm.api.util.TextureInfo;
import team.chisel.ctm.client.util.Quad;

class AlterRTest {
    private static Launcher launcher;
    private static ITextureType ar;
    private static ICTMTexture<?> texture;

    @BeforeAll
    static void start() {
        launcher = Launcher.start(true);
        ar = ITextureType.TYPES.get("AR");
        // The sprite's bounds match the quad in mapsUVsOntoTheChosenQuarter, u .5 to .75 and v .25
        // to .5, so each quarter spans .125 on each axis.
        texture = ar.makeTexture(new TextureInfo(new TextureAtlasSprite[] {new TextureAtlasSprite(Identifier.parse("t:s"), .5f, .75f, .25f, .5f)}, null));
    }

    /**
     * Reads the quarter index that the section-render path chooses for a position.
     */
    private static int quarter(int x, int y, int z) {
        // The section renderer hands textures a render region over the client level.
        return ((BlockRenderContextAlterR) ar.getBlockRenderContext(new RenderSectionRegion(Minecraft.getInstance().level), new BlockPos(x, y, z), texture)).getTexture();
    }

    @Test
    void quartersFollowPositionsAndTheirData() {
        assertNotEquals(quarter(1, 1, 1), quarter(2, 1, 1));
        // This context is built from the client level itself and flattened to a long, so the next
        // line checks that the compressed form keeps the quarter the region path chose.
        long data = ar.getBlockRenderContext(Minecraft.getInstance().level, new BlockPos(2, 1, 1), texture).getCompressedData();
        assertEquals(quarter(2, 1, 1), ((BlockRenderContextAlterR) ar.getContextFromData(data)).getTexture());
        // Data 4 is refused, while data 3 is accepted in mapsUVsOntoTheChosenQuarter.
        assertThrows(IllegalArgumentException.class, () -> ar.getContextFromData(4));
    }

    @Test
    void theOffsetToolsChunkOffsetShiftsTheQuarter() {
        // Records the quarter of the block above before the tool shifts the block below it.
        int above = quarter(40, 6, 40);
        BlockPos pos = new BlockPos(40, 5, 40);
        launcher.server.overworld().setBlock(pos, BuiltInRegistries.BLOCK.getValue(Identifier.parse("chisel:marble_raw")).defaultBlockState(), 3);
        launcher.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ChiselItems.offsettool.get()));
        // Near the top edge of the north face: the texture moves up by one.
        launcher.client.gameMode.useItemOn(launcher.client.player, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(40.5, 5.9, 40), Direction.NORTH, pos, false));
        // After the click, the block at y 5 shows the quarter its neighbour at y 6 had.
        assertEquals(above, quarter(40, 5, 40));
    }

    @Test
    void mapsUVsOntoTheChosenQuarter() {
        // The corners span exactly the sprite's bounds, so the remapping can be read off directly.
        BakedQuad quad = new BakedQuad(null, null, null, null, Quad.pack(.5f, .25f), Quad.pack(.5f, .5f), Quad.pack(.75f, .5f), Quad.pack(.75f, .25f), Direction.UP, null);
        // Quarter 3 starts at (.625, .375): UV0 (.5, .25) lands there, and u .75 maps to .625 +
        // (.75 - .5) / 2 = .75.
        BakedQuad out = texture.transformQuad(quad, ar.getContextFromData(3), 0).getFirst();
        assertEquals(.625f, Quad.u(out.packedUV0()));
        assertEquals(.375f, Quad.v(out.packedUV0()));
        assertEquals(.75f, Quad.u(out.packedUV2()));
        // With no context the origin stays at (.5, .25), so u .75 becomes .5 + .25 / 2 = .625.
        assertEquals(.625f, Quad.u(texture.transformQuad(quad, null, 0).getFirst().packedUV2())); // top left
    }
}
