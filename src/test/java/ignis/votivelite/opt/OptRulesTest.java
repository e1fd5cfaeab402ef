package ignis.votivelite.opt;

import static ignis.votivelite.Host.opt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import ignis.votivelite.Host;
import ignis.votivelite.LiteConfig;

import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_5365;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The snapshot and restore rules the vanilla and pack options rest on. */
class OptRulesTest {
    static class_315 game;
    static Map<String, String> snapshot;

    @BeforeAll
    static void start() {
        class_310 client = Host.start("rules");
        game = client.field_1690;
        snapshot = LiteConfig.get().snapshot;
    }

    @BeforeEach
    void normal() {
        Options.resetAll();
    }

    @Test
    void cyclingKeepsTheFirstOriginalAndRestoreWithoutOneFallsBackOnlyFromLite() {
        Opt graphics = opt("graphics");
        graphics.cycle();
        graphics.cycle();
        assertEquals(class_5365.FABULOUS, game.method_42534().method_41753());
        assertEquals("FANCY", snapshot.get("game.graphics"));
        graphics.setLite(false);
        assertEquals(class_5365.FANCY, game.method_42534().method_41753());
        assertNull(snapshot.get("game.graphics"));

        game.method_42534().method_41748(class_5365.FAST);
        graphics.setLite(false);
        assertEquals(class_5365.FANCY, game.method_42534().method_41753());
        game.method_42534().method_41748(class_5365.FABULOUS);
        graphics.setLite(false);
        assertEquals(class_5365.FABULOUS, game.method_42534().method_41753());
    }

    @Test
    void toggleRestoresTheFallbackForALiteOriginalAndDropsALeftoverSnapshot() {
        Opt shadows = opt("shadows");
        game.method_42435().method_41748(false);
        snapshot.put("game.shadows", "false");
        shadows.setLite(false);
        assertTrue(game.method_42435().method_41753());
        assertFalse(snapshot.containsKey("game.shadows"));

        snapshot.put("game.shadows", "false");
        shadows.setLite(false);
        assertTrue(game.method_42435().method_41753());
        assertFalse(snapshot.containsKey("game.shadows"));
    }

    @Test
    void viewDistanceIsClampedAndLiteLeavesAShortDistanceAlone() {
        ViewDistanceOpt vd = Options.viewDistance();
        int original = vd.value();
        vd.set(40);
        assertEquals(32, vd.value());
        vd.set(0);
        assertEquals(2, vd.value());
        assertTrue(vd.isLite());
        vd.setLite(false);
        assertEquals(original, vd.value());

        game.method_42503().method_41748(5);
        vd.setLite(true);
        assertEquals(5, vd.value());
        assertFalse(snapshot.containsKey("game.viewDistance"));
        assertFalse(vd.isLite());
    }

    @Test
    void livePackGoesAtOnceOtherWaitsForTheRestart() {
        PackOpt world = (PackOpt) opt("pack.file/Votive_World");
        PackOpt content = (PackOpt) opt("pack.file/Votive_Content");
        world.setLite(true);
        content.setLite(true);
        assertNull(world.pending());
        assertEquals("ПОСЛЕ ПЕРЕЗАПУСКА ИГРЫ", content.pending());
        assertTrue(class_310.method_1551().method_1520().method_29210().contains("file/Votive_Content"));
        content.setLite(false);
        assertNull(content.pending());
    }
}
