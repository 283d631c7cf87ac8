/* Stand-in for Minecraft's RecipeManager: decodes data/<ns>/recipe/*.json from the classpath, by id. */
package net.minecraft.world.item.crafting;

import java.io.*;
import java.net.URI;
import java.nio.file.*;
import java.util.*;
import com.google.gson.*;
import com.mojang.serialization.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.registries.ForgeRegistries;

public final class RecipeManager {
    static final RecipeSerializer<?> SHAPED = RecipeSerializer.SHAPED_RECIPE;
    public final Map<Identifier, Recipe<?>> recipes = new LinkedHashMap<>();
    public final Map<Identifier, String> errors = new LinkedHashMap<>();
    private static final Decoder<Optional<Recipe<?>>> DECODER = new Decoder<>() {
        @SuppressWarnings("unchecked")
        @Override public <T> DataResult<Optional<Recipe<?>>> parse(DynamicOps<T> ops, T input) { return DataResult.success(decode((JsonElement) input, (DynamicOps<JsonElement>) ops)); }
    };
    public static RecipeManager load(ResourceManager resources, RegistryOps.RegistryInfoLookup registries) {
        RecipeManager m = new RecipeManager();
        ResourceManagerRegistryLoadTask task = new ResourceManagerRegistryLoadTask(resources);
        task.load(registries, FileToIdConverter.json("recipe"), DECODER, Runnable::run).join().forEach((id, r) -> r.ifPresent(v -> m.recipes.put(id, v)));
        m.errors.putAll(task.errors);
        return m;
    }
    public static Optional<Recipe<?>> decode(JsonElement json, DynamicOps<JsonElement> ops) {
        JsonObject o = json.getAsJsonObject();
        if (o.has("forge:conditions")) for (JsonElement c : o.getAsJsonArray("forge:conditions")) {
            MapCodec<? extends ICondition> codec = BuiltInRegistries.registry(ForgeRegistries.Keys.CONDITION_SERIALIZERS).getValue(Identifier.parse(c.getAsJsonObject().get("type").getAsString()));
            if (codec == null) throw new IllegalArgumentException("Unknown condition " + c);
            // Conditions are tested against the empty context, not the context of the running
            // reload that Forge supplies.
            if (!codec.codec().parse(ops, c).getOrThrow().test(ICondition.IContext.EMPTY, ops)) return Optional.empty();
        }
        RecipeSerializer<?> serializer = BuiltInRegistries.registry(Registries.RECIPE_SERIALIZER).getValue(Identifier.parse(o.get("type").getAsString()));
        if (serializer == null) throw new IllegalArgumentException("Unknown recipe type " + o.get("type"));
        return Optional.<Recipe<?>>of(serializer.codec().codec().parse(ops, json).getOrThrow());
    }
    public static Map<Identifier, JsonElement> scan(String folder) {
        Map<Identifier, JsonElement> out = new TreeMap<>(Comparator.comparing(Identifier::toString));
        try {
            for (URI uri : Collections.list(RecipeManager.class.getClassLoader().getResources("data")).stream().map(u -> URI.create(u.toString())).toList()) {
                Path root = Path.of(uri);
                try (var files = Files.walk(root)) {
                    for (Path f : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                        Path rel = root.relativize(f);
                        String path = rel.toString().replace('\\', '/'), prefix = rel.getName(0) + "/" + folder + "/";
                        if (path.startsWith(prefix)) out.put(Identifier.fromNamespaceAndPath(rel.getName(0).toString(), path.substring(prefix.length(), path.length() - 5)), JsonParser.parseString(Files.readString(f)));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
    public Collection<Recipe<?>> getRecipes() { return recipes.values(); }
}
