/* Stand-in for Minecraft's MenuType: holds the client-side menu factory. */
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public record MenuType<T extends AbstractContainerMenu>(IContainerFactory<T> factory) {
    public T create(int id, Inventory inventory, RegistryFriendlyByteBuf buf) { return factory.create(id, inventory, buf); }
}
