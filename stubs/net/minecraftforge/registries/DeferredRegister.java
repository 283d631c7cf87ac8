/* Stand-in for Forge's DeferredRegister: entries of one mod, put into their registry in the registry phase. */
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modId;
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modId) { this.key = key; this.modId = modId; }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modId) { return new DeferredRegister<>(key, modId); }

    /**
     * A name registered twice is accepted here, unlike Forge, which throws
     * IllegalArgumentException for a duplicate.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        RegistryObject<I> object = new RegistryObject<>(Identifier.fromNamespaceAndPath(modId, name), factory);
        entries.add(object);
        return object;
    }

    public void register(BusGroup group) { group.registers.add(this); }

    public void fill() { entries.forEach(entry -> entry.fill(BuiltInRegistries.registry(key))); }
}
