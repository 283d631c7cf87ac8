/*
 * Lists the inter-mod message types Chisel accepts. Each constant carries the key string used as
 * the message identifier, which toString also returns, and getModid gives the mod id to send
 * messages to.
 */
package team.chisel.api;

/**
 * Enumeration of messages that can currently be processed via the Inter-Mod Communication API.
 *
 * Call {@link #getModid()} to obtain the modid to send messages to.
 */
public enum IMC {
	//@formatter:off
	ADD_VARIATION				("variation:add"),
	REMOVE_VARIATION				("variation:remove"),
	REGISTER_GROUP_ORE			("group:ore"),

	ADD_VARIATION_V2				("add_variation"),
	REMOVE_VARIATION_V2			("remove_variation");
	//@formatter:on

	IMC(String key) {
		this.key = key;
	}
	public final String key;
	@Override
	public String toString() {
		return key;
	}
	
	/**
	 * @return True for the first three message types
	 */
	public boolean isDeprecated() {
		// This relies on declaration order, since the three older keys hold ordinals 0 to 2;
		// inserting a constant before them changes the result.
		return this.ordinal() < 3;
	}

	/**
	 * Get the modid to use in messages
	 */
	public static String getModid() {
		return CHISEL_MODID;
	}

	public static final String CHISEL_MODID = "chisel";
}
