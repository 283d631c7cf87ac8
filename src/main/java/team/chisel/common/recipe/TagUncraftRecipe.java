/*
 * Defines a shaped crafting recipe whose one-cell pattern turns a single ingredient into nine of
 * an item taken from one of a fixed set of item tags. Recipes are only built through the map codec
 * (data) or the stream codec (network), and both end in the private constructor, which validates
 * the tag and output. Map decoding prefers the current pending tag contents to choose the output
 * item. It falls back to an explicitly encoded result only when no pending context exists, and
 * rejects a result that disagrees with the pending contents.
 */
package team.chisel.common.recipe;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;

public final class TagUncraftRecipe extends ShapedRecipe {
  public final Ingredient ingredient;
  public final TagKey<Item> outputTag;
  public final ItemStackTemplate output;

  private TagUncraftRecipe(Ingredient ingredient, TagKey<Item> outputTag, ItemStackTemplate output) {
    // The 1x1 pattern keyed by 'X' matches a grid holding just the ingredient, and the output
    // template is passed up as the crafted result.
    super(
        new Recipe.CommonInfo(true),
        new CraftingRecipe.CraftingBookInfo(CraftingBookCategory.MISC, "chisel:uncraft"),
        ShapedRecipePattern.of(Map.of('X', ingredient), "X"),
        output);
    // Runs after super(...) but before any field is set, so a rejected tag or output throws
    // IllegalArgumentException; resolve turns that into a DataResult error, while the stream codec
    // lets it propagate.
    validateResolved(outputTag, output);
    this.ingredient = ingredient;
    this.outputTag = outputTag;
    this.output = output;
  }

  @Override
  public RecipeSerializer<ShapedRecipe> getSerializer() {
    return ChiselRecipes.UNCRAFT.get();
  }

  public static final MapCodec<ShapedRecipe> MAP_CODEC = new MapCodec<>() {
    @Override public <T> DataResult<ShapedRecipe> decode(DynamicOps<T> ops, MapLike<T> input) {
      T ingredient = input.get("ingredient");
      T tag = input.get("output_tag");
      // Only ingredient and output_tag are required; result may be absent, in which case the
      // pending context must supply the output.
      if (ingredient == null || tag == null)
        return DataResult.error(() -> "Chisel uncraft requires ingredient + output_tag");
      return Ingredient.CODEC.parse(ops, ingredient).flatMap(parsedIngredient ->
          TagKey.codec(Registries.ITEM).parse(ops, tag).flatMap(parsedTag -> {
            T result = input.get("result");
            if (result == null) return resolve(parsedIngredient, parsedTag, null, ops);
            return ItemStackTemplate.CODEC.parse(ops, result).flatMap(parsedResult ->
                resolve(parsedIngredient, parsedTag, parsedResult, ops));
          }));
    }

    @Override public <T> RecordBuilder<T> encode(ShapedRecipe recipe, DynamicOps<T> ops, RecordBuilder<T> prefix) {
      // The cast means only TagUncraftRecipe instances can be encoded here; any other ShapedRecipe
      // throws ClassCastException.
      TagUncraftRecipe uncraft = (TagUncraftRecipe) recipe;
      return prefix
          .add("ingredient", Ingredient.CODEC.encodeStart(ops, uncraft.ingredient))
          .add("output_tag", TagKey.codec(Registries.ITEM).encodeStart(ops, uncraft.outputTag))
          .add("result", ItemStackTemplate.CODEC.encodeStart(ops, uncraft.output));
    }

    @Override public <T> Stream<T> keys(DynamicOps<T> ops) {
      return Stream.of("ingredient", "output_tag", "result").map(ops::createString);
    }
  };

