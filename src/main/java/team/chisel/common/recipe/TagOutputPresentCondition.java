/*
 * Recipe condition, read from a "tag" field, that passes only when the snapshot attached to the
 * decoding ops lists at least one item for that tag.
 */
package team.chisel.common.recipe;

import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.crafting.conditions.ICondition;

public record TagOutputPresentCondition(TagKey<Item> tag) implements ICondition {
    public static final MapCodec<TagOutputPresentCondition> CODEC = TagKey.codec(Registries.ITEM).fieldOf("tag")
            .xmap(TagOutputPresentCondition::new, TagOutputPresentCondition::tag);
    @Override public boolean test(IContext context, DynamicOps<?> ops) {
        var values = PendingTagContext.current(ops);
        // When no snapshot is attached, the condition is false even if the tag would later hold
        // items.
        return values != null && !values.get(tag).isEmpty();
    }
    @Override public MapCodec<? extends ICondition> codec() { return CODEC; }
}
