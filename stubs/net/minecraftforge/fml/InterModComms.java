/* Stand-in for Forge's InterModComms: messages queued for a mod until it drains them. */
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

public final class InterModComms {
    public record IMCMessage(String senderModId, String modId, String method, Supplier<?> messageSupplier) {}
    private static final List<IMCMessage> QUEUE = new ArrayList<>();

    /**
     * The sender id is always "minecraft" here, whereas Forge sends under the id of the mod that
     * is active.
     */
    public static synchronized boolean sendTo(String modId, String method, Supplier<?> thing) { return QUEUE.add(new IMCMessage("minecraft", modId, method, thing)); }

    public static synchronized Stream<IMCMessage> getMessages(String modId) {
        List<IMCMessage> out = QUEUE.stream().filter(m -> m.modId().equals(modId)).toList();
        QUEUE.removeAll(out);
        return out.stream();
    }
}
