/* Stand-in for Minecraft's Ingredient: an item or an item tag ("#ns:path"). */
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;

public record Ingredient(TagKey<Item> tag, Item item) {
    /**
     * Only a single item id or "#tag" string decodes here, unlike Minecraft, which also accepts a
     * list of items.
     */
    public static final Codec<Ingredient> CODEC = Codec.STRING.comapFlatMap(s -> s.startsWith("#") ? DataResult.success(new Ingredient(TagKey.create(Registries.ITEM, Identifier.parse(s.substring(1))), null))
            : BuiltInRegistries.ITEM.getOptional(Identifier.parse(s)).map(i -> DataResult.success(new Ingredient(null, i))).orElseGet(() -> DataResult.error(() -> "Unknown item " + s)), Ingredient::toString);
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = RecipeSerializer.stream(CODEC);
    public boolean test(ItemStack stack) { return tag == null ? stack.is(item) : BuiltInRegistries.ITEM.getTag(tag).stream().anyMatch(h -> stack.is(h.value())); }
    public String toString() { return tag != null ? "#" + tag.location() : item.toString(); }
}
