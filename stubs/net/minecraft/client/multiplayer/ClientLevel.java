/* Stand-in for Minecraft's ClientLevel: mirrors the server level. */
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ClientLevel extends Level implements BlockAndTintGetter {
    public final List<int[]> dirtySections = new ArrayList<>();

    public ClientLevel(Level server) {
        super(server.dimension(), true);
        server.states.forEach((pos, state) -> setBlock(pos, state, 3));
        server.client = this;
    }

    public void setSectionRangeDirty(int x0, int y0, int z0, int x1, int y1, int z1) { dirtySections.add(new int[] {x0, y0, z0, x1, y1, z1}); }
    public int getMinSectionY() { return getMinY() >> 4; }
    public int getSectionsCount() { return getHeight() >> 4; }
    @Override public int getHeight() { return 384; }
    @Override public int getMinY() { return -64; }
    @Override public CardinalLighting cardinalLighting() { return CardinalLighting.DEFAULT; }
    @Override public LevelLightEngine getLightEngine() { return new LevelLightEngine(); }
    /**
     * Light is fixed at 15 for every position and layer, whereas Minecraft's ClientLevel reads its
     * light engine.
     */
    @Override public int getBrightness(LightLayer layer, BlockPos pos) { return 15; }
    @Override public int getRawBrightness(BlockPos pos, int darkening) { return 15; }
    @Override public int getBlockTint(BlockPos pos, ColorResolver resolver) { return 0xFFFFFF; }
}
