/*
 * One carving option: a block state (null for a plain item), its item stack and its order in the
 * group.
 */
package team.chisel.common.carving;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import team.chisel.api.carving.ICarvingVariation;

public record CarvingVariation(BlockState getBlockState, ItemStack getStack, int getOrder) implements ICarvingVariation {
    @Override
    public Block getBlock() {
        return getBlockState == null ? null : getBlockState.getBlock();
    }
}
