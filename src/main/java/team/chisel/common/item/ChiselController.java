/*
 * Chisels placed blocks on a left click. When the held IChiselItem can work the clicked block, the
 * click never breaks it; if the chisel's target is another variation of the block's group, every
 * candidate of the chisel's mode (SINGLE when the mode is not supported) holding another block of
 * that group becomes the target's state, for one durability point and the group's sound each.
 */
package team.chisel.common.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import team.chisel.api.IChiselItem;
import team.chisel.api.carving.ICarvingGroup;
import team.chisel.api.carving.ICarvingVariation;
import team.chisel.api.carving.IChiselMode;
import team.chisel.common.carving.Carving;
import team.chisel.common.util.NBTUtil;

public final class ChiselController {

    public static void register() {
        PlayerInteractEvent.LeftClickBlock.BUS.addListener(ChiselController::leftClick);
    }

    private static void leftClick(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        ItemStack chisel = player.getItemInHand(event.getHand());
        BlockState state = level.getBlockState(event.getPos());
        if (!(chisel.getItem() instanceof IChiselItem item) || !item.canChiselBlock(level, player, event.getHand(), event.getPos(), state)) return;
        event.setCanceled(true);
        ICarvingGroup group = Carving.chisel.getGroup(state);
        ICarvingVariation target = Carving.chisel.getVariation(NBTUtil.getChiselTarget(chisel, level.registryAccess()));
        if (level.isClientSide() || target == null || target.getBlockState() == null || target.getBlockState() == state || Carving.chisel.getGroup(target.getStack()) != group) return;
        IChiselMode stored = NBTUtil.getChiselMode(chisel);
        IChiselMode mode = item.supportsMode(player, chisel, stored) ? stored : ChiselMode.SINGLE;
        for (BlockPos pos : mode.getCandidates(player, event.getPos(), event.getFace())) {
            BlockState old = level.getBlockState(pos);
            if (chisel.isEmpty() || old == target.getBlockState() || Carving.chisel.getGroup(old) != group) continue;
            // Converting one item through the chisel costs the block's durability point.
            item.craftItem(chisel, target.getStack().copyWithCount(1), target.getStack(), player);
            level.setBlock(pos, target.getBlockState(), Block.UPDATE_ALL);
            item.onChisel(level, player, chisel, target);
            level.playSound(null, pos, Carving.chisel.getVariationSound(target.getStack()), SoundSource.BLOCKS, 1, 1);
        }
    }

    private ChiselController() {}
}
