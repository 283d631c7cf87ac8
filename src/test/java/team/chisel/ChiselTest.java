/*
 * Checks the mod as it stands after one launch shared by all tests: what its constructor
 * registers, which catalog variants become blocks and items, the rules each block follows, and the
 * creative tab's contents. Each test reads the registries and the server world that the launch set
 * up. blockRulesFollowTheVariant also places a stone block in that world, which stays there for
 * the other tests.
 */
package team.chisel;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import team.chisel.client.gui.GuiChisel;
import team.chisel.common.block.CarvableBlocks;
import team.chisel.common.config.Configurations;
import team.chisel.common.init.AutoChiselRegistry;
import team.chisel.common.init.Catalog;
import team.chisel.common.init.ChiselItems;
import team.chisel.common.init.ChiselSounds;
import team.chisel.common.init.ChiselTabs;
import team.chisel.common.init.RegistrarChisel;
import team.chisel.common.inventory.ContainerChisel;
import team.chisel.common.recipe.ChiselRecipes;
import team.chisel.common.world.ChiselWorldgen;

class ChiselTest {
    /**
     * Set once in start and read by every test, for its mod context, player and server.
     */
    static Launcher launcher;

    @BeforeAll static void start() { launcher = Launcher.start(true); }

    /**
     * Looks the id up among the registered variant blocks, so an id left out of registration
     * cannot be used here.
     */
    static BlockState state(String id) { return RegistrarChisel.VARIANT_BLOCKS.get(id).get().defaultBlockState(); }
    /**
     * Searches the whole catalog, disabled variants included, and throws when no variant has the
     * id.
     */
    static Catalog.Variant variant(String id) { return Catalog.ALL.stream().filter(v -> v.id().equals(id)).findFirst().orElseThrow(); }
    /**
     * Returned as Object because a variant may have no cooking-fuel component, in which case this
     * is null, as marble_raw shows.
     */
    static Object fuel(String id) { return new ItemStack(RegistrarChisel.VARIANT_ITEMS.get(id).get()).get(DataComponents.COOKING_FUEL); }

    @Test void constructorRegistersConfigRegistersListenersAndClient() {
        // Exactly one common config, and no other, is expected under the name chisel-common.toml.
        assertEquals(List.of(new ModConfig(ModConfig.Type.COMMON, Configurations.SPEC, "chisel-common.toml")), launcher.context.configs);
        // The list is compared in order, so the constructor must register these deferred registers
        // in exactly this sequence on the mod bus.
        assertEquals(List.of(RegistrarChisel.BLOCKS, RegistrarChisel.ITEMS, AutoChiselRegistry.TILES, ContainerChisel.MENUS, ChiselSounds.SOUNDS,
                ChiselTabs.TABS, ChiselWorldgen.FEATURES, ChiselWorldgen.MODIFIERS, ChiselRecipes.CONDITIONS, ChiselRecipes.SERIALIZERS),
                launcher.context.getModBusGroup().registers);
        assertTrue(Configurations.SPEC.isLoaded());
        // Builds a NORMAL chisel menu with window id 1 on the launcher player's inventory and
        // expects the registered screen factory to give a GuiChisel for it.
        assertInstanceOf(GuiChisel.class, MenuScreens.create(ContainerChisel.NORMAL.get(), ContainerChisel.NORMAL.get().create(1, launcher.player.getInventory(), null),
                launcher.player.getInventory(), Component.empty()));
        // The marble group exists only if the carving groups were filled during construction.
        assertNotNull(team.chisel.common.carving.Carving.chisel.getGroup("marble"));
    }

    @Test void enabledVariantsBecomeBlocksAndItemsWithTheirProperties() {
        // The variant needing an absent mod and the old pillar style are the two left out.
        assertEquals(Catalog.ALL.size() - 2, RegistrarChisel.VARIANT_BLOCKS.size());
        // Neither a block nor an item is made for a left-out variant; aluminum and
        // marble_pillar_old are the two.
        assertFalse(RegistrarChisel.VARIANT_BLOCKS.containsKey("aluminum"));
        assertFalse(RegistrarChisel.VARIANT_ITEMS.containsKey("marble_pillar_old"));
        // The map entry and the game registry must hold the same block instance under
        // chisel:marble_raw.
        assertSame(RegistrarChisel.VARIANT_BLOCKS.get("marble_raw").get(), BuiltInRegistries.BLOCK.getValue(Identifier.parse("chisel:marble_raw")));
        Block marble = state("marble_raw").getBlock();
        // The catalog's hardness becomes the block's destroy time, and its emission becomes the
        // block's light emission.
        assertEquals(variant("marble_raw").properties().hardness(), marble.properties().destroyTime);
        assertEquals(MapColor.STONE, marble.properties().mapColor);
        assertEquals(MapColor.WOOD, state("planks").getBlock().properties().mapColor);
        assertSame(ChiselSounds.METAL, state("iron_plates").getBlock().properties().soundType);
        assertEquals(variant("glowstone").properties().emission(), state("glowstone").getLightEmission());
        assertTrue(variant("glowstone").properties().emission() > 0);
        assertNull(fuel("marble_raw"));
        // Burn times are checked in the order coal, coal_coke, planks: 16000, 32000 and 300.
        assertEquals(List.of(16000, 32000, 300), List.of("coal", "coal_coke", "planks").stream()
                .map(id -> ((net.minecraft.world.item.component.CookingFuel) fuel(id)).burnTime().value()).toList());
    }

