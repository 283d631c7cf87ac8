/* Stand-in for Minecraft's DataFixTypes: a saved data kind (only null is passed). */
package net.minecraft.util.datafix;

public enum DataFixTypes {}
