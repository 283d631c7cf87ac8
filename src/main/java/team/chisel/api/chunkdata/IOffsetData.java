/*
 * Contract for reading a chunk's block offset, used to shift textures.
 */
package team.chisel.api.chunkdata;

import net.minecraft.core.BlockPos;

public interface IOffsetData {
    /**
     * Returns the offset of the chunk in blocks.
     */
    BlockPos getOffset();
}
