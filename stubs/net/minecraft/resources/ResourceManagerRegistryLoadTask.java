/* Stand-in for Minecraft's ResourceManagerRegistryLoadTask: decodes a data folder of a resource manager with registry ops. */
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.mojang.serialization.Decoder;
import com.mojang.serialization.JsonOps;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.server.packs.resources.ResourceManager;

public class ResourceManagerRegistryLoadTask {
    private final ResourceManager resourceManager;
    public final Map<Identifier, String> errors = new LinkedHashMap<>();

    public ResourceManagerRegistryLoadTask(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

    /** The second lambda, lambda$load$1, decodes the listed files with the RegistryOps it stores first. */
    public <T> CompletableFuture<Map<Identifier, T>> load(RegistryOps.RegistryInfoLookup lookup, FileToIdConverter files, Decoder<T> decoder, Executor executor) {
        return CompletableFuture.supplyAsync(() -> files.listMatchingResources(resourceManager), executor).thenCompose(found -> {
            RegistryOps<JsonElement> ops = lookup.createSerializationContext(JsonOps.INSTANCE);
            Map<Identifier, T> out = new LinkedHashMap<>();
            for (Map.Entry<Identifier, JsonElement> file : found.entrySet()) {
                Identifier id = files.fileToId(file.getKey());
                try { out.put(id, decoder.parse(ops, file.getValue()).getOrThrow()); } catch (RuntimeException e) { errors.put(id, e.getMessage()); }
            }
            return CompletableFuture.completedFuture(out).thenApplyAsync(Collections::unmodifiableMap, executor);
        });
    }
}
