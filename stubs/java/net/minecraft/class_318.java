// Stand-in for Minecraft's ScreenshotRecorder: writes the framebuffer as PNG under screenshots/.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public final class class_318 {
    private class_318() {}

    /** saveScreenshot */
    public static void method_22690(File gameDir, String fileName, class_276 framebuffer, Consumer<class_2561> messageReceiver) {
        // Unlike Minecraft, a null fileName is not replaced by a timestamped name.
        File file = new File(new File(gameDir, "screenshots"), fileName);
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(framebuffer.image, "png", file);
            messageReceiver.accept(class_2561.method_43470("Saved screenshot as " + file.getName()));
        } catch (IOException e) {
            messageReceiver.accept(class_2561.method_43470("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
