/*
 * Static entry points of the carving API: the carving registry, the chisel modes and variations
 * made from a block state, an item stack or both.
 */
package team.chisel.api.carving;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import team.chisel.common.carving.Carving;
import team.chisel.common.carving.CarvingVariation;
import team.chisel.common.item.ChiselMode;

public final class CarvingUtils {

	/**
	 * Holds the modes in registration order, ChiselMode's constants first, so client and server
	 * number them alike.
	 */
	private static final IModeRegistry MODES = new IModeRegistry() {
		private final Map<String, IChiselMode> modes = new LinkedHashMap<>();
		{
			for (ChiselMode mode : ChiselMode.values()) registerMode(mode);
		}

		@Override public synchronized void registerMode(IChiselMode mode) { modes.put(mode.name(), mode); }
		@Override public synchronized Collection<IChiselMode> getAllModes() { return List.copyOf(modes.values()); }
		@Override public synchronized IChiselMode getModeByName(String modeName) { return modes.get(modeName); }
	};

	public static IModeRegistry getModeRegistry() {
		return MODES;
	}

	public static ICarvingRegistry getChiselRegistry() {
		return Carving.chisel;
	}

	/**
	 * The stack is the block's item.
	 */
	public static ICarvingVariation variationFor(BlockState state, int order) {
		return variationFor(new ItemStack(state.getBlock().asItem()), state, order);
	}

	/**
	 * The state is the block item's default state, or null for a plain item.
	 */
	public static ICarvingVariation variationFor(ItemStack stack, int order) {
		return variationFor(stack, stack.getItem() instanceof BlockItem item ? item.getBlock().defaultBlockState() : null, order);
	}

	public static ICarvingVariation variationFor(ItemStack stack, BlockState state, int order) {
		return new CarvingVariation(state, stack.copyWithCount(1), order);
	}

	private CarvingUtils() {}
}
