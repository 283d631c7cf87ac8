/* Stand-in for Minecraft's DataComponents: the item component kinds used. */
package net.minecraft.core.component;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.component.CookingFuel;

public final class DataComponents {
    public static final DataComponentType<CompoundTag> CUSTOM_DATA = new DataComponentType<>();
    public static final DataComponentType<CookingFuel> COOKING_FUEL = new DataComponentType<>();
    private DataComponents() {}
}
