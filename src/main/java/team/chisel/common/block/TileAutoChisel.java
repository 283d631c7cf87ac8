/*
 * Block entity of the auto chisel. It holds a chisel and a target, 12 input and 12 output slots,
 * progress out of 1024 and energy out of 10,000 FE. Each server tick, with a chisel and a target,
 * it works on the first input stack of the target's group that isn't the target yet; a full bar
 * converts one item through the chisel, acting as the level's machine player. While the config
 * makes it take power it works only with energy, which comes in through the energy capability.
 * The worked item is sent to the client for the renderer.
 */
package team.chisel.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

import team.chisel.api.IChiselItem;
import team.chisel.api.carving.ICarvingGroup;
import team.chisel.common.carving.Carving;
import team.chisel.common.config.Configurations;
import team.chisel.common.init.AutoChiselRegistry;
import team.chisel.common.util.MachinePlayers;

public class TileAutoChisel extends BlockEntity {
    public static final int MAX_PROGRESS = 1024, MAX_ENERGY = 10000;

    private final ItemStackHandler otherInv = new Inventory(2), inputInv = new Inventory(12), outputInv = new Inventory(12);
    private int progress, energy;
    private ItemStack source = ItemStack.EMPTY;

    /**
     * Takes energy in up to the capacity; nothing can be taken out.
     */
    private final IEnergyStorage energyStorage = new IEnergyStorage() {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = Math.min(maxReceive, MAX_ENERGY - energy);
            if (!simulate && received > 0) {
                energy += received;
                setChanged();
            }
            return received;
        }
        @Override public int extractEnergy(int maxExtract, boolean simulate) { return 0; }
        @Override public int getEnergyStored() { return energy; }
        @Override public int getMaxEnergyStored() { return MAX_ENERGY; }
        @Override public boolean canExtract() { return false; }
        @Override public boolean canReceive() { return true; }
    };

    public TileAutoChisel(BlockPos pos, BlockState state) {
        super(AutoChiselRegistry.TILE.get(), pos, state);
    }

    private class Inventory extends ItemStackHandler {
        Inventory(int size) {
            super(size);
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    }

    public IItemHandler getOtherInv() { return otherInv; }
    public IItemHandler getInputInv() { return inputInv; }
    public IItemHandler getOutputInv() { return outputInv; }
    public int getProgress() { return progress; }
    public int getEnergy() { return energy; }
    public ItemStack getSource() { return source; }

    void tick() {
        ItemStack chisel = otherInv.getStackInSlot(0), target = otherInv.getStackInSlot(1);
        ICarvingGroup group = Carving.chisel.getGroup(target);
        int slot = -1;
        if (group != null && chisel.getItem() instanceof IChiselItem) {
            // Walking backwards leaves slot at the first matching input.
            for (int i = inputInv.getSlots() - 1; i >= 0; i--) {
                ItemStack stack = inputInv.getStackInSlot(i);
                if (Carving.chisel.getGroup(stack) == group && !ItemStack.isSameItemSameComponents(stack, target)) slot = i;
            }
        }
        ItemStack worked = slot < 0 ? ItemStack.EMPTY : inputInv.getStackInSlot(slot).copyWithCount(1);
        if (!ItemStack.isSameItemSameComponents(worked, source)) {
            source = worked;
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
        if (slot < 0) {
            progress = 0;
            return;
        }
        if (Configurations.bool("autochisel.autoChiselTakesPower") && progress < MAX_PROGRESS) {
            int cost = Configurations.integer("autochisel.autoChiselPowerPerTick");
            if (energy < cost) return;
            energy -= cost;
        }
        progress = Math.min(MAX_PROGRESS, progress + Configurations.integer("autochisel.autoChiselSpeed"));
        // A full bar waits until the outputs have room for the converted item.
        if (progress >= MAX_PROGRESS && ItemHandlerHelper.insertItemStacked(outputInv, target.copyWithCount(1), true).isEmpty()) {
            ServerLevel server = (ServerLevel) level;
            ServerPlayer player = MachinePlayers.get(server);
            IChiselItem item = (IChiselItem) chisel.getItem();
            ItemStack result = item.craftItem(chisel, inputInv.getStackInSlot(slot).copyWithCount(1), target, player);
            if (!result.isEmpty()) {
                inputInv.extractItem(slot, result.getCount(), false);
                item.onChisel(server, player, chisel, Carving.chisel.getVariation(target));
                ItemHandlerHelper.insertItemStacked(outputInv, result, false);
            }
            MachinePlayers.drain(server);
            progress = 0;
        }
        setChanged();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return cap == ForgeCapabilities.ENERGY && Configurations.bool("autochisel.autoChiselTakesPower") ? LazyOptional.of(() -> energyStorage).cast() : super.getCapability(cap, side);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("other", otherInv.serializeNBT(registries));
        tag.put("input", inputInv.serializeNBT(registries));
        tag.put("output", outputInv.serializeNBT(registries));
        tag.putInt("progress", progress);
        tag.putInt("energy", energy);
        tag.put("source", ItemStack.OPTIONAL_CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), source).getOrThrow());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        otherInv.deserializeNBT(registries, tag.getCompoundOrEmpty("other"));
        inputInv.deserializeNBT(registries, tag.getCompoundOrEmpty("input"));
        outputInv.deserializeNBT(registries, tag.getCompoundOrEmpty("output"));
        progress = tag.getIntOr("progress", 0);
        energy = tag.getIntOr("energy", 0);
        source = ItemStack.OPTIONAL_CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.getCompoundOrEmpty("source")).result().orElse(ItemStack.EMPTY);
    }

    /**
     * The client's copy is filled from the same data as a save, which carries the worked item.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
