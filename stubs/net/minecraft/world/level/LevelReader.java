/* Stand-in for Minecraft's LevelReader: a block getter of a level. */
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
