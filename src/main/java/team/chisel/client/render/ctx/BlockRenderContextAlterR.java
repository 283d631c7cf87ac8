package team.chisel.client.render.ctx;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;

import team.chisel.client.render.texture.ChiselTextureAlterR;
import team.chisel.ctm.client.texture.ctx.TextureContextPosition;

/**
 * Picks one of four textures, 0 to 3, for a block position. A position-seeded random choice gives
 * the pair offset, 0 or 2, and the parity of the coordinates picks the texture within the pair.
 * The choice can be stored as a number and rebuilt from it.
 */
public class BlockRenderContextAlterR extends TextureContextPosition {

    private final int texture;

    public BlockRenderContextAlterR(BlockPos pos, ChiselTextureAlterR texture) {
        super(pos);
        Random rand = new Random(Mth.getSeed(pos));
        rand.nextBoolean(); // Discard the first value
        int offset = rand.nextInt(2) * 2;
        // Flipped once per even coordinate, so it ends true when an even number of coordinates are
        // even. Java's % gives -1 for odd negatives, so negative coordinates still test correctly.
        // Example: (1,1,1) has no flips, giving offset+0, while (2,1,1) has one flip, giving
        // offset+1.
        boolean phase = true;
        if (pos.getX() % 2 == 0) {
            phase = !phase;
        }
        if (pos.getY() % 2 == 0) {
            phase = !phase;
        }
        if (pos.getZ() % 2 == 0) {
            phase = !phase;
        }
        this.texture = offset + (phase ? 0 : 1);
    }

    /**
     * Used only by fromData. The context holds just the index, at BlockPos.ZERO.
     */
    private BlockRenderContextAlterR(int texture) {
        super(BlockPos.ZERO);
        this.texture = texture;
    }

    /**
     * Inverse of getCompressedData. Values outside 0 to 3 cannot come from the public constructor
     * and are rejected.
     */
    public static BlockRenderContextAlterR fromData(long data) {
        if (data < 0 || data > 3) {
            throw new IllegalArgumentException("Invalid Chisel AR quadrant " + data);
        }
        return new BlockRenderContextAlterR((int) data);
    }

    public int getTexture() {
        return texture;
    }

    @Override
    public long getCompressedData() {
        return texture;
    }
}
