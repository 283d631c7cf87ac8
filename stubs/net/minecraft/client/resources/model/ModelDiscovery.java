/* Stand-in for Minecraft's ModelDiscovery: the models read from the roots, and the models they mark as dependencies. */
package net.minecraft.client.resources.model;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.Identifier;

public class ModelDiscovery {
    private final Object2ObjectMap<Identifier, ModelWrapper> modelWrappers = new Object2ObjectLinkedOpenHashMap<>();
    private final Function<Identifier, UnbakedModel> reader;
    private final ResolvableModel.Resolver resolver = this::addRoot;

    public ModelDiscovery(Function<Identifier, UnbakedModel> reader) { this.reader = reader; }

    /** Reads a model once; one without a file stays missing. */
    public void addRoot(Identifier id) {
        UnbakedModel model = modelWrappers.containsKey(id) ? null : reader.apply(id);
        if (model != null) modelWrappers.put(id, new ModelWrapper(model));
    }

    public Map<Identifier, ResolvedModel> resolve() {
        Map<Identifier, ResolvedModel> resolved = new HashMap<>();
        modelWrappers.forEach((id, wrapper) -> resolved.put(id, (slots, baker, state) -> wrapper.wrapped().geometry().bake(slots, baker, state, null)));
        return resolved;
    }

    public record ModelWrapper(UnbakedModel wrapped) {}
}
