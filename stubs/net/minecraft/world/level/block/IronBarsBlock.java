/* Stand-in for Minecraft's IronBarsBlock: a pane-like block connecting on four sides. */
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.world.level.block.state.properties.*;

/**
 * There is no neighbour connection logic here, so the sides stay false unless they are set
 * explicitly.
 */
public class IronBarsBlock extends Block {
    public static final BooleanProperty NORTH = BooleanProperty.create("north"), EAST = BooleanProperty.create("east"),
            SOUTH = BooleanProperty.create("south"), WEST = BooleanProperty.create("west"), WATERLOGGED = BooleanProperty.create("waterlogged");

    public IronBarsBlock(Properties properties) { super(properties); }

    @Override
    protected void createBlockStateDefinition(List<Property<?>> builder) { Collections.addAll(builder, NORTH, EAST, SOUTH, WEST, WATERLOGGED); }
}
