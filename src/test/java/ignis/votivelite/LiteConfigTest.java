/*
 * Writes votivelite.json by hand and reloads LiteConfig from it without starting a client. It
 * checks how broken, empty and partial files are read, and that save writes the whole file back.
 * Each load clears the cached instance so that LiteConfig.get reads the file again, as a new start
 * would.
 */
package ignis.votivelite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 14: the config file, read and written without the client. */
class LiteConfigTest {
    static Path file;

    @BeforeAll
    static void dir() {
        file = Host.gameDir("config", dir -> {}).resolve("config/votivelite.json");
    }

    /** Reads the file anew, as the next start would. */
    static LiteConfig load(String text) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
        // The private static instance is set to null by reflection. Without this, get would hand
        // back the config read by an earlier test and ignore the new text.
        var instance = LiteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return LiteConfig.get();
    }

    @Test
    void brokenFileGivesDefaultsWithAWarning() throws Exception {
        LiteConfig c = load("{\"firstRunDone\": tru");
        assertFalse(c.firstRunDone);
        assertTrue(c.lite.isEmpty() && c.snapshot.isEmpty() && c.packsOff.isEmpty());
        assertTrue(Host.log().contains("config/votivelite.json не прочитан, беру умолчания"));
    }

    @Test
    void emptyFileOrMissingKeysGiveEmptyMaps() throws Exception {
        // An empty file gives firstRunDone false, just like a file that lacks the key.
        assertFalse(load("").firstRunDone);
        LiteConfig c = load("{\"firstRunDone\": true}");
        assertTrue(c.firstRunDone);
        assertTrue(c.lite.isEmpty() && c.snapshot.isEmpty() && c.packsOff.isEmpty());
    }

    @Test
    void saveReplacesTheFileWhole() throws Exception {
        LiteConfig c = load("{\"firstRunDone\": true, \"lite\": {\"rain\": true}}");
        c.packsOff.add("file/Votive_World");
        c.save();
        assertFalse(Files.exists(file.resolveSibling("votivelite.json.tmp")));
        // Reading the saved text back must give the added pack. The rain entry from the earlier
        // load must survive as well, so save writes the whole config and not only what changed.
        assertEquals(c.packsOff, load(Files.readString(file)).packsOff);
        assertTrue(LiteConfig.get().lite.get("rain"));
    }
}
