/*
 * The four block arrangements of the hitech preview, each a set of positions in the 3x3 square
 * around (1, 2, 0) in the z = 0 plane, with the largest scale it is drawn at and its lang key.
 */
package team.chisel.client.gui;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;

public enum PreviewType
{
    SINGLE(32, (x, y) -> x == 0 && y == 0),
    PANEL(20, (x, y) -> true),
    COLUMN(20, (x, y) -> x == 0),
    PLUS(20, (x, y) -> x == 0 || y == 0);

    public final Collection<BlockPos> positions;
    public final float scale;

    PreviewType(float scale, BiPredicate<Integer, Integer> shape)
    {
        Set<BlockPos> positions = new HashSet<>();
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                if (shape.test(x, y)) positions.add(new BlockPos(1 + x, 2 + y, 0));
        this.positions = Set.copyOf(positions);
        this.scale = scale;
    }

    public String key()
    {
        return "chisel.preview." + name().toLowerCase(Locale.ROOT);
    }
}
