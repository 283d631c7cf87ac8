/*
 * The offset tool shifts the textures of a whole chunk. Used on a carvable block on the server, it
 * moves that chunk's offset one step toward the edge of the clicked face nearest the hit point, as
 * the highlight shows it. OffsetData is the packed offset: 4 bits each for x, y and z.
 */
package team.chisel.common.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;

import team.chisel.api.block.ICarvable;
import team.chisel.api.chunkdata.IOffsetData;
import team.chisel.common.util.OffsetStorage;

public class ItemOffsetTool extends Item {

    public ItemOffsetTool(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPos pos = context.getClickedPos();
        if (!(context.getLevel().getBlockState(pos).getBlock() instanceof ICarvable)) return InteractionResult.PASS;
        if (context.getLevel() instanceof ServerLevel level) {
            Vec3 hit = context.getClickLocation();
            OffsetStorage.move(level, pos, getMoveDir(context.getClickedFace(), hit.x - pos.getX(), hit.y - pos.getY(), hit.z - pos.getZ()));
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * The hit is taken relative to the face centre with the face's own axis dropped, so the
     * nearest direction points to the edge whose triangle (the face split by its diagonals) holds
     * the hit; e.g. near the top of a north face it is UP.
     */
    public static Direction getMoveDir(Direction face, double hitX, double hitY, double hitZ) {
        Direction.Axis axis = face.getAxis();
        return Direction.getApproximateNearest(axis == Direction.Axis.X ? 0 : hitX - 0.5, axis == Direction.Axis.Y ? 0 : hitY - 0.5, axis == Direction.Axis.Z ? 0 : hitZ - 0.5);
    }

    public static class OffsetData implements IOffsetData {
        /**
         * x in bits 0-3, y in bits 4-7 and z in bits 8-11.
         */
        private int packed;

        public OffsetData(int packed) {
            this.packed = packed;
        }

        public int packed() {
            return packed;
        }

        /**
         * Steps the nibble of dir's axis by dir's step, wrapping within 0..15.
         */
        public void move(Direction dir) {
            int shift = dir.getAxis().ordinal() * 4;
            int value = (packed >> shift) + dir.getStepX() + dir.getStepY() + dir.getStepZ() & 15;
            packed = packed & ~(15 << shift) | value << shift;
        }

        @Override
        public BlockPos getOffset() {
            return new BlockPos(packed & 15, packed >> 4 & 15, packed >> 8 & 15);
        }
    }
}
