/*
 * Loads Chisel carving registrations and removals that other mods send over Forge inter-mod
 * messages and applies them to the shared Carving.chisel registry. collect copies pending messages
 * into a concurrent queue, and apply later drains that queue, so collect has to run first and each
 * message is handled once. Each payload is either a pipe-separated legacy string or a CompoundTag
 * that names a block, block properties or an item stack. state turns old block ids and metadata
 * into current block states. Any RuntimeException rejects only that one message: it is logged and
 * the loop moves on.
 */
package team.chisel.common.integration.imc;

import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.fml.InterModComms;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import team.chisel.api.IMC;
import team.chisel.api.carving.CarvingUtils;
import team.chisel.common.carving.Carving;
import team.chisel.common.init.Catalog;
import team.chisel.common.init.RegistrarChisel;

public final class IMCHandler {
    private static final Logger LOG = LoggerFactory.getLogger("Chisel IMC");
    private static final Queue<InterModComms.IMCMessage> MESSAGES = new ConcurrentLinkedQueue<>();
    /**
     * Running sort order given to each added variation; it is post-incremented, so the first
     * addition gets 1000, the next 1001, and so on across all apply calls.
     */
    private static int order = 1000;

    public static void collect() {
        InterModComms.getMessages("chisel").forEach(MESSAGES::add);
    }

    /**
     * Resolves a block id and legacy metadata to a default block state. A Chisel id and metadata
     * pair is first matched exactly against the catalog's legacy fields. Without such a match it
     * falls through to the general mapping below.
     */
    private static BlockState state(String block, int metadata) {
        Identifier legacyId = Identifier.parse(block);
        if (legacyId.getNamespace().equals("chisel")) {
            String id = legacyId.toString();
            var exact = Catalog.ALL.stream()
                    .filter(v -> v.legacy_block_id().equals(id) && v.legacy_metadata() == metadata)
                    .findFirst();
            if (exact.isPresent()) {
                var holder = RegistrarChisel.VARIANT_BLOCKS.get(exact.get().id());
                if (holder == null) {
                    throw new IllegalArgumentException("Legacy Chisel variation belongs to a disabled/missing provider " + block + ":" + metadata);
                }
                return holder.get().defaultBlockState();
            }
        }
        // Mapping runs when metadata is non-zero, or for the listed vanilla families even at
        // metadata 0, so "minecraft:planks" with 0 becomes oak_planks. "minecraft:stone" with 0
        // skips this step and is looked up directly.
        if (metadata != 0 || legacyId.getNamespace().equals("minecraft") && Set.of("stonebrick", "planks", "wool", "carpet", "concrete", "concrete_powder", "stained_glass", "stained_glass_pane", "stained_hardened_clay").contains(legacyId.getPath())) {
            String direct = null;
            // Table lookup by index, for example "minecraft:planks" with metadata 2 picks
            // "birch_planks"; out-of-range metadata leaves direct null.
            if (legacyId.toString().equals("minecraft:stone") && metadata >= 0 && metadata < 7) direct = new String[]{"stone","granite","polished_granite","diorite","polished_diorite","andesite","polished_andesite"}[metadata];
            else if (legacyId.toString().equals("minecraft:planks") && metadata >= 0 && metadata < 6) direct = new String[]{"oak_planks","spruce_planks","birch_planks","jungle_planks","acacia_planks","dark_oak_planks"}[metadata];
            else if (legacyId.toString().equals("minecraft:dirt") && metadata >= 0 && metadata < 3) direct = new String[]{"dirt","coarse_dirt","podzol"}[metadata];
            else if (legacyId.toString().equals("minecraft:stonebrick") && metadata >= 0 && metadata < 4) direct = new String[]{"stone_bricks","mossy_stone_bricks","cracked_stone_bricks","chiseled_stone_bricks"}[metadata];
            else if (legacyId.getNamespace().equals("minecraft") && Set.of("wool", "carpet", "concrete", "concrete_powder", "stained_glass", "stained_glass_pane", "stained_hardened_clay").contains(legacyId.getPath()) && metadata < 16 && metadata >= 0) {
                // The colour comes from the metadata as a dye id, and the old clay name is
                // renamed, so stained_hardened_clay with metadata m becomes "<colour>_terracotta".
                String family = legacyId.getPath().equals("stained_hardened_clay") ? "terracotta" : legacyId.getPath();
                direct = DyeColor.byId(metadata).getName() + "_" + family;
            }
            // Any non-zero metadata or listed family that no branch above mapped is rejected
            // rather than guessed.
            if (direct == null) {
                throw new IllegalArgumentException("Unmapped legacy metadata " + block + ":" + metadata + "; native IMC must provide a flattened block ID/properties");
            }
            legacyId = Identifier.withDefaultNamespace(direct);
        }
        Block entry = BuiltInRegistries.BLOCK.getOptional(legacyId)
                .orElseThrow(() -> new IllegalArgumentException("Missing native IMC block " + block));
        return entry.defaultBlockState();
    }

