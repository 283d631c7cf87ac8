/*
 * Registers the three chisels and the offset tool into RegistrarChisel.ITEMS, each only when its
 * feature (CHISEL_IRON, CHISEL_DIAMOND, CHISEL_HITECH, OFFSET_TOOL) is on at class load; a
 * disabled item's field stays null. A chisel's durability is chisel.<kind>ChiselMaxDamage.
 */
package team.chisel.common.init;

import java.util.Locale;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

import team.chisel.common.config.Configurations;
import team.chisel.common.item.ItemChisel;
import team.chisel.common.item.ItemOffsetTool;

public final class ChiselItems {
    public static final RegistryObject<ItemChisel> chisel_iron = chisel("iron"), chisel_diamond = chisel("diamond"), chisel_hitech = chisel("hitech");
    public static final RegistryObject<ItemOffsetTool> offsettool = Configurations.feature("OFFSET_TOOL") ? RegistrarChisel.ITEMS.register("offsettool", () -> new ItemOffsetTool(properties("offsettool"))) : null;

    private static Item.Properties properties(String name) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("chisel", name)));
    }

    private static RegistryObject<ItemChisel> chisel(String kind) {
        return Configurations.feature("CHISEL_" + kind.toUpperCase(Locale.ROOT)) ? RegistrarChisel.ITEMS.register("chisel_" + kind, () -> new ItemChisel(properties("chisel_" + kind).durability(Configurations.integer("chisel." + kind + "ChiselMaxDamage")), kind)) : null;
    }

    /**
     * Has no body; calling it forces this class to load, which registers the items above.
     */
    public static void initialize() {}

    private ChiselItems() {}
}
