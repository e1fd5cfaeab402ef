package ignis.votivelite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

/** Job 23: the autotest run, started as the README's command starts it. */
class AutoTestRunTest {
    @Test
    void autotestRunEndsByItselfWithScreenshotsAndDumps() throws Exception {
        // Both properties must be set before main runs.
        System.setProperty("votivelite.autotest", "true");
        System.setProperty("votivelite.autotest.nokey", "true");
        Path dir = Host.gameDir("autotest", d -> {});
        // Returns only once the run finishes on its own, so a run that never ends hangs this test.
        class_310.main(new String[0]);

        String[] shots = dir.resolve("screenshots").toFile().list();
        // The exact number of shots the run takes; adding or dropping a shot changes it.
        assertEquals(22, shots.length);
        for (String s : shots) assertTrue(s.matches("votivelite_.*\\.png"), s);
        String log = Host.log();
        assertTrue(log.contains("[autotest] ---- после первого запуска ----"));
        // Its three FPS readings, each after seconds of game time at 20 ticks a second
        Matcher fps = Pattern.compile("\\[autotest] FPS [^:]+: (\\d+)").matcher(log);
        int readings = 0;
        for (; fps.find(); readings++) assertTrue(Integer.parseInt(fps.group(1)) > 0, fps.group());
        // Exactly three readings, each one above zero.
        assertEquals(3, readings);
        assertTrue(log.contains("[autotest] готово, выхожу"));

        // The menu's dark panel covers a good part of its shot, and none of the world's
        assertTrue(dark(dir.resolve("screenshots/votivelite_02_menu_world.png").toFile()) > 0.2);
        // Exactly zero dark pixels, not merely a few.
        assertEquals(0, dark(dir.resolve("screenshots/votivelite_04_world_reset.png").toFile()));
    }

    static double dark(File png) throws Exception {
        BufferedImage img = ImageIO.read(png);
        int n = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                // A pixel counts as dark when each of red, green and blue is below 40 of 255.
                // Alpha is ignored.
                if ((rgb >> 16 & 255) < 40 && (rgb >> 8 & 255) < 40 && (rgb & 255) < 40) n++;
            }
        }
        // A fraction from 0 to 1; for example, 3000 dark pixels of 10000 give 0.3.
        return n / (double) (img.getWidth() * img.getHeight());
    }
}
