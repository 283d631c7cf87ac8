/* Stand-in for Minecraft's Level: block states, ticked block entities and chunks. */
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.material.*;

public class Level implements WorldGenLevel {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")), Identifier.withDefaultNamespace("overworld"));
    public final Map<BlockPos, BlockState> states = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    public Level client;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return clientSide; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }

    @Override
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    @Override
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public LevelChunk getChunkAt(BlockPos pos) { return chunks.computeIfAbsent(ChunkPos.containing(pos), p -> new LevelChunk(this, p)); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        // It returns false only when the identical state is already there, and the flags go only
        // to the client level, so no neighbour updates or block callbacks run, unlike Minecraft.
        if (old == state) return false;
        boolean replaced = old.getBlock() != state.getBlock();
        if (state.isAir()) states.remove(pos); else states.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && !replaced) be.setBlockState(state);
        if (replaced) {
            if (be != null) blockEntities.remove(pos).setRemoved();
            if (state.getBlock() instanceof EntityBlock entityBlock) setBlockEntity(entityBlock.newBlockEntity(pos, state));
        }
        if (client != null) client.setBlock(pos, state, flags);
        return true;
    }

    public void setBlockEntity(BlockEntity be) {
        if (be == null) return;
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = getBlockEntity(pos), other = client == null ? null : client.getBlockEntity(pos);
        // The server block entity's update tag is loaded straight into the client level's block
        // entity, where Minecraft sends the packet to players instead.
        if (be != null && other != null && be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) other.loadWithComponents(packet.getTag(), registryAccess());
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The sound is only recorded here, with player, position, volume and pitch ignored, unlike
        // Minecraft, which plays it to nearby players.
        sounds.add(sound);
    }

    public void tick() {
        for (BlockEntity be : List.copyOf(blockEntities.values())) if (!be.isRemoved() && be.getBlockState().getBlock() instanceof EntityBlock block) tick(block, be);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(EntityBlock block, T be) {
        BlockEntityTicker<T> ticker = block.getTicker(this, be.getBlockState(), (BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
    }
}
