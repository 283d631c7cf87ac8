package team.chisel.client.render;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import team.chisel.client.render.ctx.BlockRenderContextAlterR;
import team.chisel.common.item.ItemOffsetTool;
import team.chisel.common.network.OffsetNetwork;
import team.chisel.ctm.api.texture.ICTMTexture;
import team.chisel.ctm.api.texture.ITextureType;
import team.chisel.ctm.api.util.TextureInfo;
import team.chisel.ctm.client.util.Quad;

class AlterRTest {
    private static ITextureType ar;
    private static ICTMTexture<?> texture;

    @BeforeAll
    static void start() {
        Launcher.start(true);
        ar = ITextureType.TYPES.get("AR");
        texture = ar.makeTexture(new TextureInfo(new TextureAtlasSprite[] {new TextureAtlasSprite(Identifier.parse("t:s"), .5f, .75f, .25f, .5f)}, null));
    }

    private static int quarter(int x, int y, int z) {
        return ((BlockRenderContextAlterR) ar.getBlockRenderContext(Minecraft.getInstance().level, new BlockPos(x, y, z), texture)).getTexture();
    }

    @Test
    void quartersFollowPositionsAndTheirData() {
        assertNotEquals(quarter(1, 1, 1), quarter(2, 1, 1));
        long data = ar.getBlockRenderContext(Minecraft.getInstance().level, new BlockPos(2, 1, 1), texture).getCompressedData();
        assertEquals(quarter(2, 1, 1), ((BlockRenderContextAlterR) ar.getContextFromData(data)).getTexture());
        assertThrows(IllegalArgumentException.class, () -> ar.getContextFromData(4));
    }

    @Test
    void chunkOffsetShiftsTheQuarter() {
        int above = quarter(40, 6, 40);
        ItemOffsetTool.OffsetData up = new ItemOffsetTool.OffsetData(0);
        up.move(Direction.UP);
        OffsetNetwork.clientReceiver.accept(new OffsetNetwork.Packet(Minecraft.getInstance().level.dimension().identifier(),
                ChunkPos.containing(new BlockPos(40, 5, 40)).pack(), up.packed()));
        assertEquals(above, quarter(40, 5, 40));
    }

    @Test
    void mapsUVsOntoTheChosenQuarter() {
        BakedQuad quad = new BakedQuad(null, null, null, null, Quad.pack(.5f, .25f), Quad.pack(.5f, .5f), Quad.pack(.75f, .5f), Quad.pack(.75f, .25f), Direction.UP, null);
        BakedQuad out = texture.transformQuad(quad, ar.getContextFromData(3), 0).getFirst();
        assertEquals(.625f, Quad.u(out.packedUV0()));
        assertEquals(.375f, Quad.v(out.packedUV0()));
        assertEquals(.75f, Quad.u(out.packedUV2()));
        assertEquals(.625f, Quad.u(texture.transformQuad(quad, null, 0).getFirst().packedUV2())); // top left
    }
}
