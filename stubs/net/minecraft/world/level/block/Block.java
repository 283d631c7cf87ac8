/* Stand-in for Minecraft's Block: a block type with its states and the hooks blocks override. */
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class Block extends BlockBehaviour implements ItemLike {
    public static final Map<Block, Item> ITEM_BY_BLOCK = new HashMap<>();
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_ALL = 3;
    protected final StateDefinition stateDefinition;
    private final BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        List<Property<?>> builder = new ArrayList<>();
        createBlockStateDefinition(builder);
        stateDefinition = new StateDefinition(this, builder);
        defaultState = stateDefinition.any();
    }

    protected void createBlockStateDefinition(List<Property<?>> builder) { }
    public final BlockState defaultBlockState() { return defaultState; }

    @Override
    public Item asItem() { return ITEM_BY_BLOCK.getOrDefault(this, Items.AIR); }
    public StateDefinition getStateDefinition() { return stateDefinition; }
    /**
     * Always true here, whereas Forge's default bars the ender dragon from dragon-immune blocks
     * and the wither from blocks it cannot destroy.
     */
    public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) { return true; }
    public boolean isFireSource(BlockState state, LevelReader level, BlockPos pos, Direction direction) { return false; }
    public float getEnchantPowerBonus(BlockState state, LevelReader level, BlockPos pos) { return 0; }
    public int getBeaconColorMultiplier(BlockState state, LevelReader level, BlockPos pos, BlockPos beaconPos) { return -1; }

    @Override
    public String toString() { return "Block{" + (properties.id == null ? "?" : properties.id.identifier()) + "}"; }
}
