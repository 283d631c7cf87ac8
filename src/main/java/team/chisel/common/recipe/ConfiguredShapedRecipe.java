/*
 * Shaped crafting recipe whose output count comes from an integer config value named by
 * count_config. The map codec builds with resolveConfig true, so the count is read from local
 * config at decode time. The stream codec builds with resolveConfig false and keeps the count it
 * received. The constructor arguments are kept in fields so both codecs can write every field back
 * out.
 */
package team.chisel.common.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;

import team.chisel.common.config.Configurations;

/** A shaped recipe whose result count is taken from a config value. */
public final class ConfiguredShapedRecipe extends ShapedRecipe {
    /**
     * Copies of the constructor arguments, read back by both codecs when encoding.
     */
    private final CommonInfo info;
    private final CraftingBookInfo book;
    private final ShapedRecipePattern shape;
    private final ItemStackTemplate result;
    private final String key;

    private static final MapCodec<ConfiguredShapedRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            CommonInfo.MAP_CODEC.forGetter(recipe -> recipe.info),
            CraftingBookInfo.MAP_CODEC.forGetter(recipe -> recipe.book),
            ShapedRecipePattern.MAP_CODEC.forGetter(recipe -> recipe.shape),
            ItemStackTemplate.CODEC.fieldOf("result").forGetter(recipe -> recipe.result),
            Codec.STRING.fieldOf("count_config").forGetter(recipe -> recipe.key)
    ).apply(instance, (info, book, shape, result, key) -> new ConfiguredShapedRecipe(info, book, shape, result, key, true)));
    /**
     * Widens to ShapedRecipe for the serializer; the reverse cast throws ClassCastException for
     * any ShapedRecipe that is not this subclass.
     */
    public static final MapCodec<ShapedRecipe> MAP_CODEC = CODEC.xmap(recipe -> recipe, recipe -> (ConfiguredShapedRecipe) recipe);
    public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC = new StreamCodec<>() {
        // Reads in the order encode writes; readUtf(128) caps the key at 128 characters, matching
        // writeUtf on encode.
        @Override public ShapedRecipe decode(RegistryFriendlyByteBuf buf) {
            return new ConfiguredShapedRecipe(CommonInfo.STREAM_CODEC.decode(buf), CraftingBookInfo.STREAM_CODEC.decode(buf),
                    ShapedRecipePattern.STREAM_CODEC.decode(buf), ItemStackTemplate.STREAM_CODEC.decode(buf), buf.readUtf(128), false);
        }
        @Override public void encode(RegistryFriendlyByteBuf buf, ShapedRecipe value) {
            ConfiguredShapedRecipe recipe = (ConfiguredShapedRecipe) value;
            CommonInfo.STREAM_CODEC.encode(buf, recipe.info);
            CraftingBookInfo.STREAM_CODEC.encode(buf, recipe.book);
            ShapedRecipePattern.STREAM_CODEC.encode(buf, recipe.shape);
            ItemStackTemplate.STREAM_CODEC.encode(buf, recipe.result);
            buf.writeUtf(recipe.key, 128);
        }
    };

    private ConfiguredShapedRecipe(CommonInfo info, CraftingBookInfo book, ShapedRecipePattern shape,
                                   ItemStackTemplate result, String key, boolean resolveConfig) {
        // The superclass gets the same resolved count that is stored in result. For example, a
        // config value of 8 yields a result stack of 8.
        super(info, book, shape, resolveConfig ? result.withCount(Configurations.integer(key)) : result);
        this.info = info; this.book = book; this.shape = shape;
        this.result = resolveConfig ? result.withCount(Configurations.integer(key)) : result;
        this.key = key;
        // Only this one config key is accepted, so a recipe naming any other count_config fails to
        // construct, whether it comes from JSON or from the network.
        if (!key.equals("general.amountYouGetFromFactoryBlockCrafting"))
            throw new IllegalArgumentException("Not an authored configurable Chisel recipe output: " + key);
    }

    /**
     * Ties the recipe to the configured_shaped serializer and so to the codecs above.
     */
    @Override public RecipeSerializer<ShapedRecipe> getSerializer() { return ChiselRecipes.CONFIGURED.get(); }
}
