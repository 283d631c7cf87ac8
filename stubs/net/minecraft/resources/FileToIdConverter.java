/* Stand-in for Minecraft's FileToIdConverter: the JSON files of one data folder, and their ids. */
package net.minecraft.resources;

import com.google.gson.JsonElement;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.crafting.RecipeManager;

public record FileToIdConverter(String prefix) {
    public static FileToIdConverter json(String folder) { return new FileToIdConverter(folder + "/"); }
    public Identifier fileToId(Identifier file) { return Identifier.fromNamespaceAndPath(file.getNamespace(), file.getPath().substring(prefix.length(), file.getPath().length() - 5)); }
    /**
     * Ignores resources and takes files from RecipeManager.scan; Minecraft lists them from the
     * resource manager.
     */
    public Map<Identifier, JsonElement> listMatchingResources(ResourceManager resources) {
        Map<Identifier, JsonElement> files = new LinkedHashMap<>();
        RecipeManager.scan(prefix.substring(0, prefix.length() - 1)).forEach((id, json) -> files.put(Identifier.fromNamespaceAndPath(id.getNamespace(), prefix + id.getPath() + ".json"), json));
        return files;
    }
}
