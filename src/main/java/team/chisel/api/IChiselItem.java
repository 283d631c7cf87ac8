/*
 * Implemented by chisel items. The chisel menu, the auto chisel and in-world chiselling ask it
 * whether the chisel may open its menu, carve into a variation, use a mode or work a placed block,
 * and let it convert items and react to a finished conversion.
 */
package team.chisel.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import team.chisel.api.carving.ICarvingVariation;
import team.chisel.api.carving.IChiselMode;

public interface IChiselItem {

	boolean canOpenGui(Level world, Player player, InteractionHand hand);

	/**
	 * @param target
	 *            The variation to carve into, or null when the input has none.
	 */
	boolean canChisel(Level world, Player player, ItemStack chisel, ICarvingVariation target);

	/**
	 * Converts items of source into target, shrinking source by what it converted.
	 * 
	 * @return The converted stack, empty when nothing was converted.
	 */
	ItemStack craftItem(ItemStack chisel, ItemStack source, ItemStack target, Player player);

	void onChisel(Level world, Player player, ItemStack chisel, ICarvingVariation target);

	boolean supportsMode(Player player, ItemStack chisel, IChiselMode mode);

	boolean canChiselBlock(Level world, Player player, InteractionHand hand, BlockPos pos, BlockState state);
}
