/* Stand-in for Minecraft's Item: a registered item kind with its default components and use hooks. */
package net.minecraft.world.item;

import java.util.*;
import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;

public class Item implements ItemLike {
    static { Items.bootstrap(); }
    public static final Codec<Item> CODEC = BuiltInRegistries.ITEM.byNameCodec();
    public final Properties properties;
    public Item(Properties properties) { this.properties = properties; }
    public Item asItem() { return this; }
    public Identifier id() { return BuiltInRegistries.ITEM.getKey(this); }
    @SuppressWarnings("unchecked")
    public <T> T getComponent(DataComponentType<T> type) { return (T) properties.components.get(type); }
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public String toString() { return String.valueOf(id()); }
    public static class Properties {
        int stackSize = 64, durability;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();
        /**
         * The key is ignored in this stub, unlike Minecraft, where an item whose properties have
         * no id set fails when it is built.
         */
        public Properties setId(ResourceKey<Item> id) { return this; }
        public Properties durability(int damage) { durability = damage; stackSize = 1; return this; }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
    }
}
