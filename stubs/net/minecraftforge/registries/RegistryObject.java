/* Stand-in for Forge's RegistryObject: a registered object, present once the registry phase has run. */
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.Identifier;

public final class RegistryObject<T> implements Supplier<T> {
    private final Identifier id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistryObject(Identifier id, Supplier<? extends T> factory) { this.id = id; this.factory = factory; }

    public Identifier getId() { return id; }

    /**
     * Throws IllegalStateException while empty, where Forge's RegistryObject throws
     * NullPointerException.
     */
    @Override public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }

    void fill(MappedRegistry<? super T> registry) { registry.register(id, value = factory.get()); }
}
