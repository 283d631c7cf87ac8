/* Stand-in for Forge's ChannelBuilder: names a channel and builds its SimpleChannel. */
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public record ChannelBuilder(Identifier name, int version) {
    public static ChannelBuilder named(Identifier name) { return new ChannelBuilder(name, 0); }
    public ChannelBuilder networkProtocolVersion(int version) { return new ChannelBuilder(name, version); }
    public SimpleChannel simpleChannel() { return new SimpleChannel(); }
}
