/* Stand-in for Forge's NetworkDirection: which way a message travels. */
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_CLIENT, PLAY_TO_SERVER }
