/* Stand-in for Minecraft's MultiPlayerGameMode: forwards to the server. */
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * Runs each action directly on the linked server player and copies changed server inventory stacks
 * back to the client, where Minecraft predicts locally and sends packets.
 */
public class MultiPlayerGameMode {
    private final LocalPlayer player;
    private final ServerPlayer server;

    public MultiPlayerGameMode(LocalPlayer player) { this.player = player; this.server = player.serverPlayer; }

    private <T> T sync(T result) {
        var from = server.getInventory();
        var to = player.getInventory();
        to.setSelectedSlot(from.getSelectedSlot());
        for (int i = 0; i < from.getContainerSize(); i++) {
            ItemStack s = from.getItem(i), c = to.getItem(i);
            if (s.getCount() != c.getCount() || !ItemStack.isSameItemSameComponents(s, c)) to.setItem(i, s.copy());
        }
        return result;
    }

    private static AbstractContainerMenu menu(Player p, int id) { return p.containerMenu != null && p.containerMenu.containerId == id ? p.containerMenu : null; }

    public void handleContainerInput(int id, int slot, int button, ContainerInput input, Player player) {
        if (menu(player, id) != null) player.containerMenu.clicked(slot, button, input, player);
        AbstractContainerMenu m = menu(server, id);
        if (m != null) { m.clicked(slot, button, input, server); m.broadcastChanges(); }
        sync(m);
    }

    public void handleInventoryButtonClick(int id, int button) {
        AbstractContainerMenu m = menu(server, id);
        if (m != null && m.clickMenuButton(server, button)) m.broadcastChanges();
        sync(m);
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        return sync(sync(server).getItemInHand(hand).getItem().use(server.level(), server, hand));
    }

    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        InteractionResult r = sync(server.level()).getBlockState(hit.getBlockPos()).useWithoutItem(server.level(), server, hit);
        return sync(r != InteractionResult.PASS ? r : server.getItemInHand(hand).getItem().useOn(new UseOnContext(server, hand, hit)));
    }

    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        // Only posts the left-click event and reports whether it was not canceled; unlike
        // Minecraft, it never starts breaking the block.
        return sync(!PlayerInteractEvent.LeftClickBlock.BUS.post(new PlayerInteractEvent.LeftClickBlock(sync(server), InteractionHand.MAIN_HAND, pos, face)).isCanceled());
    }
}
