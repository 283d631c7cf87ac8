/* Stand-in for Minecraft's ModelState. */
package net.minecraft.client.renderer.block.dispatch;

import com.mojang.math.Transformation;
import net.minecraft.core.Direction;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;

public interface ModelState {
    default Transformation transformation() { return Transformation.IDENTITY; }
    default Matrix4fc faceTransformation(Direction face) { return new Matrix4f(); }
}
