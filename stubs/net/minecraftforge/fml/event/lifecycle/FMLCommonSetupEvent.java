/* Stand-in for Forge's FMLCommonSetupEvent: a mod-bus setup phase; enqueued work runs after the listeners. */
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.bus.*;

public final class FMLCommonSetupEvent {
    public final List<Runnable> work = new ArrayList<>();
    public static EventBus<FMLCommonSetupEvent> getBus(BusGroup group) { return group.bus(FMLCommonSetupEvent.class); }
    public void enqueueWork(Runnable runnable) { work.add(runnable); }
}
