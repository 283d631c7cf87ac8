/* Stand-in for Minecraft's CommonListenerCookie: what a connection carries into the play phase. */
package net.minecraft.server.network;

import com.mojang.authlib.*;

public record CommonListenerCookie(GameProfile gameProfile, boolean transferred) {
    public static CommonListenerCookie createInitial(GameProfile profile, boolean transferred) { return new CommonListenerCookie(profile, transferred); }
}
