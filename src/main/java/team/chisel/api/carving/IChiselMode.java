/*
 * A chisel mode: the blocks a click in the world affects, a name stored on the chisel and found
 * again through the mode registry, and the base of its lang keys.
 */
package team.chisel.api.carving;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public interface IChiselMode {

	String name();

	/**
	 * @return The lang key base; the name and description are under ".name" and ".desc".
	 */
	String getUnlocName();

	/**
	 * @return Every position a click on the given face of pos affects, pos included.
	 */
	Iterable<? extends BlockPos> getCandidates(Player player, BlockPos pos, Direction side);
}
