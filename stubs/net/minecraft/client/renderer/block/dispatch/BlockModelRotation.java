/* Stand-in for Minecraft's BlockModelRotation: a grid rotation. */
package net.minecraft.client.renderer.block.dispatch;

import com.mojang.math.OctahedralGroup;
import com.mojang.math.Transformation;
import net.minecraft.core.Direction;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;

public record BlockModelRotation(OctahedralGroup group, boolean uvLock) implements ModelState {
    public static BlockModelRotation get(OctahedralGroup group) { return new BlockModelRotation(group, false); }
    public BlockModelRotation withUvLock() { return new BlockModelRotation(group, true); }
    @Override public Transformation transformation() { return new Transformation(new Matrix4f(group.matrix())); }
    /**
     * With uvLock every face gets the inverse rotation here; Minecraft derives each face's own
     * transform.
     */
    @Override public Matrix4fc faceTransformation(Direction face) { return uvLock ? new Matrix4f(group.matrix()).invert() : new Matrix4f(); }
}
