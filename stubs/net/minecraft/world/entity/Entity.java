/* Stand-in for Minecraft's Entity: a position, motion and the level it is in. */
package net.minecraft.world.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public Level level;
    public double x, y, z;
    public boolean onGround, inWater;
    public Vec3 deltaMovement = new Vec3(0, 0, 0);
    public Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    /**
     * Always the built-in set here, while Minecraft's asks the entity's level.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public double distanceToSqr(double px, double py, double pz) { return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz); }
    public boolean onGround() { return onGround; }
    public boolean isInWater() { return inWater; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
}
