/*
 * Tests the chisel carving registry as it is filled by IMC messages, tag refreshes and direct
 * calls. start queues messages before the launcher boots and captures stderr only during startup
 * to count "Rejected Chisel IMC" lines. The five bad messages are counted, and the good ones
 * queued after them still apply. All tests share Carving.chisel and change it by removing stone
 * and groups, changing tags and setting sounds. The helpers build NBT messages, send IMC to
 * "chisel", map stacks to registry ids, and replace an item tag before posting TagsUpdatedEvent.
 */
package team.chisel.common.carving;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import team.chisel.api.carving.CarvingUtils;
import team.chisel.api.carving.ICarvingGroup;
import team.chisel.api.carving.ICarvingVariation;
import team.chisel.common.init.ChiselSounds;
import team.chisel.common.integration.imc.IMCHandler;
import team.chisel.common.item.ChiselMode;

class CarvingTest {
    static Launcher launcher;
    static int rejected;
    static final Carving CARVING = Carving.chisel;

    static CompoundTag message(String group, String block) {
        CompoundTag tag = new CompoundTag();
        tag.putString("group", group);
        tag.putString("block", block);
        return tag;
    }

    static void send(String method, Object payload) {
        InterModComms.sendTo("chisel", method, () -> payload);
    }

    static Item item(String id) {
        return BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
    }

