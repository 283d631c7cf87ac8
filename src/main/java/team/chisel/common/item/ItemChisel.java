/*
 * The iron, diamond and hitech chisels, told apart by kind. Using one opens the chisel menu, the
 * hitech layout for the hitech kind. Converting costs one durability point per item and stops at
 * the durability left; the live config keys chisel.<kind>ChiselHasModes and
 * chisel.<kind>ChiselCanLeftClick allow the area modes and work on placed blocks.
 */
package team.chisel.common.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import team.chisel.api.IChiselItem;
import team.chisel.api.carving.ICarvingVariation;
import team.chisel.api.carving.IChiselMode;
import team.chisel.common.carving.Carving;
import team.chisel.common.config.Configurations;
import team.chisel.common.inventory.ContainerChisel;

public class ItemChisel extends Item implements IChiselItem {
    private final String kind;

    public ItemChisel(Item.Properties properties, String kind) {
        super(properties);
        this.kind = kind;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer && canOpenGui(level, player, hand)) ContainerChisel.open(serverPlayer, hand, kind.equals("hitech"));
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean canOpenGui(Level world, Player player, InteractionHand hand) {
        return true;
    }

    @Override
    public boolean canChisel(Level world, Player player, ItemStack chisel, ICarvingVariation target) {
        return target != null;
    }

    /**
     * Example: 32 items with 10 durability left convert 10, leave 22 in source and use the chisel
     * up, which empties it.
     */
    @Override
    public ItemStack craftItem(ItemStack chisel, ItemStack source, ItemStack target, Player player) {
        int count = Math.min(source.getCount(), chisel.getMaxDamage() - chisel.getDamageValue());
        if (count <= 0) return ItemStack.EMPTY;
        source.shrink(count);
        chisel.setDamageValue(chisel.getDamageValue() + count);
        if (chisel.getDamageValue() >= chisel.getMaxDamage()) chisel.shrink(1);
        return target.copyWithCount(count);
    }

    @Override
    public void onChisel(Level world, Player player, ItemStack chisel, ICarvingVariation target) {}

    @Override
    public boolean supportsMode(Player player, ItemStack chisel, IChiselMode mode) {
        return mode == ChiselMode.SINGLE || Configurations.bool("chisel." + kind + "ChiselHasModes");
    }

    @Override
    public boolean canChiselBlock(Level world, Player player, InteractionHand hand, BlockPos pos, BlockState state) {
        return Configurations.bool("chisel." + kind + "ChiselCanLeftClick") && Carving.chisel.getGroup(state) != null;
    }
}
