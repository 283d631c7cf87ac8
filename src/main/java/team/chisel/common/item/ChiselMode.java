/*
 * The chisel modes, registered with the mode registry in this order. SINGLE affects the clicked
 * block only; PANEL a 3x3 square in the clicked face's plane, COLUMN three blocks high and ROW
 * three blocks wide across the face, each centred on the clicked block.
 */
package team.chisel.common.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Direction.Axis;
import net.minecraft.world.entity.player.Player;

import team.chisel.api.carving.IChiselMode;

public enum ChiselMode implements IChiselMode {
    SINGLE, PANEL, COLUMN, ROW;

    /**
     * Whether this mode reaches one block either way along axis; ROW runs along X, or along Z on
     * an east or west face.
     */
    private boolean spans(Axis axis, Direction face) {
        return switch (this) {
            case SINGLE -> false;
            case PANEL -> axis != face.getAxis();
            case COLUMN -> axis == Axis.Y;
            case ROW -> axis == (face.getAxis() == Axis.X ? Axis.Z : Axis.X);
        };
    }

    @Override
    public Iterable<? extends BlockPos> getCandidates(Player player, BlockPos pos, Direction side) {
        int x = spans(Axis.X, side) ? 1 : 0, y = spans(Axis.Y, side) ? 1 : 0, z = spans(Axis.Z, side) ? 1 : 0;
        List<BlockPos> candidates = new ArrayList<>();
        for (int dx = -x; dx <= x; dx++)
            for (int dy = -y; dy <= y; dy++)
                for (int dz = -z; dz <= z; dz++) candidates.add(pos.offset(dx, dy, dz));
        return candidates;
    }

    @Override
    public String getUnlocName() {
        return "chisel.mode." + name().toLowerCase(Locale.ROOT);
    }
}
