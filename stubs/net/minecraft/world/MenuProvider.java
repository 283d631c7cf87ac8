/* Stand-in for Minecraft's MenuProvider (and MenuConstructor): builds a menu. */
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuProvider {
    AbstractContainerMenu createMenu(int id, Inventory inventory, Player player);
    default Component getDisplayName() { return null; }
}
