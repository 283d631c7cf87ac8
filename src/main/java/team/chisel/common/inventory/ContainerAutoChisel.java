/*
 * Menu for the auto chisel block entity, with 62 slots in fixed index order: chisel 0, target 1,
 * inputs 2 to 13, outputs 14 to 25, main inventory 26 to 52 and hotbar 53 to 61. Progress and
 * energy are read from the block entity on the server and copied into the progress and power
 * fields on the client through two data slots. quickMoveStack routes stacks by these index
 * numbers, so the order of addSlot calls in the constructor must stay in step with it.
 */
package team.chisel.common.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.minecraftforge.registries.RegistryObject;

import team.chisel.api.IChiselItem;
import team.chisel.common.block.TileAutoChisel;
import team.chisel.common.carving.Carving;

public class ContainerAutoChisel extends AbstractContainerMenu {

    /**
     * The client rebuilds the menu from a block position read from the open packet; if no auto
     * chisel block entity is loaded there, the menu cannot be built and an exception is thrown.
     */
    public static final RegistryObject<MenuType<ContainerAutoChisel>> TYPE = ContainerChisel.MENUS.register("autochisel", () -> IForgeMenuType.create((id, inv, buf) -> {
        BlockPos pos = buf.readBlockPos();
        if (inv.player.level().getBlockEntity(pos) instanceof TileAutoChisel te) {
            return new ContainerAutoChisel(id, inv, te);
        }
        throw new IllegalStateException("AutoChisel menu requires its actual loaded block entity at " + pos);
    }));

    public final TileAutoChisel te;
    public final Inventory inventory;

    /**
     * Client-side copies of the machine's progress and energy; only the data slot setters below
     * write them.
     */
    public int progress, power;

    public ContainerAutoChisel(int id, Inventory playerInventory, TileAutoChisel te) {
        super(TYPE.get(), id);

        this.inventory = playerInventory;
        this.te = te;

        // Chisel
        addSlot(new SlotItemHandler(te.getOtherInv(), 0, 80, 28) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof IChiselItem && super.mayPlace(stack);
            }
        });

        // Target
        addSlot(new CarvingSlot(te.getOtherInv(), 1, 80, 64));

        // Input/Output 3x4
        for (int i = 0; i < 12; i++) {
            // Inputs fill a three-wide grid, left to right then down: slot i sits at column i % 3
            // and row i / 3, so i = 7 lands at x 26, y 55.
            addSlot(new CarvingSlot(te.getInputInv(), i, 8 + (i % 3) * 18, 19 + (i / 3) * 18));
        }
        for (int i = 0; i < 12; i++) {
            // Outputs can only be taken, never placed into by hand.
            addSlot(new SlotItemHandler(te.getOutputInv(), i, 116 + (i % 3) * 18, 19 + (i / 3) * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false;
                }
            });
        }

        // Inventory
        for (int i = 0; i < 27; i++) {
            addSlot(new Slot(playerInventory, i + 9, 8 + (i % 9) * 18, 118 + (i / 9) * 18));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(playerInventory, i, 8 + i * 18, 176));
        }

        // On the server get reads the live block entity value at each sync; on the client set
        // receives it.
        addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return ContainerAutoChisel.this.te.getProgress();
            }

            @Override
            public void set(int value) {
                progress = value;
            }
        });
        addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return ContainerAutoChisel.this.te.getEnergy();
            }

            @Override
            public void set(int value) {
                power = value;
            }
        });
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open only while this exact block entity is still at its position and the
        // player is within 8 blocks of the block's centre, because 64 is the squared distance.
        return te.getLevel() != null && te.getLevel().getBlockEntity(te.getBlockPos()) == te && player.distanceToSqr(te.getBlockPos().getX() + 0.5, te.getBlockPos().getY() + 0.5, te.getBlockPos().getZ() + 0.5) <= 64;
    }

    /**
     * Accepts only stacks that belong to a carving group; used for the target and input slots.
     */
    private static class CarvingSlot extends SlotItemHandler {

        CarvingSlot(IItemHandler handler, int id, int x, int y) {
            super(handler, id, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return Carving.chisel.getGroup(stack) != null && super.mayPlace(stack);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;
        final Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        } else {
            final ItemStack stack = slot.getItem();
            final ItemStack copy = stack.copy();
            // Machine slots 0 to 25 empty into the player slots 26 to 61, filling from the end
            // when the source is an output (index 14 and up).
            if (index < 26) {
                if (!moveItemStackTo(stack, 26, 62, index >= 14)) {
                    return ItemStack.EMPTY;
                }
            } else if (Carving.chisel.getGroup(stack) != null) {
                if (!moveItemStackTo(stack, 1, 2, false)) {
                    if (!moveItemStackTo(stack, 2, 14, false)) {
                        return ItemStack.EMPTY;
                    }
                }
            } else if (stack.getItem() instanceof IChiselItem) {
                if (!moveItemStackTo(stack, 0, 1, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (index < 53) {
                if (!moveItemStackTo(stack, 53, 62, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!moveItemStackTo(stack, 26, 53, false)) {
                return ItemStack.EMPTY;
            }

            if (stack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // Returning empty when nothing moved stops the shift-click loop.
            if (stack.getCount() == copy.getCount()) {
                return ItemStack.EMPTY;
            }

            slot.onTake(player, stack);
            return copy;
        }
    }
}
