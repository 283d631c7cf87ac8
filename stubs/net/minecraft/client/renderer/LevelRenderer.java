/* Stand-in for Minecraft's level extractor: a frame's gizmos. */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.gizmos.Gizmos;

public class LevelRenderer {
    public final List<Object> gizmos = new ArrayList<>();
    public Gizmos.TemporaryCollection collectPerFrameMainThreadGizmos() { return new Gizmos.TemporaryCollection(gizmos); }
}
