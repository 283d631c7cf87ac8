/*
 * Wires up all client-only behaviour from a single register call. It first hands off to
 * ClientOffsets and ChiselHighlights. It then adds bus listeners for menu screens, the composite
 * geometry loader, the preview renderer and the auto-chisel block entity renderer. A player tick
 * listener speeds up walking on carvable blocks whose variation enables speedup.
 */
package team.chisel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterPictureInPictureRendererEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import team.chisel.api.block.ICarvable;
import team.chisel.client.gui.GuiAutoChisel;
import team.chisel.client.gui.GuiChisel;
import team.chisel.client.gui.PreviewRenderer;
import team.chisel.client.model.CompositeGeometry;
import team.chisel.client.render.RenderAutoChisel;
import team.chisel.client.render.type.BlockRenderTypeAlterR;
import team.chisel.common.config.Configurations;
import team.chisel.common.init.AutoChiselRegistry;
import team.chisel.common.inventory.ContainerAutoChisel;
import team.chisel.common.inventory.ContainerChisel;
import team.chisel.ctm.api.texture.ITextureType;

public final class ClientBootstrap {
    /**
     * Registers the client-side listeners: offsets, highlights, screens, geometry loaders,
     * the preview renderer, the block entity renderer and the movement speed-up.
     */
    public static void register(FMLJavaModLoadingContext context) {
        // Chunk offsets
        ClientOffsets.register();

        // Block highlights
        ChiselHighlights.register();

        // Screens
        FMLClientSetupEvent.getBus(context.getModBusGroup()).addListener(e -> e.enqueueWork(() -> {
            // The four chisel menu types, plain and high-tech each with an _OFF variant, all open
            // the same GuiChisel screen. enqueueWork defers these registrations to the main
            // thread.
            MenuScreens.<ContainerChisel, GuiChisel>register(ContainerChisel.NORMAL.get(), (c, i, n) -> new GuiChisel(c, i, n));
            MenuScreens.<ContainerChisel, GuiChisel>register(ContainerChisel.NORMAL_OFF.get(), (c, i, n) -> new GuiChisel(c, i, n));
            MenuScreens.<ContainerChisel, GuiChisel>register(ContainerChisel.HITECH.get(), (c, i, n) -> new GuiChisel(c, i, n));
            MenuScreens.<ContainerChisel, GuiChisel>register(ContainerChisel.HITECH_OFF.get(), (c, i, n) -> new GuiChisel(c, i, n));
            MenuScreens.<ContainerAutoChisel, GuiAutoChisel>register(ContainerAutoChisel.TYPE.get(), (c, i, n) -> new GuiAutoChisel(c, i, n));
        }));

        // Texture types
        ITextureType.TYPES.put("AR", new BlockRenderTypeAlterR());

        // Geometry models
        ModelEvent.RegisterGeometryLoaders.BUS.addListener(e -> e.register(Identifier.parse("chisel:composite"), CompositeGeometry.LOADER));

        // Dynamic preview renderer
        RegisterPictureInPictureRendererEvent.BUS.addListener(e -> e.register(new PreviewRenderer()));

        // BER
        EntityRenderersEvent.RegisterRenderers.BUS.addListener(e -> {
            // The renderer is only registered when the auto-chisel block entity type exists, so a
            // null TILE just skips it.
            if (AutoChiselRegistry.TILE != null) {
                e.registerBlockEntityRenderer(AutoChiselRegistry.TILE.get(), RenderAutoChisel::new);
            }
        });

        // speed-up while walking on carvable blocks whose variation has the speedup property
        TickEvent.PlayerTickEvent.Pre.BUS.addListener(e -> {
            // Only the local player is affected, and only while on the ground and out of water.
            if (!(e.player() instanceof LocalPlayer player) || !player.onGround() || player.isInWater()) return;
            // Probing 1/16 below the feet lands inside the supporting block. For example, y = 64.0
            // gives 63.9375, which is block y 63, not the air block at 64.
            BlockPos ground = BlockPos.containing(player.getX(), player.getY() - (1f / 16f), player.getZ());
            if (player.level().getBlockState(ground).getBlock() instanceof ICarvable c) {
                if (c.variation().properties().speedup()) {
                    Options options = Minecraft.getInstance().options;
                    // The boost applies only while a movement key is held, so standing still or
                    // drifting is not multiplied.
                    if (options.keyUp.isDown() || options.keyDown.isDown() || options.keyLeft.isDown() || options.keyRight.isDown()) {
                        double speedup = Configurations.decimal("general.concreteVelocityMult");
                        // Horizontal velocity is scaled every tick and the vertical component is
                        // left alone. With a multiplier of 1.5, an x speed of 0.2 becomes 0.3 on
                        // that tick. The config value is read each time, so changes take effect
                        // immediately.
                        player.setDeltaMovement(player.getDeltaMovement().multiply(speedup, 1, speedup));
                    }
                }
            }
        });
    }

    // static only!
    private ClientBootstrap() {}
}
