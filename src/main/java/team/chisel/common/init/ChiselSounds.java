/*
 * The mod's sound events: the default carving sound, and the events of METAL, the block sound type
 * the catalog names ChiselSoundTypes.METAL. METAL reads its events through suppliers, because the
 * blocks using it are built before SOUNDS is filled.
 */
package team.chisel.common.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;
import net.minecraftforge.common.util.ForgeSoundType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ChiselSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "chisel");
    public static final RegistryObject<SoundEvent> FALLBACK = sound("chisel.fallback");
    public static final SoundType METAL = new ForgeSoundType(1.0F, 1.0F, sound("block.metal.break"), sound("block.metal.step"), sound("block.metal.place"), sound("block.metal.hit"), sound("block.metal.fall"));

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("chisel", name)));
    }

    private ChiselSounds() {}
}
