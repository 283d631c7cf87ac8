/* Stand-in for Minecraft's SoundType: the sound set of a block. */
package net.minecraft.world.level.block;

/**
 * This stub holds only volume and pitch, with no sound events.
 */
public class SoundType {
    public static final SoundType STONE = new SoundType(1, 1), METAL = new SoundType(1, 1.5F), GLASS = new SoundType(1, 1),
            WOOD = new SoundType(1, 1), GRASS = new SoundType(1, 1), GRAVEL = new SoundType(1, 1), WOOL = new SoundType(1, 1), SAND = new SoundType(1, 1);
    public final float volume, pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }
}
