/*
 * Describes one carving option: its block state, its item stack, and an order value within its
 * group.
 */
package team.chisel.api.carving;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface ICarvingVariation {
	
	@Deprecated
	Block getBlock();
	
	BlockState getBlockState();
	
	ItemStack getStack();
	
	int getOrder();

}
