/* Stand-in for Minecraft's CookingFuel component: burn time and smelting experience. */
package net.minecraft.world.item.component;

import net.minecraft.world.level.storage.loot.providers.number.floats.ResolvableFloat;
import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;

public record CookingFuel(ResolvableInt.Constant burnTime, ResolvableFloat.Constant experience) {
}
