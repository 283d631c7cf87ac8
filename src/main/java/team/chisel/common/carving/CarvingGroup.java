/*
 * A named carving group. Its variations are an immutable list, kept sorted by order and replaced
 * on each change, so a reader on another thread always walks a whole list. A group with no sound
 * of its own plays the default carving sound.
 */
package team.chisel.common.carving;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.sounds.SoundEvent;

import team.chisel.api.carving.ICarvingGroup;
import team.chisel.api.carving.ICarvingVariation;
import team.chisel.common.init.ChiselSounds;

public final class CarvingGroup implements ICarvingGroup {
    private final String name;
    private volatile List<ICarvingVariation> variations = List.of();
    private volatile SoundEvent sound;
    private volatile String oreName;

    public CarvingGroup(String name) {
        this.name = name;
    }

    @Override public String getName() { return name; }
    @Override public SoundEvent getSound() { return sound == null ? ChiselSounds.FALLBACK.get() : sound; }
    @Override public void setSound(SoundEvent sound) { this.sound = sound; }
    @Override public String getOreName() { return oreName; }
    @Override public void setOreName(String oreName) { this.oreName = oreName; }
    @Override public List<ICarvingVariation> getVariations() { return variations; }

    /** The sort is stable: variations of equal order keep the order they were added in. */
    @Override
    public synchronized void addVariation(ICarvingVariation var) {
        variations = Stream.concat(variations.stream(), Stream.of(var)).sorted(Comparator.comparingInt(ICarvingVariation::getOrder)).toList();
    }

    @Override
    public synchronized boolean removeVariation(ICarvingVariation var) {
        List<ICarvingVariation> rest = variations.stream().filter(v -> v != var).toList();
        boolean removed = rest.size() < variations.size();
        variations = rest;
        return removed;
    }
}
