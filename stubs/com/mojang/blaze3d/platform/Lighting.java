/* Stand-in for blaze3d's Lighting: the last set up. */
package com.mojang.blaze3d.platform;

public class Lighting {
    public Entry current;
    public void setupFor(Entry entry) { current = entry; }
    public enum Entry { ITEMS_3D }
}
