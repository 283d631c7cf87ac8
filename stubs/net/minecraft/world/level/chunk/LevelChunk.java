/* Stand-in for Minecraft's LevelChunk: one chunk column of a level. */
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.*;

public record LevelChunk(Level getLevel, ChunkPos getPos) {
}
