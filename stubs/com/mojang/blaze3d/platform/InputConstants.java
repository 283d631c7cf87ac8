/* Stand-in for blaze3d's InputConstants: keys held, set by tests. */
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    public static final int KEY_LSHIFT = 340, KEY_RSHIFT = 344;
    public static final Set<Integer> KEYS_DOWN = new HashSet<>();
    public static boolean isKeyDown(int key) { return KEYS_DOWN.contains(key); }
}
