/* Stand-in for Minecraft's TagLoader: only the mixin target's class literal is used. */
package net.minecraft.tags;

public class TagLoader {
}
