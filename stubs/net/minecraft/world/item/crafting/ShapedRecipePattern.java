/* Stand-in for Minecraft's ShapedRecipePattern: rows of symbols and the ingredient of each symbol. */
package net.minecraft.world.item.crafting;

import java.util.*;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record ShapedRecipePattern(Map<Character, Ingredient> key, List<String> pattern) {
    private static final Codec<Character> SYMBOL = Codec.STRING.comapFlatMap(s -> s.length() == 1 && !s.equals(" ") ? DataResult.success(s.charAt(0)) : DataResult.error(() -> "Invalid key symbol '" + s + "'"), String::valueOf);
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = RecordCodecBuilder.<ShapedRecipePattern>mapCodec(i -> i.group(
            Codec.unboundedMap(SYMBOL, Ingredient.CODEC).fieldOf("key").forGetter(ShapedRecipePattern::key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(ShapedRecipePattern::pattern)).apply(i, ShapedRecipePattern::new))
            .flatXmap(p -> p.check() == null ? DataResult.success(p) : DataResult.error(p::check), DataResult::success);
    public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipePattern> STREAM_CODEC = RecipeSerializer.stream(MAP_CODEC.codec());
    public static ShapedRecipePattern of(Map<Character, Ingredient> key, String... rows) {
        ShapedRecipePattern p = new ShapedRecipePattern(key, List.of(rows));
        if (p.check() != null) throw new IllegalArgumentException(p.check());
        return p;
    }
    /**
     * This stub only checks that each non-space symbol is in the key, so rows of unequal width, an
     * empty pattern, more than 3 rows or columns and unused key symbols all pass, unlike
     * Minecraft, which rejects them.
     */
    private String check() {
        for (String r : pattern) for (char c : r.toCharArray()) if (c != ' ' && !key.containsKey(c)) return "Pattern references symbol '" + c + "' but it's not defined in the key";
        return null;
    }
}
