/* Stand-in for Minecraft's TagLoader: reads the tag files into pending views of the registries, unbound. */
package net.minecraft.tags;

import com.google.gson.JsonElement;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.crafting.RecipeManager;

public class TagLoader {
    public static List<Registry.PendingTags<?>> loadTagsForExistingRegistries(ResourceManager resources, RegistryAccess registries) {
        Map<String, Map<Identifier, List<String>>> byRegistry = new HashMap<>();
        RecipeManager.scan("tags").forEach((id, json) -> {
            int cut = id.getPath().indexOf('/');
            List<String> values = byRegistry.computeIfAbsent(id.getPath().substring(0, cut), k -> new HashMap<>())
                    .computeIfAbsent(Identifier.fromNamespaceAndPath(id.getNamespace(), id.getPath().substring(cut + 1)), k -> new ArrayList<>());
            // An entry object gives only its id here; its required flag and the file's replace
            // flag are ignored, unlike Minecraft.
            for (JsonElement e : json.getAsJsonObject().getAsJsonArray("values")) values.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
        });
        List<Registry.PendingTags<?>> pending = new ArrayList<>();
        byRegistry.forEach((name, tags) -> pending.add(pending(registries.lookupOrThrow(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(name))), tags)));
        return pending;
    }

    private static <T> Registry.PendingTags<T> pending(Registry<T> registry, Map<Identifier, List<String>> tags) {
        Map<TagKey<T>, List<Holder<T>>> members = new HashMap<>();
        tags.keySet().forEach(id -> resolve(registry, tags, id, members));
        return new Registry.PendingTags<>(registry.key(), members);
    }

    private static <T> List<Holder<T>> resolve(Registry<T> registry, Map<Identifier, List<String>> tags, Identifier id, Map<TagKey<T>, List<Holder<T>>> members) {
        TagKey<T> key = TagKey.create(registry.key(), id);
        if (members.containsKey(key)) return members.get(key);
        List<Holder<T>> values = new ArrayList<>();
        for (String value : tags.get(id)) {
            Identifier ref = Identifier.parse(value.startsWith("#") ? value.substring(1) : value);
            // A missing element is skipped silently, while Minecraft fails the tag over a missing
            // required entry.
            if (!value.startsWith("#")) registry.getOptional(ref).ifPresent(v -> values.add(registry.wrapAsHolder(v)));
            else values.addAll(tags.containsKey(ref) ? resolve(registry, tags, ref, members) : registry.getTag(TagKey.create(registry.key(), ref)));
        }
        members.put(key, values);
        return values;
    }
}
