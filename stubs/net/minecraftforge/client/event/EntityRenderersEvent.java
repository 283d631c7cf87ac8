/* Stand-in for Forge's EntityRenderersEvent. */
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class EntityRenderersEvent {
    public static class RegisterRenderers {
        public static final EventBus<RegisterRenderers> BUS = new EventBus<>();
        public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> RENDERERS = new ConcurrentHashMap<>();
        /**
         * The provider goes into this stub's static map rather than Minecraft's renderer registry.
         */
        public <T extends BlockEntity, S extends BlockEntityRenderState> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> provider) { RENDERERS.put(type, provider); }
    }
}
