// Stand-in for Minecraft's SoundEvents: the click the menu plays.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    /** UI_BUTTON_CLICK */
    public static final class_2960 field_15015 = class_2960.method_60655("minecraft", "ui.button.click");
}
