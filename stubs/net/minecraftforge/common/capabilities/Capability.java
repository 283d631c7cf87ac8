/* Stand-in for Forge's Capability: a named key for what a block entity exposes. */
package net.minecraftforge.common.capabilities;

public record Capability<T>(String name) {}
