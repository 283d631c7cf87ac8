/*
 * Runs PendingTagContext.capture when the reload has loaded the pending tags of the existing
 * registries, before registries and recipes decode, with the same resource manager that
 * ChiselRegistryOpsMixin later uses to attach the snapshot.
 */
package team.chisel.common.mixin;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagLoader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import team.chisel.common.recipe.PendingTagContext;

@Mixin(value = TagLoader.class, remap = false)
public abstract class ChiselPendingTagsMixin {
    @Inject(method = "loadTagsForExistingRegistries", at = @At("RETURN"))
    private static void chisel$capture(ResourceManager resources, RegistryAccess registries,
                                       CallbackInfoReturnable<List<Registry.PendingTags<?>>> info) {
        PendingTagContext.capture(resources, info.getReturnValue());
    }
}
