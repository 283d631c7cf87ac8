/* Stand-in for the texture library's OffsetProviderRegistry. */
package team.chisel.ctm.client.texture.ctx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;

public class OffsetProviderRegistry {
    public static final OffsetProviderRegistry INSTANCE = new OffsetProviderRegistry();
    private final List<Provider> providers = new CopyOnWriteArrayList<>();
    public void registerProvider(Provider provider) { providers.add(provider); }

    public BlockPos getOffset(BlockAndTintGetter level, BlockPos pos) {
        BlockPos sum = BlockPos.ZERO;
        for (Provider p : providers) {
            BlockPos o = p.getOffset(level, pos);
            sum = sum.offset(o.getX(), o.getY(), o.getZ());
        }
        return sum;
    }

    public interface Provider {
        BlockPos getOffset(BlockAndTintGetter level, BlockPos pos);
    }
}
