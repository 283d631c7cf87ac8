/* Stand-in for Forge's CustomPayloadEvent: only its handler context. */
package net.minecraftforge.event.network;

public final class CustomPayloadEvent {
    public static final class Context {
        private final boolean clientSide;
        public boolean handled;
        public Context(boolean clientSide) { this.clientSide = clientSide; }
        public boolean isClientSide() { return clientSide; }
        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
