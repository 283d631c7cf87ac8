/* Stand-in for Minecraft's NBT Tag, with the value kinds nested (a number keeps its boxed type). */
package net.minecraft.nbt;

import java.util.ArrayList;

public interface Tag {
    default Tag copy() { return this; }
    enum EndTag implements Tag { INSTANCE }
    record StringTag(String value) implements Tag {}
    record NumericTag(Number value) implements Tag {}
    class ListTag extends ArrayList<Tag> implements Tag {
        @Override public ListTag copy() { ListTag c = new ListTag(); forEach(t -> c.add(t.copy())); return c; }
    }
}
