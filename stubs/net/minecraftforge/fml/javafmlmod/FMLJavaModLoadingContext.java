/* Stand-in for Forge's FMLJavaModLoadingContext: the mod's bus group and its registered configs. */
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final BusGroup modBusGroup = new BusGroup();
    public final List<ModConfig> configs = new ArrayList<>();

    public BusGroup getModBusGroup() { return modBusGroup; }
    /**
     * Unlike Forge, this stub only records the config in a list and never reads or writes a config
     * file.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) { configs.add(new ModConfig(type, spec, fileName)); }
}
