/*
 * Declares the single chisel creative tab. Its icon is the iron chisel, or stone when that item is
 * disabled, and its contents are the tools followed by every registered variant item in catalog
 * order.
 */
package team.chisel.common.init;

import java.util.Arrays;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ChiselTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "chisel");
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("chisel", () -> CreativeModeTab.builder()
        .title(Component.translatable("itemGroup.chisel"))
        .icon(() -> ChiselItems.chisel_iron == null ? new ItemStack(Items.STONE) : new ItemStack(ChiselItems.chisel_iron.get()))
        .displayItems((parameters, output) -> {
            // Arrays.asList accepts the null entries left by disabled items, which the loop then
            // skips; List.of would throw on them.
            for (RegistryObject<?> item : Arrays.asList(ChiselItems.chisel_iron, ChiselItems.chisel_diamond, ChiselItems.chisel_hitech, ChiselItems.offsettool, AutoChiselRegistry.ITEM))
                if (item != null) output.accept((ItemLike) item.get());
            // VARIANT_ITEMS is a LinkedHashMap, so variants appear in the order the registrar
            // added them.
            for (RegistryObject<Item> item : RegistrarChisel.VARIANT_ITEMS.values()) output.accept(item.get());
        })
        .build());

    private ChiselTabs() {}
}
