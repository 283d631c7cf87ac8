/*
 * Accessor interface that exposes the private level field of a RenderSectionRegion as
 * chisel$level().
 */
package team.chisel.client.mixin;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.chunk.RenderSectionRegion;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = RenderSectionRegion.class, remap = false)
public interface RenderRegionAccess {
    @Accessor("level") ClientLevel chisel$level();
}
