/* Stand-in for Forge's TagsUpdatedEvent: tags were (re)bound to a registry access. */
package net.minecraftforge.event;

import net.minecraft.core.RegistryAccess;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record TagsUpdatedEvent(RegistryAccess getRegistryAccess, boolean shouldUpdateStaticData) {
    public static final EventBus<TagsUpdatedEvent> BUS = new EventBus<>();
}
