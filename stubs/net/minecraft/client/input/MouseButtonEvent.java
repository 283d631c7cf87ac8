/* Stand-in for Minecraft's MouseButtonEvent. */
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
