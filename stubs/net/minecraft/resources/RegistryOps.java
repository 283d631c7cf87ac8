/* Stand-in for Minecraft's RegistryOps: ops carrying the registries (global here) and a context. */
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

public class RegistryOps<T> extends DelegatingOps<T> {
    public final HolderLookup.Provider lookup;

    public RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider lookup) { super(delegate); this.lookup = lookup; }
    public RegistryOps<T> withContext(Identifier key, Object value) { var ops = new RegistryOps<>(delegate, lookup); ops.context.putAll(context); ops.context.put(key, value); return ops; }

    public interface RegistryInfoLookup extends HolderLookup.Provider {}
}
