/*
 * The item form of a catalog variant: a block item that keeps its Variant. Its fuel time comes
 * with the properties RegistrarChisel builds.
 */
package team.chisel.common.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

import team.chisel.common.init.Catalog.Variant;

public class ItemChiselBlock extends BlockItem {
	private final Variant variant;

	public ItemChiselBlock(Block block, Properties properties, Variant variant) {
		super(block, properties);
		this.variant = variant;
	}

	public Variant variation() {
		return variant;
	}
}