    /**
     * Applies each tag key as a block-state property. Keys must exist on the block, and unparsable
     * values throw from orElseThrow, which apply catches.
     */
    private static BlockState properties(BlockState state, CompoundTag tag) {
        for (String key : tag.keySet()) {
            Property<?> property = state.getBlock().getStateDefinition().getProperty(key);
            if (property == null) throw new IllegalArgumentException("Unknown native block property " + key);
            state = set(state, property, tag, key);
        }
        return state;
    }

    /**
     * Generic helper that binds the property's value type T, so the parsed value can be passed to
     * setValue.
     */
    private static <T extends Comparable<T>> BlockState set(BlockState state, Property<T> property, CompoundTag tag, String key) {
        return state.setValue(property, property.getValue(tag.getStringOr(key, "")).orElseThrow());
    }

    public static void apply(HolderLookup.Provider registries) {
        InterModComms.IMCMessage message;
        // Drains the queue until poll returns null, so messages queued during the loop are also
        // handled.
        while ((message = MESSAGES.poll()) != null) {
            try {
                IMC type = null;
                // The loop keeps the last enum constant whose key matches; unknown methods are
                // skipped silently, not logged.
                for (IMC candidate : IMC.values()) if (candidate.key.equals(message.method())) type = candidate;
                if (type == null) continue;

                Object raw = message.messageSupplier().get();
                Carving carving = Carving.chisel;
                // Ore registration takes only a "group|ore" string; a non-String payload throws
                // ClassCastException and is logged.
                if (type == IMC.REGISTER_GROUP_ORE) {
                    // The -1 limit keeps trailing empty fields, so "group|" gives two parts with
                    // an empty ore name instead of being rejected.
                    String[] parts = ((String) raw).split("\\|", -1);
                    if (parts.length != 2) throw new IllegalArgumentException("Expected group|nativeTag/legacyOre");
                    carving.registerOre(parts[1], parts[0]);
                    continue;
                }

                ItemStack stack = ItemStack.EMPTY;
                BlockState state = null;
                String group;
                if (raw instanceof String legacy) {
                    String[] parts = legacy.split("\\|", -1);
                    if (parts.length != 3) throw new IllegalArgumentException("Expected group|block|metadata");
                    group = parts[0];
                    // A non-numeric metadata field throws NumberFormatException, which rejects the
                    // message.
                    state = state(parts[1], Integer.parseInt(parts[2]));
                } else if (raw instanceof CompoundTag nativeData) {
                    // Missing keys fall back to defaults: empty group, metadata 0 and no
                    // properties.
                    group = nativeData.getStringOr("group", "");
                    if (nativeData.contains("block")) {
                        state = properties(state(nativeData.getStringOr("block", ""), nativeData.getIntOr("meta", 0)),
                                nativeData.getCompoundOrEmpty("properties"));
                    }
                    if (nativeData.contains("stack")) {
                        CompoundTag stackTag = nativeData.getCompoundOrEmpty("stack");
                        // Older stack fields are refused, because the stack is decoded only with
                        // the current codec, using the given registries.
                        if (stackTag.contains("Count") || stackTag.contains("Damage") || stackTag.contains("tag")) {
                            throw new IllegalArgumentException("Legacy ItemStack NBT is not native components; sender must use the native ItemStack codec");
                        }
                        stack = ItemStack.OPTIONAL_CODEC
                                .parse(registries.createSerializationContext(NbtOps.INSTANCE), stackTag)
                                .getOrThrow();
                    }
                } else throw new IllegalArgumentException("Expected native CompoundTag or legacy method string");
                if (stack.isEmpty() && state == null) throw new IllegalArgumentException("IMC must provide a native stack or block state");
                if (type == IMC.ADD_VARIATION || type == IMC.ADD_VARIATION_V2) {
                    if (group.isBlank()) throw new IllegalArgumentException("No carving group specified");
                    // Picks the variation from what is present: state alone, stack alone, or both
                    // together.
                    carving.addVariation(group, stack.isEmpty() ? CarvingUtils.variationFor(state, order++) : state == null ? CarvingUtils.variationFor(stack, order++) : CarvingUtils.variationFor(stack, state, order++));
                } else {
                    // A blank group calls the group-less overload; otherwise removal is limited to
                    // the named group. Stack and state are each removed when present.
                    if (!stack.isEmpty()) if (group.isEmpty()) carving.removeVariation(stack); else carving.removeVariation(stack, group);
                    if (state != null) if (group.isEmpty()) carving.removeVariation(state); else carving.removeVariation(state, group);
                }
            } catch (RuntimeException exception) {
                LOG.error("Rejected Chisel IMC {} from {}: unsupported/invalid native payload", message.method(), message.senderModId(), exception);
            }
        }
    }

    private IMCHandler() {}
}
