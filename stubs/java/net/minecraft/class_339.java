// Stand-in for Minecraft's ClickableWidget: bounds, hover, and the mouse events a screen hands on.
package net.minecraft;

public abstract class class_339 {
    private int x, y;
    /** width, height */
    protected int field_22758, field_22759;
    private final class_2561 message;
    /** hovered */
    protected boolean field_22762;
    /** active, visible */
    public boolean field_22763 = true, field_22764 = true;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public void method_46421(int x) { this.x = x; }

    public void method_46419(int y) { this.y = y; }

    public int method_25368() { return field_22758; }

    public int method_25364() { return field_22759; }

    public void method_25358(int width) { field_22758 = width; }

    /** getMessage */
    public class_2561 method_25369() { return message; }

    /** isHovered */
    public boolean method_49606() { return field_22762; }

    /** render: notes the hover, then draws the widget */
    public final void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        // Here an inactive widget never counts as hovered, because method_25405 also needs
        // field_22763; Minecraft's render sets hovered from the bounds alone.
        field_22762 = method_25405(mouseX, mouseY);
        method_48579(ctx, mouseX, mouseY, delta);
    }

    /** renderWidget */
    protected abstract void method_48579(class_332 ctx, int mouseX, int mouseY, float delta);

    /** appendClickableNarrations */
    protected abstract void method_47399(class_6382 builder);

    /** playDownSound */
    public void method_25354(class_1144 soundManager) {
        soundManager.method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
    }

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {}

    /** onRelease */
    public void method_25357(double mouseX, double mouseY) {}

    /** onDrag */
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {}

    /** isMouseOver */
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /** mouseClicked: a left click on the widget plays its sound and runs onClick */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        method_25354(class_310.method_1551().method_1483());
        method_25348(mouseX, mouseY);
        return true;
    }

    /** mouseDragged */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button != 0) return false;
        method_25349(mouseX, mouseY, deltaX, deltaY);
        return true;
    }

    /** mouseReleased */
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        method_25357(mouseX, mouseY);
        return true;
    }
}