    static List<String> ids(List<ItemStack> stacks) {
        return stacks.stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()).toList();
    }

    /**
     * Replaces the tag with exactly the given items, so calling it with no items empties the tag,
     * and the posted event makes carving rebuild its tag-based entries.
     */
    static void tag(String id, Item... items) {
        BuiltInRegistries.ITEM.setTag(TagKey.create(Registries.ITEM, Identifier.parse(id)), List.of(items).stream().map(Holder::direct).toList());
        TagsUpdatedEvent.BUS.post(new TagsUpdatedEvent(RegistryAccess.BUILTIN, true));
    }

    @BeforeAll
    static void start() {
        // Bad messages come first: each is skipped and the good ones after it still apply.
        send("add_variation", message("marble", "minecraft:no_such_block"));
        send("variation:add", " |minecraft:stone|0");
        send("variation:add", "marble|minecraft:stone|9");
        send("group:ore", message("marble", "blockMarble"));
        send("group:ore", "basalt|Bad Ore!");
        send("add_variation", message("marble", "minecraft:stone"));
        send("variation:add", "marble|minecraft:stone|0");
        send("group:ore", "marble|blockMarble");
        send("variation:add", "limestone|minecraft:stone|1");
        // Swaps stderr only around start, where the queued messages are processed, and restores it
        // right after.
        PrintStream err = System.err;
        var log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        launcher = Launcher.start(true);
        System.setErr(err);
        // Splitting on the phrase gives one more piece than it has occurrences, so subtracting one
        // counts the rejections.
        rejected = log.toString().split("Rejected Chisel IMC").length - 1;
    }

    @Test
    void messagesAddStoneToMarbleUntilRemoved() {
        ItemStack stone = new ItemStack(Items.STONE);
        List<String> marble = List.of("chisel:marble_raw", "chisel:marble_bricks", "chisel:marble_polished", "chisel:marble_pillar", "minecraft:stone");
        // Stone's group lists the four marble items, with stone added last.
        assertEquals(marble, ids(CARVING.getItemsForChiseling(stone)));
        assertSame(CARVING.getGroup("marble"), CARVING.getGroup(Blocks.STONE.defaultBlockState()));
        // The message with a blank group name created no group.
        assertFalse(CARVING.getSortedGroupNames().contains(" "));
        assertEquals(5, rejected);
        // After the limestone message, granite resolves to the limestone group.
        assertSame(CARVING.getGroup("limestone"), CARVING.getGroup(BuiltInRegistries.BLOCK.getValue(Identifier.parse("minecraft:granite")).defaultBlockState()));
        // A second ServerStartedEvent leaves the marble list unchanged, without duplicates.
        ServerStartedEvent.BUS.post(new ServerStartedEvent(launcher.server));
        assertEquals(marble, ids(CARVING.getItemsForChiseling(CARVING.getGroup("marble"))));
        // An empty group name removes stone from whichever group holds it.
        send("remove_variation", message("", "minecraft:stone"));
        // The launcher has already started, so the new message is collected and applied by hand.
        IMCHandler.collect();
        IMCHandler.apply(RegistryAccess.BUILTIN);
        assertNull(CARVING.getGroup(stone));
        assertEquals(marble.subList(0, 4), ids(CARVING.getItemsForChiseling(new ItemStack(item("chisel:marble_raw")))));
    }

    @Test
    void tagRefreshAddsOreItemsAndDropsThemAgain() {
        Item stick = item("minecraft:stick");
        // Maps a tag straight to basalt, next to the blockMarble ore registered by IMC in start.
        CARVING.registerOre("c:rods/wooden", "basalt");
        tag("chisel:legacy_ore/block_marble", stick);
        tag("c:rods/wooden", stick);
        // The stick in the legacy blockMarble tag is added to the end of marble.
        assertEquals("minecraft:stick", ids(CARVING.getItemsForChiseling(CARVING.getGroup("marble"))).getLast());
        assertEquals(List.of("chisel:basalt_raw", "chisel:basalt_bricks", "minecraft:stick"), ids(CARVING.getItemsForChiseling(CARVING.getGroup("basalt"))));
        assertEquals("blockIron", CARVING.getOreName(BuiltInRegistries.BLOCK.getValue(Identifier.parse("chisel:iron_plates")).defaultBlockState()));
        tag("chisel:legacy_ore/block_marble");
        tag("c:rods/wooden");
        // Emptying both tags removes the stick from both groups again.
        assertEquals(List.of("chisel:basalt_raw", "chisel:basalt_bricks"), ids(CARVING.getItemsForChiseling(CARVING.getGroup("basalt"))));
        assertFalse(ids(CARVING.getItemsForChiseling(CARVING.getGroup("marble"))).contains("minecraft:stick"));
    }

    @Test
    void groupsComeAndGoAndNamedRemovalStaysInItsGroup() {
        ItemStack tiles = new ItemStack(item("chisel:factory_tiles"));
        // Removal that names the wrong group returns null and leaves the tiles where they are.
        assertNull(CARVING.removeVariation(tiles, "marble"));
        assertSame(CARVING.getGroup("factory"), CARVING.getGroup(tiles));
        assertNotNull(CARVING.removeVariation(tiles, "factory"));
        assertNull(CARVING.getGroup(tiles));
        ItemStack ice = new ItemStack(item("chisel:ice_raw"));
        ICarvingGroup group = CARVING.removeGroup("ice");
        assertNull(CARVING.getGroup(ice));
        // Re-adding the removed instance makes its items resolve to it again.
        CARVING.addGroup(group);
        assertSame(group, CARVING.getGroup(ice));
    }

    @Test
    void groupSoundIsTheDefaultUntilSet() {
        ItemStack limestone = new ItemStack(item("chisel:limestone_bricks"));
        ICarvingVariation raw = CARVING.getGroup("limestone").getVariations().getFirst();
        // The fallback is used both for a group with no sound set and for air.
        assertSame(ChiselSounds.FALLBACK.get(), CARVING.getVariationSound(limestone));
        assertSame(ChiselSounds.FALLBACK.get(), CARVING.getVariationSound(new ItemStack(Items.AIR)));
        SoundEvent sound = SoundEvent.createVariableRangeEvent(Identifier.parse("test:carve"));
        CARVING.setVariationSound("limestone", sound);
        assertSame(sound, CARVING.getVariationSound(limestone));
        // A sound set by group name reaches a stack, a variation and a block state alike.
        assertSame(sound, CARVING.getVariationSound(raw));
        assertSame(sound, CARVING.getVariationSound(raw.getBlockState()));
    }

    @Test
    void remoteClientBuildsCatalogGroupsOnceOnFirstUse() {
        // A new Carving starts empty, unlike the shared one.
        Carving remote = new Carving();
        ItemStack raw = new ItemStack(item("chisel:marble_raw"));
        // 16 parallel first lookups all see 4 variations, so concurrent first use builds the
        // groups only once.
        assertEquals(Set.of(4), IntStream.range(0, 16).parallel().mapToObj(i -> remote.getGroup(raw).getVariations().size()).collect(Collectors.toSet()));
    }

    @Test
    void modesKeepChiselModeOrder() {
        // The mode registry keeps the declaration order of ChiselMode.
        assertEquals(List.of(ChiselMode.values()), List.copyOf(CarvingUtils.getModeRegistry().getAllModes()));
    }
}
