// Stand-in for Minecraft's Screen: its widgets, init, keys, and the mouse handed to the widget under the pointer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    /** title */
    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** width, height */
    public int field_22789, field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        field_22785 = title;
    }

    /** init(client, width, height): also what a resize calls */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    /** init */
    protected void method_25426() {}

    /** clearAndInit */
    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    /** addDrawableChild */
    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    /** children */
    public List<class_339> method_25396() {
        return children;
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }

    /** shouldCloseOnEsc */
    public boolean method_25422() {
        return true;
    }

    /** keyPressed: Escape closes the screen when it allows it */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // Other keys give false here; the game's Screen also moves focus with Tab and passes keys
        // to the focused widget.
        return false;
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** removed */
    public void method_25432() {}

    /** renderBackground */
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25294(0, 0, field_22789, field_22790, 0x80101010);
    }

    /** render: the background, then the widgets */
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        method_25420(ctx, mouseX, mouseY, delta);
        for (class_339 w : children) w.method_25394(ctx, mouseX, mouseY, delta);
    }

    /** mouseClicked: the first widget that takes the click gets the focus; a widget may rebuild the screen */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 w : children) {
            if (w.method_25402(mouseX, mouseY, button)) {
                focused = w;
                dragging = button == 0;
                return true;
            }
        }
        return false;
    }

    /** mouseDragged: to the focused widget while dragging */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && dragging && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /** mouseReleased */
    public boolean method_25406(double mouseX, double mouseY, int button) {
        dragging = false;
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }
}
