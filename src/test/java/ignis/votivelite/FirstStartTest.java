/*
 * Starts one client in a fresh game dir that has no votivelite.json yet, and checks what that
 * first start leaves behind. That covers the option list and the menu key, the packs turned off,
 * the preset options made lite, the saved config and the one-time hint. All three tests share the
 * client and dir set in start, so they all look at the same first start.
 */
package ignis.votivelite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import ignis.votivelite.opt.Opt;
import ignis.votivelite.opt.Options;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 1, 2, 4 and 14 on the first start: no config yet. */
class FirstStartTest {
    static class_310 client;
    static Path dir;

    @BeforeAll
    static void start() {
        // There is one start for the whole class. The game dir is read from the client's
        // field_1697 so the tests can read the files the start wrote.
        client = Host.start("first");
        dir = client.field_1697.toPath();
    }

    @Test
    void modLoadsWithItsOptionsAndKey() {
        assertTrue(Options.all().size() > 20);
        class_304 key = VotiveLite.menuKey();
        assertTrue(KeyBindingHelper.MOD_KEYS.contains(key));
        assertEquals("key.votivelite.menu", key.translationKey);
        assertEquals("key.categories.votivelite", key.category);
        assertEquals("J", key.method_16007().getString());
    }

    @Test
    void firstStartTurnsThePresetPacksOffFromTheStartAndLightensThePreset() {
        // The Votive packs are required (host.required): only the mixin lets the preset ones go off
        assertEquals(java.util.List.of("vanilla", "file/Votive_Content", "file/VotiveItemsAdder"),
                client.method_1520().method_29210());
        // The loop skips options that are unavailable or outside the preset, so cit is checked on
        // its own: the first start must leave it not lite.
        for (Opt o : Options.all()) {
            if (o.available() && o.inPreset) assertTrue(o.isLite(), o.id);
        }
        assertFalse(Host.opt("cit").isLite());
        JsonObject saved = JsonParser.parseString(Host.read(dir.resolve("config/votivelite.json"))).getAsJsonObject();
        assertTrue(saved.get("firstRunDone").getAsBoolean());
        // packsOff is saved as a JSON array and holds two pack ids.
        assertEquals(2, saved.getAsJsonArray("packsOff").size());
        assertTrue(Host.log().contains("Первый запуск: облегчено всё безопасное"));
        // The .tmp sibling of the config must not be left behind once the save is done.
        assertFalse(Files.exists(dir.resolve("config/votivelite.json.tmp")));
    }

    @Test
    void hintNamesTheKeyOnce() {
        // The first tick shows the hint with the key's name. After another message is set, a
        // further tick must not bring the hint back, so it appears only once.
        client.tick();
        assertEquals("§7Облегчённая графика включена · J — настроить", client.field_1705.overlayMessage.getString());
        client.field_1705.method_1758(net.minecraft.class_2561.method_43470("другое"), false);
        client.tick();
        assertEquals("другое", client.field_1705.overlayMessage.getString());
    }
}
