/* Stand-in for Minecraft's MutableComponent: a text with appended siblings. */
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final StringBuilder text;

    public MutableComponent(String text) { this.text = new StringBuilder(text); }
    public MutableComponent append(String more) { text.append(more); return this; }
    /**
     * Keeps only text; Minecraft keeps the styled sibling.
     */
    public MutableComponent append(Component more) { return append(more.getString()); }
    public String getString() { return text.toString(); }
}
