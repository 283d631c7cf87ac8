/* Stand-in for Forge's RegisterPictureInPictureRendererEvent. */
package net.minecraftforge.client.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class RegisterPictureInPictureRendererEvent {
    public static final EventBus<RegisterPictureInPictureRendererEvent> BUS = new EventBus<>();
    public static final List<PictureInPictureRenderer<?>> RENDERERS = new CopyOnWriteArrayList<>();
    public void register(PictureInPictureRenderer<?> renderer) { RENDERERS.add(renderer); }
}
