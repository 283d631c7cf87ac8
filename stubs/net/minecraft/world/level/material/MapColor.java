/* Stand-in for Minecraft's MapColor: a block's colour on maps. */
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0), STONE = new MapColor(11), WOOD = new MapColor(13), METAL = new MapColor(6),
            WOOL = new MapColor(3), ICE = new MapColor(5), DIRT = new MapColor(10), PLANT = new MapColor(7);
    public final int id;

    private MapColor(int id) { this.id = id; }
}
