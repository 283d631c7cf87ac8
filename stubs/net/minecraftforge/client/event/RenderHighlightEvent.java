/* Stand-in for Forge's RenderHighlightEvent. */
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class RenderHighlightEvent {
    public record Block(BlockHitResult getTarget, LevelRenderer getLevelExtractor) {
        public static final EventBus<Block> BUS = new EventBus<>();
    }
}
