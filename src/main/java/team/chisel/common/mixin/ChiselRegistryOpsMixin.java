/*
 * Runs PendingTagContext.attach on the first RegistryOps local stored inside the registry load
 * task's lambda, so that data loaded by this task decodes with ops carrying any snapshot captured
 * for the same resource manager.
 */
package team.chisel.common.mixin;

import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceManagerRegistryLoadTask;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import team.chisel.common.recipe.PendingTagContext;

@Mixin(value = ResourceManagerRegistryLoadTask.class, remap = false)
public abstract class ChiselRegistryOpsMixin {
    @Shadow @Final private ResourceManager resourceManager;

    /**
     * The descriptor must match the lambda's signature exactly, and ordinal 0 selects the first
     * RegistryOps local stored in it.
     */
    @ModifyVariable(
            method = "lambda$load$1(Lnet/minecraft/resources/RegistryOps$RegistryInfoLookup;" +
                    "Lnet/minecraft/resources/FileToIdConverter;Lcom/mojang/serialization/Decoder;" +
                    "Ljava/util/concurrent/Executor;Ljava/util/Map;)" +
                    "Ljava/util/concurrent/CompletionStage;",
            at = @At("STORE"),
            ordinal = 0)
    private RegistryOps<?> chisel$attach(RegistryOps<?> ops) {
        // The shadowed resource manager is the lookup key, so capture must have run for this same
        // manager for the context to be added.
        return PendingTagContext.attach(resourceManager, ops);
    }
}
