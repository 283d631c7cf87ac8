/* Stand-in for Minecraft's SubmitNodeCollector: records submits. */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class SubmitNodeCollector {
    public final List<Object> submitted = new ArrayList<>();
}
