/*
 * Menu for a hand-held chisel, in a normal and a hitech layout for either hand. The first
 * previewCount slots show one-item copies of each variation in the input's carving group, the next
 * slot holds the input, and the player's 36 slots follow from inventoryStart. On the server,
 * changes to the input run updateItems, which rebuilds the previews and writes input, selection
 * and target into the chisel's NBT, guarded by the refreshing flag against re-entry. The normal
 * layout converts when a preview is clicked; the hitech layout records a selected inventory slot
 * and a target variation and converts through menu buttons.
 */
package team.chisel.common.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import team.chisel.api.IChiselItem;
import team.chisel.api.carving.CarvingUtils;
import team.chisel.api.carving.ICarvingGroup;
import team.chisel.api.carving.ICarvingVariation;
import team.chisel.api.carving.IChiselMode;
import team.chisel.common.carving.Carving;
import team.chisel.common.util.NBTUtil;

public class ContainerChisel extends AbstractContainerMenu {

    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "chisel");

    /**
     * Four menu types, one per combination of hitech flag and hand, so the client factory can
     * rebuild the same layout without reading anything from the packet.
     */
    public static final RegistryObject<MenuType<ContainerChisel>> NORMAL = type("chisel", false, InteractionHand.MAIN_HAND),
            NORMAL_OFF = type("chisel_offhand", false, InteractionHand.OFF_HAND),
            HITECH = type("chisel_hitech", true, InteractionHand.MAIN_HAND),
            HITECH_OFF = type("chisel_hitech_offhand", true, InteractionHand.OFF_HAND);
    private static RegistryObject<MenuType<ContainerChisel>> type(String name, boolean hitech, InteractionHand hand) {
        return MENUS.register(name, () -> IForgeMenuType.create((id, inv, buf) -> new ContainerChisel(id, inv, hand, hitech)));
    }
    private static MenuType<ContainerChisel> type(boolean hitech, InteractionHand hand) {
        // Picks the registered type matching the flags, so the type passed to super always agrees
        // with the layout this instance builds.
        return (hitech ? (hand == InteractionHand.MAIN_HAND ? HITECH : HITECH_OFF) : (hand == InteractionHand.MAIN_HAND ? NORMAL : NORMAL_OFF)).get();
    }

    public static void open(ServerPlayer player, InteractionHand hand, boolean hitech) {
        player.openMenu(new SimpleMenuProvider((id, inv, pl) -> new ContainerChisel(id, inv, hand, hitech), Component.translatable(hitech ? "chisel.gui.hitech" : "chisel.gui.title")));
    }

    public final Player player;
    public final Inventory inventory;
    public final InteractionHand hand;
    /**
     * The live stack in the player's hand, not a copy; persist and the conversions change its NBT
     * and damage directly.
     */
    public final ItemStack chisel;
    public final boolean hitech;

    /**
     * Preview counts give 6 rows of 10 in the normal layout and 7 rows of 9 in the hitech one.
     */
    public final int previewCount;
    public final int inputIndex;
    public final int inventoryStart;
    public final int chiselSlot;
    /**
     * Holds the previews at indices 0 to previewCount - 1 and the input at previewCount.
     */
    private final SimpleContainer selection;
    /**
     * True while this menu is writing to selection itself, so the setChanged hook does not start
     * another updateItems.
     */
    private boolean refreshing;
    /**
     * Player inventory slot (0 to 35) chosen as the hitech input, or -1.
     */
    private int selected = -1;
    /**
     * Index into the preview slots chosen as the hitech target variation, or -1.
     */
    private int target = -1;

    private List<ICarvingVariation> variants = List.of();

    public ContainerChisel(int id, Inventory playerInventory, InteractionHand hand, boolean hitech) {
        super(type(hitech, hand), id);
        this.player = playerInventory.player;
        this.inventory = playerInventory;
        this.hand = hand;
        this.hitech = hitech;
        // Only a main-hand chisel has a hotbar slot to protect; in the off hand chiselSlot is -1.
        this.chiselSlot = hand == InteractionHand.MAIN_HAND ? playerInventory.getSelectedSlot() : -1;
        this.chisel = player.getItemInHand(hand);
        this.previewCount = hitech ? 63 : 60;
        this.inputIndex = previewCount;
        this.inventoryStart = inputIndex + 1;
        // One slot larger than previewCount so the input sits right after the previews.
        this.selection = new SimpleContainer(previewCount + 1) {
            @Override
            public void setChanged() {
                super.setChanged();
                if (!refreshing && player != null && !player.level().isClientSide()) updateItems();
            }
        };

        int columns = hitech ? 9 : 10;
        int previewStartX = hitech ? 88 : 62;
        for (int i = 0; i < previewCount; i++) {
            addSlot(new Slot(selection, i, previewStartX + i % columns * 18, 8 + i / columns * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false;
                }
                @Override
                public boolean mayPickup(Player player) {
                    return false;
                }
            });
        }
        // In the hitech layout the input slot is placed far off screen and cannot be used by hand,
        // since it only mirrors the selected inventory slot.
        addSlot(new Slot(selection, inputIndex, hitech ? -1000 : 24, 24) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // A chisel can never be the input.
                return !hitech && !(stack.getItem() instanceof IChiselItem);
            }
            @Override
            public boolean mayPickup(Player player) {
                return !hitech;
            }
        });

        int playerTop = hitech ? 138 : 120;
        int inventoryX = hitech ? 88 : 71;
        for (int i = 0; i < 27; i++) {
            addSlot(playerSlot(i + 9, inventoryX + i % 9 * 18, playerTop + i / 9 * 18));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(playerSlot(i, inventoryX + i * 18, playerTop + 58));
        }

        // Both data slots sync selected and target to the client, which uses them for display.
        addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return selected;
            }
            @Override
            public void set(int value) {
                selected = value;
            }
        });
        addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return target;
            }
            @Override
            public void set(int value) {
                target = value;
            }
        });

        // Restores the saved state only on the server: hitech discards a selection outside 0 to 35
        // or on the chisel's own slot, while the normal layout puts the saved chisel target back
        // as input.
        if (!player.level().isClientSide()) {
            if (this.hitech) {
                selected = NBTUtil.getHitechSelection(chisel);
                target = NBTUtil.getHitechTarget(chisel);
                if (selected < 0 || selected >= 36 || selected == chiselSlot) selected = -1;
                setInput(selected < 0 ? ItemStack.EMPTY : inventory.getItem(selected));
            } else setInput(NBTUtil.getChiselTarget(chisel, player.registryAccess()));
            updateItems();
        }
    }

    private Slot playerSlot(int slot, int x, int y) {
        return new Slot(inventory, slot, x, y) {
            @Override
            public boolean mayPickup(Player player) {
                return getContainerSlot() != chiselSlot && super.mayPickup(player);
            }
            @Override
            public boolean mayPlace(ItemStack stack) {
                return getContainerSlot() != chiselSlot && super.mayPlace(stack);
            }
        };
    }

    public ItemStack input() { return selection.getItem(inputIndex); }
    public ItemStack targetStack() { return target >= 0 && target < previewCount ? selection.getItem(target) : ItemStack.EMPTY; }
    public int selectedInventorySlot() { return selected; }
    public int targetIndex() { return target; }
    /**
     * Saves and restores the old flag instead of clearing it, so a call inside updateItems keeps
     * refreshing set until updateItems ends.
     */
    private void setInput(ItemStack stack) { var old = refreshing; refreshing = true; selection.setItem(inputIndex, stack); refreshing = old; }

    /**
     * Hitech stores selection, target index and target stack; normal stores the input as the
     * chisel target. inventory.setChanged marks the player inventory so the NBT change on the held
     * stack is seen.
     */
    private void persist() {
        if (chisel.isEmpty()) return;
        if (hitech) {
            NBTUtil.setHitechSelection(chisel, selected);
            NBTUtil.setHitechTarget(chisel, target);
            NBTUtil.setChiselTarget(chisel, targetStack(), player.registryAccess());
        } else NBTUtil.setChiselTarget(chisel, input(), player.registryAccess());
        inventory.setChanged();
    }

    public void updateItems() {
        if (refreshing || player.level().isClientSide()) return;
        refreshing = true;
        try {
            // For hitech the input always mirrors the selected inventory slot, so moving or using
            // that stack updates the previews.
            var stack = hitech ? (selected >= 0 && selected < 36 ? inventory.getItem(selected) : ItemStack.EMPTY) : input();
            if (hitech) setInput(stack);
            variants = stack.isEmpty() ? List.of() : Carving.chisel.getGroup(stack) == null ? List.of() : Carving.chisel.getGroup(stack).getVariations();
            // An empty list when the chisel item is not an IChiselItem or refuses to chisel this
            // input's variation, which leaves every preview empty.
            if (!(chisel.getItem() instanceof IChiselItem item) || (!stack.isEmpty() && !item.canChisel(player.level(), player, chisel, Carving.chisel.getVariation(stack)))) variants = List.of();
            for (int i = 0; i < previewCount; i++) selection.setItem(i, i < variants.size() ? variants.get(i).getStack().copyWithCount(1) : ItemStack.EMPTY);
            // Drops a target that now points past the last variation.
            if (target >= variants.size()) target = -1;
            persist();
        } finally {
            refreshing = false;
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return player == this.player && !chisel.isEmpty() && player.getItemInHand(hand) == chisel && chisel.getItem() instanceof IChiselItem item && item.canOpenGui(player.level(), player, hand);
    }
    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return slot.index >= inventoryStart && super.canTakeItemForPickAll(stack, slot); }
    @Override
    public boolean canDragTo(Slot slot) { return !hitech && slot.index >= inputIndex && (chiselSlot < 0 || slot.index != inventoryStart + 27 + chiselSlot) && super.canDragTo(slot); }
    @Override
    public void slotsChanged(Container inventory) { super.slotsChanged(inventory); if (!player.level().isClientSide()) updateItems(); }

    /**
     * Counts how many of the stack the player slots could still take. Example: with a 64 stack
     * size, one empty slot and one slot holding 40 of the same item give 64 + 24 = 88.
     */
    private int capacity(ItemStack stack) {
        int total = 0;
        for (int i = inventoryStart; i < slots.size(); i++) {
            var slot = slots.get(i);
            if (!slot.mayPlace(stack)) continue;
            var item = slot.getItem();
            if (item.isEmpty()) total += Math.min(slot.getMaxStackSize(stack), stack.getMaxStackSize());
            else if (ItemStack.isSameItemSameComponents(item, stack)) total += Math.max(0, Math.min(slot.getMaxStackSize(stack), stack.getMaxStackSize()) - item.getCount());
        }
        return total;
    }

    /**
     * Converts up to maximumVanillaCapacity items of the input into the variation at index button,
     * returning the produced stack or empty when any check fails.
     */
    private ItemStack convert(int button, int maximumVanillaCapacity) {
        if (button < 0 || button >= variants.size() || maximumVanillaCapacity <= 0 || input().isEmpty() || !(chisel.getItem() instanceof IChiselItem item)) return ItemStack.EMPTY;
        var variation = variants.get(button);
        if (!item.canChisel(player.level(), player, chisel, variation)) return ItemStack.EMPTY;
        var inputStack = input();
        // Only this many items are offered to craftItem, e.g. input 64 with capacity 20 offers 20.
        var offered = inputStack.copyWithCount(Math.min(maximumVanillaCapacity, inputStack.getCount()));
        var output = item.craftItem(chisel, offered, variation.getStack(), player);
        if (output.isEmpty()) return output;
        // The input loses as many items as the output holds.
        inputStack.shrink(output.getCount());
        item.onChisel(player.level(), player, chisel, variation);
        play(variation.getStack());
        // When the chisel is used up, the leftover input goes back to the player and the input
        // slot is cleared, because the menu can no longer convert it.
        if (chisel.isEmpty()) {
            if (!inputStack.isEmpty()) returnRemaining(inputStack);
            setInput(ItemStack.EMPTY);
        } else persist();
        return output;
    }

    /**
     * Empties the given stack and gives its contents to the player, dropping whatever the
     * inventory could not take.
     */
    private void returnRemaining(ItemStack stack) {
        var remaining = stack.copy();
        stack.setCount(0);
        if (!inventory.add(remaining) && !remaining.isEmpty()) {
            player.drop(remaining, false, Prediction.SERVER_ONLY);
        }
    }

    private void play(ItemStack stack) {
        player.level().playSound(null, player.blockPosition(), Carving.chisel.getVariationSound(stack), SoundSource.PLAYERS, 1, 1);
    }

    @Override
    public void clicked(int slot, int button, ContainerInput clickType, Player player) {
        // Only the owning player can click; out-of-range slots and hotbar swap keys are ignored.
        if (player != this.player || slot >= slots.size() || clickType == ContainerInput.SWAP) return;
        // Negative indices and the input and player slots land in this branch; only preview slots
        // skip it.
        if (slot < 0 || slot >= previewCount) {
            if (hitech) {
                // Hitech clicks on player slots never move items; they are handled here on the
                // server only.
                if (this.player.level().isClientSide() || slot < inventoryStart) return;
                var source = slots.get(slot);
                int playerSlot = source.getContainerSlot();
                if (playerSlot == chiselSlot) return;
                // Right-click makes the clicked stack's matching variation the target; other
                // buttons select the slot as input and clear the target unless its group name
                // matches.
                if (button == 1) {
                    var stack = source.getItem();
                    for (int i = 0; i < variants.size(); i++) if (ItemStack.isSameItemSameComponents(variants.get(i).getStack(), stack)) { target = i; break; }
                } else {
                    var stack = source.getItem();
                    var input = Carving.chisel.getGroup(input());
                    var selectedGroup = Carving.chisel.getGroup(stack);
                    if (input == null || selectedGroup == null || !input.getName().equals(selectedGroup.getName())) target = -1;
                    selected = playerSlot;
                    setInput(stack);
                    updateItems();
                }
                persist();
                broadcastChanges();
                return;
            }
            super.clicked(slot, button, clickType, player);
            if (!this.player.level().isClientSide()) {
                updateItems();
                broadcastChanges();
            }
            return;
        }
        // Preview clicks are handled only on the server, and the result reaches the client through
        // broadcastChanges.
        if (this.player.level().isClientSide()) return;
        // A hitech preview click only records a non-empty preview as the target.
        if (hitech) {
            if (!selection.getItem(slot).isEmpty()) {
                target = slot;
                persist();
            }
            return;
        }
        if (clickType != ContainerInput.PICKUP && clickType != ContainerInput.QUICK_MOVE) return;
        if (clickType == ContainerInput.QUICK_MOVE) {
            quickMoveStack(player, slot);
            return;
        }
        // Converting requires an empty cursor, so the whole input is converted and placed on the
        // cursor.
        if (!getCarried().isEmpty()) return;
        setCarried(convert(slot, Integer.MAX_VALUE));
        updateItems();
        broadcastChanges();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (hitech || this.player.level().isClientSide() || index < 0 || index >= slots.size()) return ItemStack.EMPTY;
        // A shift-click on a preview converts only as many items as capacity says the player slots
        // can take, then moves the result in, starting from the last slot.
        if (index < previewCount) {
            var preview = selection.getItem(index);
            if (preview.isEmpty()) return ItemStack.EMPTY;
            // Convert no more than the player inventory can take
            var result = convert(index, capacity(preview));
            var returned = result.copy();
            if (!result.isEmpty() && !moveItemStackTo(result, inventoryStart, slots.size(), true)) {
                throw new IllegalStateException("Native Chisel inventory capacity changed inside conversion");
            }
            // Anything the move could not place is given back through returnRemaining.
            if (!result.isEmpty()) returnRemaining(result);
            updateItems();
            return returned;
        }
        var slot = slots.get(index);
        if (!slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY;
        var stack = slot.getItem();
        var returned = stack.copy();
        // The input moves to the player slots; a player stack moves to the input only if that slot
        // accepts it.
        if (index == inputIndex) {
            if (!moveItemStackTo(stack, inventoryStart, slots.size(), true)) return ItemStack.EMPTY;
        } else if (slots.get(inputIndex).mayPlace(stack)) {
            if (!moveItemStackTo(stack, inputIndex, inputIndex + 1, false)) return ItemStack.EMPTY;
        } else return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        updateItems();
        return returned;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (player != this.player || !stillValid(player) || this.player.level().isClientSide()) return false;
        // Ids 1000 to 1099 pick a mode by its position in the mode registry's iteration order, so
        // the sender must number modes in the same order.
        if (id >= 1000 && id < 1100) {
            var modeList = new ArrayList<IChiselMode>(CarvingUtils.getModeRegistry().getAllModes());
            int modeIndex = id - 1000;
            if (modeIndex >= modeList.size() || !(chisel.getItem() instanceof IChiselItem item) || !item.supportsMode(player, chisel, modeList.get(modeIndex))) return false;
            NBTUtil.setChiselMode(chisel, modeList.get(modeIndex));
            return true;
        }
        if (!hitech) return false;
        // Ids 2000 to 2003 set the hitech type to id - 2000, and 2004 toggles rotation.
        if (id >= 2000 && id < 2004) {
            NBTUtil.setHitechType(chisel, id - 2000);
            return true;
        }
        if (id == 2004) {
            NBTUtil.setHitechRotate(chisel, !NBTUtil.getHitechRotate(chisel));
            return true;
        }
        // Ids 0 and 1 convert: 0 handles the selected slot only, and 1 also handles every other
        // slot holding an identical stack. Example: selected 5 with a matching stack in 12 gives
        // targets 5 and 12.
        if (id < 0 || id > 1 || targetStack().isEmpty() || selected < 0) return false;
        var target = targetStack().copy();
        var selectedStack = inventory.getItem(selected).copy();
        var group = Carving.chisel.getGroup(target).getName();
        var targets = new ArrayList<Integer>();
        targets.add(selected);
        if (id == 1) for (int i = 0; i < 36; i++) if (i != selected && ItemStack.isSameItemSameComponents(inventory.getItem(i), selectedStack)) targets.add(i);
        for (int i : targets) {
            // Skips the chisel's own slot, stops converting once the chisel is used up, and
            // converts only stacks whose group name matches the target's.
            if (i == chiselSlot || chisel.isEmpty()) continue;
            var stack = inventory.getItem(i);
            ICarvingGroup itemGroup = Carving.chisel.getGroup(stack);
            if (stack.isEmpty() || itemGroup == null || !itemGroup.getName().equals(group)) continue;
            var chiselItem = (IChiselItem) chisel.getItem();
            var result = chiselItem.craftItem(chisel, stack, target, this.player);
            if (result.isEmpty()) continue;
            // If craftItem emptied the source stack the result takes its slot; otherwise the
            // result is added to the inventory or dropped.
            if (stack.isEmpty()) inventory.setItem(i, result);
            else if (!inventory.add(result) && !result.isEmpty()) this.player.drop(result, false, Prediction.SERVER_ONLY);
            chiselItem.onChisel(this.player.level(), this.player, chisel, Carving.chisel.getVariation(target));
            play(target);
        }
        updateItems();
        broadcastChanges();
        return true;
    }

    @Override
    public void removed(Player player) {
        // Saves the state into the chisel when the menu closes on the server.
        if (!this.player.level().isClientSide()) persist();
        super.removed(player);
    }
}
