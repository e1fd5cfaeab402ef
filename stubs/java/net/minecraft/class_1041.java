// Stand-in for Minecraft's Window: its size and the GUI scale as the game computes it.
package net.minecraft;

public final class class_1041 {
    private int width, height;
    private double scale = 1;

    public class_1041(int width, int height) {
        method_36813(width, height);
    }

    /** getHandle */
    public long method_4490() {
        return 1L;
    }

    /** getScaleFactor */
    public double method_4495() {
        return scale;
    }

    /** Resizes the window; the client's method_15993 then lays the game out again. */
    public void method_36813(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getFramebufferWidth */
    public int method_4489() { return width; }

    /** getFramebufferHeight */
    public int method_4506() { return height; }

    /** getScaledWidth */
    public int method_4486() { return (int) Math.ceil(width / scale); }

    /** getScaledHeight */
    public int method_4502() { return (int) Math.ceil(height / scale); }

    /** calculateScaleFactor: the GUI scale option, lowered while the scaled size would drop under 320x240; 0 is as large as fits. */
    public int method_4476(int guiScale, boolean forceUnicode) {
        int i = 1;
        while (i != guiScale && i < width && i < height && width / (i + 1) >= 320 && height / (i + 1) >= 240) i++;
        if (forceUnicode && i % 2 != 0) i++;
        return i;
    }

    /** setScaleFactor */
    public void method_15997(double scale) {
        this.scale = scale;
    }
}
