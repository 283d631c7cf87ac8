/*
 * Turns each catalog variant into a block and its block item when the class loads, skipping
 * variants whose mods, feature flags or pillar style are not active. Config is read through
 * Configurations before Forge loads the spec, so the startup TOML or the defaults decide. create
 * and itemProperties run inside suppliers when the registers are filled, so a bad material, sound
 * or shape throws only then. VARIANT_BLOCKS and VARIANT_ITEMS keep catalog order for later lookup.
 */
package team.chisel.common.init;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.CookingFuel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.providers.number.floats.ResolvableFloat;
import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import team.chisel.common.block.CarvableBlocks;
import team.chisel.common.block.ItemChiselBlock;
import team.chisel.common.config.Configurations;

public final class RegistrarChisel {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "chisel");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "chisel");
    public static final Map<String, RegistryObject<Block>> VARIANT_BLOCKS = new LinkedHashMap<>();
    public static final Map<String, RegistryObject<Item>> VARIANT_ITEMS = new LinkedHashMap<>();

    private static Item.Properties itemProperties(Catalog.Variant variant) {
        Item.Properties properties = new Item.Properties().setId(ResourceKey.create(Registries.ITEM, variant.key()));
        // Fuel time is picked by the first match. A variant tagged blockFuelCoke burns 32000, one
        // tagged blockCoal or blockCharcoal burns 16000, any other WOOD material burns 300, and
        // everything else gets no fuel component.
        int burn = variant.ore_dictionary().contains("blockFuelCoke") ? 32_000 : variant.ore_dictionary().contains("blockCoal") || variant.ore_dictionary().contains("blockCharcoal") ? 16_000 : variant.material().equals("WOOD") ? 300 : 0;
        if (burn > 0) properties.component(DataComponents.COOKING_FUEL, new CookingFuel(new ResolvableInt.Constant(burn), new ResolvableFloat.Constant(1.0F)));
        return properties;
    }

    /**
     * Maps the catalog's sound names to sound types. PLANT becomes grass, and both GROUND and
     * GRAVEL become gravel, while an unlisted name throws.
     */
    private static SoundType sound(String key) {
        return switch (key) {
            case "ChiselSoundTypes.METAL" -> ChiselSounds.METAL;
            case "SoundType.STONE" -> SoundType.STONE;
            case "SoundType.METAL" -> SoundType.METAL;
            case "SoundType.GLASS" -> SoundType.GLASS;
            case "SoundType.WOOD" -> SoundType.WOOD;
            case "SoundType.PLANT" -> SoundType.GRASS;
            case "SoundType.GROUND" -> SoundType.GRAVEL;
            case "SoundType.GRAVEL" -> SoundType.GRAVEL;
            case "SoundType.CLOTH" -> SoundType.WOOL;
            case "SoundType.SAND" -> SoundType.SAND;
            default -> throw new IllegalArgumentException("Unknown authored Chisel block sound " + key);
        };
    }

    private static Block create(Catalog.Variant variant) {
        Catalog.Physical physical = variant.properties();
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, variant.key()));
        // Materials not listed here, such as ROCK, get the stone map color.
        MapColor color = switch (variant.material()) {
            case "IRON" -> MapColor.METAL;
            case "WOOD" -> MapColor.WOOD;
            case "CLOTH", "CARPET" -> MapColor.WOOL;
            case "GLASS" -> MapColor.NONE;
            case "ICE" -> MapColor.ICE;
            case "GROUND" -> MapColor.DIRT;
            case "PLANTS" -> MapColor.PLANT;
            default -> MapColor.STONE;
        };
        properties.mapColor(color).strength(physical.hardness(), physical.resistance())
            .sound(sound(physical.sound()))
            .lightLevel((state) -> physical.emission());
        // Anything that is not an opaque full cube skips occlusion so that neighbouring faces
        // still render.
        if (!variant.opaque() || !variant.shape().equals("full")) properties.noOcclusion();
        if (variant.material().equals("WOOD")) properties.ignitedByLava().mapColor(MapColor.WOOD);
        if (variant.material().equals("CLOTH") || variant.material().equals("CARPET")) properties.ignitedByLava();
        if (variant.material().equals("ROCK") || variant.material().equals("IRON")) properties.requiresCorrectToolForDrops();
        // Only full blocks get a suffocation rule, and it suffocates only when the variant is
        // opaque.
        if (variant.shape().equals("full")) properties.isSuffocating((state, level, pos) -> variant.opaque());
        return switch (variant.shape()) {
            case "full" -> new CarvableBlocks.Full(properties, variant);
            case "pane" -> new CarvableBlocks.Pane(properties, variant);
            case "carpet" -> new CarvableBlocks.Carpet(properties, variant);
            // Ice variants also get slippery friction and random ticks on top of the shared
            // properties.
            case "ice" -> new CarvableBlocks.Ice(properties.friction(0.98F).randomTicks(), variant);
            default -> throw new IllegalArgumentException("Unknown native Chisel geometry family " + variant.shape());
        };
    }

    static {
        for (Catalog.Variant variant : Catalog.ALL) {
            // An empty required_mods or parent_features list passes allMatch, so the variant then
            // depends only on its own feature.
            if (!variant.required_mods().stream().allMatch(ModList.get()::isLoaded)) continue;
            if (!Configurations.feature(variant.feature())) continue;
            if (!variant.parent_features().stream().allMatch(Configurations::feature)) continue;
            // Marble pillars come in two styles, and only those whose old_graphics equals
            // client.pillarOldGraphics register. This is why that key is flagged for a world
            // restart.
            if (variant.feature().equals("MARBLEPILLAR") && variant.old_graphics() != Configurations.bool("client.pillarOldGraphics")) continue;
            RegistryObject<Block> block = BLOCKS.register(variant.id(), () -> create(variant));
            VARIANT_BLOCKS.put(variant.id(), block);
            // Block and item share the id, and the item supplier calls block.get(), so it relies
            // on the block being registered first.
            VARIANT_ITEMS.put(variant.id(), ITEMS.register(variant.id(), () -> new ItemChiselBlock(block.get(), itemProperties(variant), variant)));
        }
    }

    private RegistrarChisel() {}
}
