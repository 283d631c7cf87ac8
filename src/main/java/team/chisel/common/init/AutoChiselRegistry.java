/*
 * Registers the auto chisel block, its item and its block entity type only when the AUTOCHISEL
 * feature is on at class load. Otherwise all three fields stay null, and callers must check for
 * null. The block and item go into the shared RegistrarChisel registers, while the block entity
 * type uses this class's own TILES register.
 */
package team.chisel.common.init;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import team.chisel.common.block.BlockAutoChisel;
import team.chisel.common.block.TileAutoChisel;
import team.chisel.common.config.Configurations;

public final class AutoChiselRegistry {
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "chisel");
    public static final RegistryObject<Block> BLOCK = Configurations.feature("AUTOCHISEL")
        ? RegistrarChisel.BLOCKS.register("auto_chisel", () -> new BlockAutoChisel(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.parse("chisel:auto_chisel"))).strength(2.5F, 2.5F).sound(SoundType.METAL).requiresCorrectToolForDrops().noOcclusion()))
        : null;
    /**
     * The item and block entity suppliers call BLOCK.get(), so they can only run after the block
     * itself has been registered.
     */
    public static final RegistryObject<Item> ITEM = BLOCK == null ? null : RegistrarChisel.ITEMS.register("auto_chisel", () -> new BlockItem(BLOCK.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("chisel:auto_chisel")))));
    public static final RegistryObject<BlockEntityType<TileAutoChisel>> TILE = BLOCK == null ? null : TILES.register("auto_chisel", () -> new BlockEntityType<>(TileAutoChisel::new, Set.of(BLOCK.get())));

    /**
     * Has no body; calling it forces this class to load, which runs the field initializers above.
     */
    public static void initialize() {}
}
