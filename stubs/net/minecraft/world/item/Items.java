/* Stand-in for Minecraft's Items: the few vanilla items the data and tests name. */
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * Only these seven vanilla items are registered in this stub, unlike Minecraft's Items, which
     * registers every vanilla item.
     */
    public static final Item AIR = register("air", Item::new), STONE = register("stone", p -> new BlockItem(Blocks.STONE, p)),
            IRON_INGOT = register("iron_ingot", Item::new), GOLD_INGOT = register("gold_ingot", Item::new), DIAMOND = register("diamond", Item::new),
            STICK = register("stick", Item::new), REDSTONE = register("redstone", Item::new);
    private static Item register(String name, Function<Item.Properties, Item> make) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, make.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
    }
    static void bootstrap() {}
    private Items() {}
}
