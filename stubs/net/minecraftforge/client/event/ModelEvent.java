/* Stand-in for Forge's ModelEvent. */
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.model.geometry.IGeometryLoader;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class ModelEvent {
    public static class RegisterGeometryLoaders {
        public static final EventBus<RegisterGeometryLoaders> BUS = new EventBus<>();
        public static final Map<Identifier, IGeometryLoader> LOADERS = new ConcurrentHashMap<>();
        /**
         * A repeated id overwrites the earlier loader here, while Forge rejects a duplicate id.
         */
        public void register(Identifier id, IGeometryLoader loader) { LOADERS.put(id, loader); }
    }
}
