/* Stand-in for Minecraft's Options: the movement keys. */
package net.minecraft.client;

public class Options {
    public final KeyMapping keyUp = new KeyMapping(), keyDown = new KeyMapping(), keyLeft = new KeyMapping(), keyRight = new KeyMapping();

    public static class KeyMapping {
        public boolean down;
        public boolean isDown() { return down; }
    }
}