    @Test void blockRulesFollowTheVariant() {
        Level level = launcher.server.overworld();
        // Every rule below is asked at (0, 70, 0) in the overworld.
        BlockPos pos = new BlockPos(0, 70, 0);
        // Only redstone gives a signal, full strength 15; the other variants give 0.
        assertEquals(15, state("redstone").getSignal(level, pos, Direction.NORTH));
        assertEquals(0, state("marble_raw").getSignal(level, pos, Direction.NORTH));
        var glass = (CarvableBlocks.Full) state("glass_lightblue").getBlock();
        // Tinted glass passes its dye's diffuse colour to a beacon, and an untinted block gives
        // -1.
        assertEquals(DyeColor.LIGHT_BLUE.getTextureDiffuseColor(), glass.getBeaconColorMultiplier(state("glass_lightblue"), level, pos, pos.below()));
        assertEquals(-1, ((CarvableBlocks.Full) state("marble_raw").getBlock()).getBeaconColorMultiplier(state("marble_raw"), level, pos, pos.below()));
        assertEquals(1.0F, state("bookshelf").getBlock().getEnchantPowerBonus(state("bookshelf"), level, pos));
        // Netherrack burns forever on its top face only.
        assertTrue(state("netherrack").getBlock().isFireSource(state("netherrack"), level, pos, Direction.UP));
        assertFalse(state("netherrack").getBlock().isFireSource(state("netherrack"), level, pos, Direction.NORTH));
        EnderDragon dragon = new EnderDragon(level);
        // The dragon may break marble but not obsidian.
        assertFalse(state("obsidian").getBlock().canEntityDestroy(state("obsidian"), level, pos, dragon));
        assertTrue(state("marble_raw").getBlock().canEntityDestroy(state("marble_raw"), level, pos, dragon));
        // Opaque marble blocks all 15 light levels, glass none.
        assertEquals(15, state("marble_raw").getLightDampening());
        assertEquals(0, state("glass_lightblue").getLightDampening());
        // Two marble variants do not cull each other, but a block does cull against its own state.
        assertTrue(state("marble_raw").skipRendering(state("marble_raw"), Direction.UP));
        assertFalse(state("marble_raw").skipRendering(state("marble_bricks"), Direction.UP));
        // Ice culls against ice sharing its legacy id, whatever the block.
        assertTrue(state("ice_raw").skipRendering(state("ice_bricks"), Direction.UP));
        assertFalse(state("ice_raw").skipRendering(Blocks.STONE.defaultBlockState(), Direction.UP));
        // The carpet has nothing under it at first; the stone placed below is what lets it
        // survive.
        assertFalse(state("carpet_red").canSurvive(level, pos));
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(state("carpet_red").canSurvive(level, pos));
    }

    @Test void creativeTabListsToolsThenVariantsInCatalogOrder() {
        // The expected order is the five tools, then the variant items in the order VARIANT_ITEMS
        // gives them.
        var entries = ChiselTabs.TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList();
        var expected = new java.util.ArrayList<>(List.of(ChiselItems.chisel_iron.get(), ChiselItems.chisel_diamond.get(), ChiselItems.chisel_hitech.get(),
                ChiselItems.offsettool.get(), AutoChiselRegistry.ITEM.get()));
        RegistrarChisel.VARIANT_ITEMS.values().forEach(item -> expected.add(item.get()));
        assertEquals(expected, entries);
        // The iron chisel is also the tab's icon.
        assertSame(ChiselItems.chisel_iron.get(), ChiselTabs.TAB.get().getIconItem().getItem());
        assertTrue(BuiltInRegistries.registry(Registries.CREATIVE_MODE_TAB).keySet().contains(Identifier.parse("chisel:chisel")));
    }
}
