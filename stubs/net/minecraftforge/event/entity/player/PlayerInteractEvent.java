/* Stand-in for Forge's PlayerInteractEvent: a player left-clicks a block (cancellable). */
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class PlayerInteractEvent {
    public static final class LeftClickBlock {
        public static final EventBus<LeftClickBlock> BUS = new EventBus<>();
        private final Player player;
        private final InteractionHand hand;
        private final BlockPos pos;
        private final Direction face;
        private boolean canceled;

        /**
         * Unlike Forge's, this event carries no dig action (start, stop or abort) and no use-item
         * or use-block results.
         */
        public LeftClickBlock(Player player, InteractionHand hand, BlockPos pos, Direction face) { this.player = player; this.hand = hand; this.pos = pos; this.face = face; }
        public Player getEntity() { return player; }
        public InteractionHand getHand() { return hand; }
        public BlockPos getPos() { return pos; }
        public Direction getFace() { return face; }
        public Level getLevel() { return player.level(); }
        public boolean isCanceled() { return canceled; }
        public void setCanceled(boolean canceled) { this.canceled = canceled; }
    }
}
