// Stand-in for Minecraft's InGameHud: the overlay message above the hotbar.
package net.minecraft;

public class class_329 {
    public class_2561 overlayMessage;
    public int overlayRemaining;

    /** setOverlayMessage: shown for 60 ticks */
    public void method_1758(class_2561 message, boolean tinted) {
        overlayMessage = message;
        overlayRemaining = 60;
    }

    void render(class_332 ctx, class_327 tr, int width, int height) {
        if (overlayRemaining <= 0) return;
        ctx.method_51439(tr, overlayMessage, (width - tr.method_27525(overlayMessage)) / 2, height - 68, 0xFFFFFF, true);
    }
}
