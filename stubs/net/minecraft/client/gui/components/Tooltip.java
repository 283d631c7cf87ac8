/* Stand-in for Minecraft's Tooltip. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component text) {
    public static Tooltip create(Component text) { return new Tooltip(text); }
}
