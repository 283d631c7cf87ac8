/*
 * Draws extra block highlights while the player aims at a block with an offset tool or a chisel.
 * extract listens for the block-highlight event and picks one case. With an offset tool in either
 * hand on a carvable block, offset marks the aimed face with an X and a shaded triangle. With a
 * chisel that can work the block, it outlines every block the current chisel mode would affect.
 * point converts face-relative (u, v) coordinates to world positions for both kinds of drawing.
 */
package team.chisel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderHighlightEvent;

import team.chisel.api.IChiselItem;
import team.chisel.api.block.ICarvable;
import team.chisel.api.carving.IChiselMode;
import team.chisel.common.item.ChiselMode;
import team.chisel.common.item.ItemOffsetTool;
import team.chisel.common.util.NBTUtil;

/**
 * Block highlights for the chisel and offset tool items.
 */
public final class ChiselHighlights {

    public static void register() {
        // Only adds the listener; the highlight drawing itself happens in extract.
        RenderHighlightEvent.Block.BUS.addListener((byte) 0, ChiselHighlights::extract);
    }

    /**
     * Returns early without a player or level, because it reads the targeted state and held items
     * from the client.
     */
    private static void extract(RenderHighlightEvent.Block event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        BlockHitResult hit = event.getTarget();
        BlockPos pos = hit.getBlockPos();
        BlockState state = mc.level.getBlockState(pos);

        ItemStack stack = mc.player.getMainHandItem();
        // The offset tool counts from either hand, but the chisel check below only looks at the
        // main hand.
        boolean offsetTool = stack.getItem() instanceof ItemOffsetTool || mc.player.getOffhandItem().getItem() instanceof ItemOffsetTool;
        // Gizmos drawn while this collection is open go into the level extractor's per-frame set.
        // The try block closes the collection on every path.
        try (Gizmos.TemporaryCollection c = event.getLevelExtractor().collectPerFrameMainThreadGizmos()) {
            // The offset tool takes precedence, so holding both items shows only the offset
            // markings.
            if (offsetTool && state.getBlock() instanceof ICarvable) {
                offset(pos, hit.getDirection(), hit.getLocation());
            } else if (stack.getItem() instanceof IChiselItem chisel && chisel.canChiselBlock(mc.level, mc.player, InteractionHand.MAIN_HAND, pos, state)) {
                IChiselMode mode = NBTUtil.getChiselMode(stack);
                // A stored mode the chisel no longer supports falls back to SINGLE. In SINGLE mode
                // no extra outlines are drawn.
                if (!chisel.supportsMode(mc.player, stack, mode)) {
                    mode = ChiselMode.SINGLE;
                }
                if (mode != ChiselMode.SINGLE) {
                    for (BlockPos p : mode.getCandidates(mc.player, pos, hit.getDirection())) {
                        // Each candidate gets a cube inflated by 0.002 so its outline sits just
                        // outside the block's own faces.
                        Gizmos.cuboid(new AABB(p).inflate(0.002), GizmoStyle.stroke(0xcc00_0000, 1.0f));
                    }
                }
            }
        }
    }

    /**
     * Maps (u, v) in the 0..1 square of a face to a world point. u and v take the two axes other
     * than the face's axis, in the order shown in the switch.
     */
    private static Vec3 point(BlockPos pos, Direction face, double u, double v) {
        // Depth puts the point 0.01 beyond the face. For example, an EAST face of a block at x = 5
        // gives x = 6.01, and a WEST face gives x = 4.99.
        double depth = face.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1.01 : -0.01;

        return switch (face.getAxis()) {
            case X -> new Vec3(pos.getX() + depth, pos.getY() + v, pos.getZ() + u);
            case Y -> new Vec3(pos.getX() + u, pos.getY() + depth, pos.getZ() + v);
            case Z -> new Vec3(pos.getX() + u, pos.getY() + v, pos.getZ() + depth);
         };
    }

    private static void offset(BlockPos pos, Direction face, Vec3 hit) {
        // Draw the block 'X'
        Gizmos.line(point(pos, face, 0, 0), point(pos, face, 1, 1), 0xff00_0000, 1.0f);
        Gizmos.line(point(pos, face, 1, 0), point(pos, face, 0, 1), 0xff00_0000, 1.0f);

        // Draw the rectangle next to the cursor
        Direction clickFace = ItemOffsetTool.getMoveDir(face, hit.x - pos.getX(), hit.y - pos.getY(), hit.z - pos.getZ());
        // Two of the four rect corners are this centre point, so the filled shape is a triangle
        // from the centre to one face edge.
        Vec3 inside = point(pos, face, 0.5, 0.5); // we center on the face and go out from there
        Vec3 up;
        Vec3 down;
        if (face.getAxis() == Direction.Axis.X) {
            // A step of +1 along an in-plane axis gives edge coordinate 1, and a step of -1 or
            // another axis gives 0. Example on an X face with clickFace UP: up = (0, 1), then v
            // keeps 1 and u becomes 1, so down = (1, 1), which is the top edge. With DOWN, v is 0
            // and the triangle covers the bottom edge.
            double u = clickFace.getAxis() == Direction.Axis.Z ? Math.max(0, clickFace.getStepZ()) : 0;
            double v = clickFace.getAxis() == Direction.Axis.Y ? Math.max(0, clickFace.getStepY()) : 0;
            up = point(pos, face, u, v);
            // The coordinate on clickFace's axis stays fixed and the other becomes 1, so up and
            // down span the whole chosen edge.
            u = clickFace.getAxis() == Direction.Axis.Z ? u : 1;
            v = clickFace.getAxis() == Direction.Axis.Y ? v : 1;
            down = point(pos, face, u, v);
        } else if (face.getAxis() == Direction.Axis.Y) {
            double u = clickFace.getAxis() == Direction.Axis.X ? Math.max(0, clickFace.getStepX()) : 0;
            double v = clickFace.getAxis() == Direction.Axis.Z ? Math.max(0, clickFace.getStepZ()) : 0;
            up = point(pos, face, u, v);
            u = clickFace.getAxis() == Direction.Axis.X ? u : 1;
            v = clickFace.getAxis() == Direction.Axis.Z ? v : 1;
            down = point(pos, face, u, v);
        } else {
            double u = clickFace.getAxis() == Direction.Axis.X ? Math.max(0, clickFace.getStepX()) : 0;
            double v = clickFace.getAxis() == Direction.Axis.Y ? Math.max(0, clickFace.getStepY()) : 0;
            up = point(pos, face, u, v);
            u = clickFace.getAxis() == Direction.Axis.X ? u : 1;
            v = clickFace.getAxis() == Direction.Axis.Y ? v : 1;
            down = point(pos, face, u, v);
        }

        // The fill colour carries an alpha channel, so the face stays visible beneath the
        // triangle.
        Gizmos.rect(inside, up, down, inside, GizmoStyle.fill(0x55ffffff));
    }

    // static only
    private ChiselHighlights() {}
}
