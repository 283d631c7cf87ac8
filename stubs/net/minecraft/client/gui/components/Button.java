/* Stand-in for Minecraft's Button. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public boolean active = true;
    public int x, y, width, height;
    public Tooltip tooltip;
    private final OnPress onPress;
    private Component message;

    private Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
    public static Builder builder(Component message, OnPress onPress) { return new Builder(new Button(message, onPress)); }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    /**
     * Only the bounds are checked here, while Minecraft's widgets must also be active and visible
     * for the mouse to count as over them.
     */
    public boolean isMouseOver(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }
    public void onPress() { onPress.onPress(this); }

    public interface OnPress {
        void onPress(Button button);
    }

    public record Builder(Button button) {
        public Builder bounds(int x, int y, int w, int h) {
            button.x = x;
            button.y = y;
            button.width = w;
            button.height = h;
            return this;
        }

        public Builder tooltip(Tooltip tooltip) { button.tooltip = tooltip; return this; }
        public Button build() { return button; }
    }
}
