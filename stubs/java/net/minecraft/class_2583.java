// Stand-in for Minecraft's Style: here only the font a text is drawn in.
package net.minecraft;

public final class class_2583 {
    /** Style.EMPTY */
    public static final class_2583 field_24360 = new class_2583(null);

    public final class_2960 font;

    private class_2583(class_2960 font) {
        this.font = font;
    }

    /** withFont */
    public class_2583 method_27704(class_2960 font) {
        return new class_2583(font);
    }
}
