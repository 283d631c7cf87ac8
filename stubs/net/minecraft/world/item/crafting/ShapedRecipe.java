/* Stand-in for Minecraft's ShapedRecipe: a crafting pattern and the stack it makes. */
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.world.item.*;

/**
 * This stub only decodes and gives its result, with no grid matching or assembly, unlike
 * Minecraft's ShapedRecipe, which matches a CraftingInput against the pattern.
 */
public class ShapedRecipe implements CraftingRecipe {
    public static final MapCodec<ShapedRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            CommonInfo.MAP_CODEC.forGetter(r -> r.commonInfo),
            CraftingBookInfo.MAP_CODEC.forGetter(r -> r.bookInfo),
            ShapedRecipePattern.MAP_CODEC.forGetter(r -> r.pattern),
            ItemStackTemplate.CODEC.fieldOf("result").forGetter(r -> r.resultTemplate)).apply(i, ShapedRecipe::new));
    private final CommonInfo commonInfo;
    private final CraftingBookInfo bookInfo;
    private final ShapedRecipePattern pattern;
    private final ItemStackTemplate resultTemplate;
    public ShapedRecipe(CommonInfo commonInfo, CraftingBookInfo bookInfo, ShapedRecipePattern pattern, ItemStackTemplate result) { this.commonInfo = commonInfo; this.bookInfo = bookInfo; this.pattern = pattern; this.resultTemplate = result; }
    public RecipeSerializer<ShapedRecipe> getSerializer() { return RecipeSerializer.SHAPED_RECIPE; }
    public ItemStack getResultItem() { return resultTemplate.create(); }
}