  /**
   * Network decoding bypasses resolve and takes the sent output as is, though the constructor
   * still validates it.
   */
  public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC = StreamCodec.of(
      (buf, recipe) -> {
        TagUncraftRecipe uncraft = (TagUncraftRecipe) recipe;
        Ingredient.CONTENTS_STREAM_CODEC.encode(buf, uncraft.ingredient);
        TagKey.streamCodec(Registries.ITEM).encode(buf, uncraft.outputTag);
        ItemStackTemplate.STREAM_CODEC.encode(buf, uncraft.output);
      }, buf -> new TagUncraftRecipe(
          Ingredient.CONTENTS_STREAM_CODEC.decode(buf),
          TagKey.streamCodec(Registries.ITEM).decode(buf),
          ItemStackTemplate.STREAM_CODEC.decode(buf)));

  /**
   * Tags are compared by their location string, e.g. "chisel:legacy_ore/ingot_iron"; any tag not
   * listed makes construction fail.
   */
  private static final Set<String> AUTHORED_OUTPUT_TAGS = Set.of(
      "chisel:legacy_ore/fuel_coke",
      "chisel:legacy_ore/ingot_aluminum",
      "chisel:legacy_ore/ingot_bronze",
      "chisel:legacy_ore/ingot_cobalt",
      "chisel:legacy_ore/ingot_copper",
      "chisel:legacy_ore/ingot_electrum",
      "chisel:legacy_ore/ingot_gold",
      "chisel:legacy_ore/ingot_invar",
      "chisel:legacy_ore/ingot_iron",
      "chisel:legacy_ore/ingot_lead",
      "chisel:legacy_ore/ingot_nickel",
      "chisel:legacy_ore/ingot_platinum",
      "chisel:legacy_ore/ingot_silver",
      "chisel:legacy_ore/ingot_steel",
      "chisel:legacy_ore/ingot_tin",
      "chisel:legacy_ore/ingot_uranium");

  private static void validateResolved(TagKey<Item> tag, ItemStackTemplate output) {
    if (!AUTHORED_OUTPUT_TAGS.contains(tag.location().toString()))
      throw new IllegalArgumentException("Unknown authored Chisel uncraft output tag " + tag.location());
    // The output must be exactly nine items of a non-air item with no component changes, so a
    // count of 8 or any component patch throws.
    if (output.count() != 9 || !output.components().isEmpty() || output.item().value() == Items.AIR)
      throw new IllegalArgumentException("Chisel uncraft requires exactly9 unmodified real output items");
  }

  private static DataResult<ShapedRecipe> resolve(
      Ingredient ingredient, TagKey<Item> tag, ItemStackTemplate template, DynamicOps<?> ops) {
    // A null context means no pending tag data for these ops, which sends decoding to the
    // explicit-result branch below.
    var pending = PendingTagContext.current(ops);
    if (pending != null) {
      var items = pending.get(tag);
      if (items.isEmpty())
        return DataResult.error(() -> "No current nonempty Chisel uncraft pending tag " + tag.location());
      // The output is always the first item of the pending tag, with count 9 and no components,
      // whatever the encoded result says.
      var resolved = new ItemStackTemplate(items.getFirst(), 9, DataComponentPatch.EMPTY);
      // An encoded result is only checked against the resolved one: a different item, a count
      // other than 9 or any components is an error.
      if (template != null && (template.item().value() != resolved.item().value()
          || template.count() != 9 || !template.components().isEmpty()))
        return DataResult.error(() -> "Encoded Chisel uncraft result differs from current server pending output "
            + tag.location());
      try { return DataResult.success(new TagUncraftRecipe(ingredient, tag, resolved)); }
      catch (IllegalArgumentException e) { return DataResult.error(e::getMessage); }
    }
    else if (template != null) {
      try { return DataResult.success(new TagUncraftRecipe(ingredient, tag, template)); }
      catch (IllegalArgumentException e) { return DataResult.error(e::getMessage); }
    }
    // Reached only when there is neither a pending context nor an encoded result.
    return DataResult.error(() -> "Chisel uncraft requires current server pending output or explicit server-resolved encoded result "
        + tag.location());
  }
}
