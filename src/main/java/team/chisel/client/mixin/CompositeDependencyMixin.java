/*
 * Runs before ModelDiscovery.resolve and registers the sub-model dependencies of every
 * CompositeGeometry among the discovered models with the discovery's resolver. Marking a
 * dependency can bring more models, and so more composites, into modelWrappers. The scan therefore
 * repeats until a full pass finds no composite it has not already handled.
 */
package team.chisel.client.mixin;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.model.ModelDiscovery;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import team.chisel.client.model.CompositeGeometry;

@Mixin(value = ModelDiscovery.class, remap = false)
public abstract class CompositeDependencyMixin {
    /**
     * Discovered models keyed by id; the wrapper's wrapped() model gives access to each model's
     * geometry.
     */
    @Shadow @Final private Object2ObjectMap<Identifier, ModelDiscovery.ModelWrapper> modelWrappers;
    @Shadow @Final private ResolvableModel.Resolver resolver;

    @Inject(method = "resolve", at = @At("HEAD"))
    private void chisel$dependencies(CallbackInfoReturnable<Map<Identifier, ResolvedModel>> callback) {
        // Identity-based, so each geometry instance has its dependencies marked exactly once
        // across all passes.
        Set<CompositeGeometry> resolved = Collections.newSetFromMap(new IdentityHashMap<>());
        boolean progress;
        do {
            progress = false;
            // Iterates a snapshot, because resolveDependencies can add wrappers to the live map
            // during the loop.
            for (ModelDiscovery.ModelWrapper wrapper : new ArrayList<>(modelWrappers.values())) {
                // add returns false for an already-handled geometry, so repeated passes skip it.
                // Progress stays false once nothing new appears, which ends the loop.
                if (wrapper.wrapped().geometry() instanceof CompositeGeometry geometry && resolved.add(geometry)) {
                    geometry.resolveDependencies(resolver);
                    progress = true;
                }
            }
        } while (progress);
    }
}
