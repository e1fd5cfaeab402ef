// Stand-in for Minecraft's MutableText: literal text; the stand-in font draws every style alike.
package net.minecraft;

public final class class_5250 implements class_2561 {
    private final String text;

    class_5250(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        // The style is dropped, unlike the game's text.
        return this;
    }
}
