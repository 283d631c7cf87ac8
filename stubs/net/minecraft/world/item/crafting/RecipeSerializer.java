/* Stand-in for Minecraft's RecipeSerializer: a recipe type's data and network codecs. */
package net.minecraft.world.item.crafting;

import com.google.gson.JsonParser;
import com.mojang.serialization.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record RecipeSerializer<T extends Recipe<?>>(MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
    public static final RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = BuiltInRegistries.registry(Registries.RECIPE_SERIALIZER).register(Identifier.withDefaultNamespace("crafting_shaped"),
            new RecipeSerializer<>(ShapedRecipe.MAP_CODEC, stream(ShapedRecipe.MAP_CODEC.codec())));
    public static <V> StreamCodec<RegistryFriendlyByteBuf, V> stream(Codec<V> codec) {
        // The network form is the JSON text of the data codec, unlike Minecraft's recipe stream
        // codecs, which write fields in binary.
        return StreamCodec.of((b, v) -> b.writeUtf(codec.encodeStart(JsonOps.INSTANCE, v).getOrThrow().toString()), b -> codec.parse(JsonOps.INSTANCE, JsonParser.parseString(b.readUtf())).getOrThrow());
    }
}
