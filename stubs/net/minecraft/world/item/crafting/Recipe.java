/* Stand-in for Minecraft's Recipe: a data-driven recipe with its serializer. */
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {
    RecipeSerializer<? extends Recipe<T>> getSerializer();
    default ItemStack getResultItem() { return ItemStack.EMPTY; }
    record CommonInfo(boolean showNotification) {
        public static final MapCodec<CommonInfo> MAP_CODEC = Codec.BOOL.optionalFieldOf("show_notification", true).xmap(CommonInfo::new, CommonInfo::showNotification);
        public static final StreamCodec<RegistryFriendlyByteBuf, CommonInfo> STREAM_CODEC = RecipeSerializer.stream(MAP_CODEC.codec());
    }
}
