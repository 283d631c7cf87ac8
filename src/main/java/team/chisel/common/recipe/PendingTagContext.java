/*
 * Records, for each resource manager, which items every uncraft output tag will hold before tags
 * are bound, so recipe decoding can see them. capture takes the pending tag views, copies the item
 * holders for each tag listed in the bundled uncraft ledger, and stores an immutable Snapshot
 * under that manager. attach later puts the snapshot into a RegistryOps context under KEY, and
 * current reads it back from delegating ops. capture must run for a manager before attach is
 * called with it, or no context is added.
 */
package team.chisel.common.recipe;

import com.google.gson.JsonParser;
import com.mojang.serialization.DynamicOps;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.StreamSupport;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.DelegatingOps;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class PendingTagContext {
    public static final Identifier KEY = Identifier.parse("chisel:pending_uncraft_outputs");
    /**
     * Written by capture and read by attach, both keyed by the resource manager passed in.
     */
    private static final WeakIdentitySnapshots<ResourceManager, Snapshot> SNAPSHOTS = new WeakIdentitySnapshots<>();

    /** Immutable copy of the pending item tag contents for each uncraft output tag. */
    public record Snapshot(Map<Identifier, List<Holder<Item>>> values) {
        public Snapshot { values = Map.copyOf(values); }
        /**
         * A tag missing from the snapshot gives an empty list, the same as a tag with no items.
         */
        public List<Holder<Item>> get(TagKey<Item> tag) { return values.getOrDefault(tag.location(), List.of()); }
    }

    private static List<Identifier> tags() {
        // The ledger is a JSON array of objects whose output_tag may start with #, which is
        // stripped, so "#c:x" becomes c:x. distinct means each tag is copied only once.
        try (InputStream input = PendingTagContext.class.getResourceAsStream("/data/chisel/native/uncraft.json")) {
            if (input == null) throw new IllegalStateException("Missing source-authored Chisel uncraft output ledger");
            return StreamSupport.stream(JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8))
                    .getAsJsonArray().spliterator(), false)
                    .map(element -> Identifier.parse(element.getAsJsonObject().get("output_tag")
                            .getAsString().replaceFirst("^#", ""))).distinct().toList();
        } catch (IOException exception) { throw new UncheckedIOException(exception); }
    }

    @SuppressWarnings("unchecked")
    public static void capture(ResourceManager resources, List<Registry.PendingTags<?>> pending) {
        Registry.PendingTags<Item> items = null;
        // Picks the single ITEM view. A second one throws; if there is none, every tag gets an
        // empty list.
        for (var registry : pending) if (registry.key().equals(Registries.ITEM)) {
            if (items != null) throw new IllegalStateException("Duplicate ITEM pending tag view");
            items = (Registry.PendingTags<Item>) registry;
        }
        Map<Identifier, List<Holder<Item>>> values = new LinkedHashMap<>();
        // List.copyOf freezes the pending contents as they are at capture time.
        for (Identifier tag : tags()) values.put(tag, items == null ? List.of() : List.copyOf(
                items.getPending(TagKey.create(Registries.ITEM, tag))));
        SNAPSHOTS.put(resources, new Snapshot(values));
    }
    /** Adds the snapshot captured for this resource manager, if any, to the ops context. */
    public static <T> RegistryOps<T> attach(ResourceManager resources, RegistryOps<T> ops) {
        // With no snapshot for this manager, ops is returned without a context entry.
        var snapshot = SNAPSHOTS.get(resources); return snapshot != null ? ops.withContext(KEY, snapshot) : ops;
    }
    public static Snapshot current(DynamicOps<?> ops) {
        // Only delegating ops can carry the context. Any other ops, or a context value that is not
        // a Snapshot, gives null.
        if (!(ops instanceof DelegatingOps<?> delegating)) return null;
        return delegating.getContext(KEY) instanceof Snapshot snapshot ? snapshot : null;
    }
    private PendingTagContext() {}
}
