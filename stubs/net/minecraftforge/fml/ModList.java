/* Stand-in for Forge's ModList: which mod ids are present (JEI counts as present here). */
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    public static final Set<String> MODS = new HashSet<>(Set.of("minecraft", "forge", "chisel", "jei"));

    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return MODS.contains(modId); }
}
