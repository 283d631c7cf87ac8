/* Stand-in for Minecraft's ItemStackTemplate: what a recipe makes. */
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.RecipeSerializer;

public record ItemStackTemplate(Holder<Item> item, int count, DataComponentPatch components) {
    public static final Codec<ItemStackTemplate> CODEC = RecordCodecBuilder.create(i -> i.group(
            Item.CODEC.fieldOf("id").forGetter(t -> t.item().value()),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStackTemplate::count)
    ).apply(i, (item, count) -> new ItemStackTemplate(Holder.direct(item), count, DataComponentPatch.EMPTY)));
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = RecipeSerializer.stream(CODEC);
    public ItemStackTemplate withCount(int count) { return new ItemStackTemplate(item, count, components); }
    /**
     * The components are ignored, so the stack gets only item and count, unlike Minecraft, which
     * applies them.
     */
    public ItemStack create() { return new ItemStack(item.value(), count); }
}
