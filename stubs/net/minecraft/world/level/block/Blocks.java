/* Stand-in for Minecraft's Blocks: a few vanilla blocks, registered in the block registry. */
package net.minecraft.world.level.block;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;

public final class Blocks {
    public static final Block AIR = register("air", new Block(props("air").noOcclusion()));
    public static final Block STONE = register("stone", new Block(props("stone").mapColor(MapColor.STONE).strength(1.5F, 6).requiresCorrectToolForDrops()));
    /**
     * Lava is a plain block here, not vanilla's liquid block.
     */
    public static final Block LAVA = register("lava", new Block(props("lava").noOcclusion().lightLevel(state -> 15)) {
        @Override
        protected FluidState getFluidState(BlockState state) { return Fluid.LAVA.defaultFluidState(); }
    });

    static {
        // These blocks get default properties here, not vanilla strength, sound or colour, and
        // they have no constants, so code reaches them only through the block registry.
        for (String id : "granite polished_granite diorite polished_diorite andesite polished_andesite oak_planks spruce_planks birch_planks jungle_planks acacia_planks dark_oak_planks dirt coarse_dirt podzol stone_bricks mossy_stone_bricks cracked_stone_bricks chiseled_stone_bricks".split(" ")) {
            register(id, new Block(props(id)));
        }
        for (DyeColor color : DyeColor.values()) {
            for (String family : "wool concrete concrete_powder stained_glass terracotta".split(" ")) register(color.getName() + "_" + family, new Block(props(color.getName() + "_" + family)));
            register(color.getName() + "_carpet", new CarpetBlock(props(color.getName() + "_carpet")));
            register(color.getName() + "_stained_glass_pane", new IronBarsBlock(props(color.getName() + "_stained_glass_pane").noOcclusion()));
        }
    }

    private static Properties props(String id) { return Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(id))); }

    private static Block register(String id, Block block) {
        BuiltInRegistries.registry(Registries.BLOCK).register(Identifier.withDefaultNamespace(id), block);
        return block;
    }

    private Blocks() { }
}
