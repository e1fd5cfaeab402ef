package ignis.votivelite.screen;

import static ignis.votivelite.Host.click;
import static ignis.votivelite.Host.clickRight;
import static ignis.votivelite.Host.labels;
import static ignis.votivelite.Host.opt;
import static ignis.votivelite.Host.tap;
import static ignis.votivelite.Host.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import ignis.votivelite.Host;
import ignis.votivelite.LiteConfig;
import ignis.votivelite.VotiveLite;
import ignis.votivelite.opt.Category;
import ignis.votivelite.opt.Opt;
import ignis.votivelite.opt.Options;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 5-9 and 11-13: the menu, driven through the host's keys and mouse. */
class MenuTest {
    static final int J = 74, ESCAPE = 256;
    static class_310 client;
    static Path dir;
    static AtomicInteger reloads;

    @BeforeAll
    static void start() {
        client = Host.start("menu");
        dir = client.field_1697.toPath();
        reloads = Host.reloads();
    }

    @BeforeEach
    void closed() {
        client.method_1507(null);
        client.tick();
    }

    static LiteScreen open() {
        client.method_1507(new LiteScreen());
        client.tick();
        return (LiteScreen) client.field_1755;
    }

    static class_339 row(String label) {
        return Host.row(client, label);
    }

    static List<String> texts() {
        return client.lastFrame.texts;
    }

    static boolean drawn(String prefix) {
        return texts().stream().anyMatch(t -> t.startsWith(prefix));
    }

    static String options() {
        return Host.read(dir.resolve("options.txt"));
    }

    @Test
    void jOpensTheMenuAndClosesItWithoutReopening() {
        tap(client, J);
        assertInstanceOf(LiteScreen.class, client.field_1755);
        client.pressKey(J);
        assertNull(client.field_1755);
        client.tick();
        client.tick();
        assertNull(client.field_1755);
        client.releaseKey(J);
        client.tick();

        class_437 other = new class_437(class_2561.method_43470("other")) {};
        client.method_1507(other);
        tap(client, J);
        assertSame(other, client.field_1755);
        client.method_1507(null);

        VotiveLite.menuKey().method_1422(class_3675.field_16237);
        tap(client, J);
        assertNull(client.field_1755);
        VotiveLite.menuKey().method_1422(class_3675.class_307.field_1668.method_10300(J));
    }

    @Test
    void menuShowsAvailableTabsRowsCountersAndSummaryWithTheHudHidden() {
        Options.liteAll();
        open();
        assertTrue(client.field_1690.field_1842);
        assertEquals(Arrays.stream(Category.values()).map(c -> c.title).toList(), labels(client, "NavButton"));
        click(client, widget(client, "ПОГОДА").method_46426() + 2, widget(client, "ПОГОДА").method_46427() + 2);
        List<Opt> weather = Options.all().stream().filter(o -> o.category == Category.WEATHER).toList();
        assertEquals(weather.stream().map(o -> o.label).toList(), labels(client, "CycleRow"));
        long lite = Options.all().stream().filter(o -> o.available() && o.isLite()).count();
        assertTrue(drawn("ОБЛЕГЧЕНО " + lite + " ИЗ " + Options.all().size()), texts().toString());
        assertTrue(texts().contains(String.valueOf(weather.stream().filter(Opt::isLite).count())));
        assertTrue(drawn("FPS "));
        // The header above the tabs keeps its copper: no background is laid over it a second time.
        BufferedImage img = client.method_1522().image;
        int top = (int) (widget(client, Category.values()[0].title).method_46427() * client.method_22683().method_4495());
        assertTrue(IntStream.of(img.getRGB(0, 0, img.getWidth(), top, null, 0, img.getWidth())).anyMatch(p -> p == 0xFFE8823C));
        Options.resetAll();
        client.tick();
        assertTrue(texts().contains("ВСЁ КАК БЫЛО"));
        client.field_1755.method_25419();
        assertFalse(client.field_1690.field_1842);
    }

    @Test
    void lastTabIsRememberedOnClose() {
        open();
        row("ЭФФЕКТЫ ВЗРЫВОВ");
        click(client, widget(client, "Готово").method_46426() + 2, widget(client, "Готово").method_46427() + 2);
        assertNull(client.field_1755);
        open();
        assertTrue(labels(client, "CycleRow").contains("ЭФФЕКТЫ ВЗРЫВОВ"));
    }

    @Test
    void shortWindowShowsTheHoveredRowsDescriptionThenItsWarningWhenLite() {
        Options.resetAll();
        client.method_22683().method_36813(854, 160);
        client.method_15993();
        open();
        class_339 r = row("ITEMSADDER");
        client.moveMouse(r.method_46426() + 2, r.method_46427() + 2, false);
        client.tick();
        assertTrue(drawn("МОБЫ,"), texts().toString());
        clickRight(client, r);
        client.tick();
        assertTrue(drawn("ПРОПА"), texts().toString());
        clickRight(client, r);
        client.method_22683().method_36813(854, 480);
        client.method_15993();
    }

    @Test
    void livePacksSwitchAtOnceOthersAfterRestart() {
        Options.liteAll();
        open();
        int before = reloads.get();
        clickRight(client, row("VOTIVE WORLD"));
        assertTrue(client.method_1520().method_29210().contains("file/Votive_World"));
        assertEquals(before + 1, reloads.get());
        clickRight(client, row("VOTIVE WORLD"));
        assertFalse(client.method_1520().method_29210().contains("file/Votive_World"));
        assertEquals(before + 2, reloads.get());
        assertFalse(drawn("ПОСЛЕ ПЕРЕЗАПУСКА ИГРЫ"));

        clickRight(client, row("ITEMSADDER"));
        client.tick();
        assertTrue(LiteConfig.get().packsOff.contains("file/VotiveItemsAdder"));
        assertTrue(client.method_1520().method_29210().contains("file/VotiveItemsAdder"));
        assertEquals(before + 2, reloads.get());
        assertTrue(texts().contains("ПОСЛЕ ПЕРЕЗАПУСКА ИГРЫ") && texts().contains("ЧАСТЬ — ПОСЛЕ ПЕРЕЗАПУСКА"));
        assertTrue(drawn("ПРОПА"), texts().toString());
        clickRight(client, row("ITEMSADDER"));
        assertFalse(drawn("ПОСЛЕ ПЕРЕЗАПУСКА ИГРЫ"));
    }

    @Test
    void vanillaRowsChangeTheGameOptionAndRestoreGivesTheOriginal() {
        Options.resetAll();
        open();
        for (String label : List.of("ГРАФИКА", "ЧАСТИЦЫ MINECRAFT", "ОБЛАКА", "ТЕНИ СУЩЕСТВ", "СГЛАЖИВАНИЕ БИОМОВ", "ШЕЙДЕРЫ")) {
            clickRight(client, row(label));
        }
        clickRight(client, row("ГРАФИКА"));
        assertTrue(options().contains("graphicsMode:FANCY"));
        assertEquals("FABULOUS", client.field_1690.method_42534().method_41753().name());
        assertEquals("DECREASED", client.field_1690.method_42475().method_41753().name());
        assertEquals("OFF", client.field_1690.method_42528().method_41753().name());
        assertFalse(client.field_1690.method_42435().method_41753());
        assertEquals(0, client.field_1690.method_41805().method_41753());
        assertFalse(opt("shaders").valueText().equals("ВКЛ"));
        assertEquals("FANCY", LiteConfig.get().snapshot.get("game.graphics"));

        Options.resetAll();
        assertEquals("FANCY", client.field_1690.method_42534().method_41753().name());
        assertEquals("ALL", client.field_1690.method_42475().method_41753().name());
        assertEquals("FANCY", client.field_1690.method_42528().method_41753().name());
        assertTrue(client.field_1690.method_42435().method_41753());
        assertEquals(2, client.field_1690.method_41805().method_41753());
        assertEquals("ВКЛ", opt("shaders").valueText());
    }

    @Test
    void viewDistanceFollowsClickAndDragAndLiteAndRestore() throws Exception {
        Options.resetAll();
        int original = Options.viewDistance().value();
        LiteScreen s = open();
        class_339 slider = row("ДАЛЬНОСТЬ ПРОРИСОВКИ");
        var controlX = slider.getClass().getDeclaredMethod("controlX");
        controlX.setAccessible(true);
        int x = (int) controlX.invoke(slider), w = Math.round(150 * LiteUi.uiScale(s.field_22790));
        double y = slider.method_46427() + slider.method_25364() / 2.0;
        client.pressMouse(x, y);
        assertEquals(2, Options.viewDistance().value());
        client.moveMouse(x + w / 2.0, y, true);
        assertEquals(17, Options.viewDistance().value());
        client.moveMouse(x + w + 40, y, true);
        client.releaseMouse(x + w + 40, y);
        assertEquals(32, Options.viewDistance().value());
        click(client, x - 30, y);
        assertEquals(32, Options.viewDistance().value());
        Options.liteAll();
        assertEquals(6, Options.viewDistance().value());
        Options.resetAll();
        assertEquals(original, Options.viewDistance().value());
    }

    @Test
    void liteAllLinkLightensEveryPresetOptionWritesOptionsAndReloadsPacks() {
        Options.resetAll();
        open();
        int before = reloads.get();
        class_339 link = widget(client, "ОБЛЕГЧИТЬ ВСЁ");
        click(client, link.method_46426() + 2, link.method_46427() + 2);
        for (Opt o : Options.all()) assertEquals(o.inPreset, o.isLite(), o.id);
        assertTrue(options().contains("graphicsMode:FAST"));
        assertFalse(client.method_1520().method_29210().contains("file/Votive_World"));
        assertEquals(before + 1, reloads.get());
    }

    @Test
    void resetLinkRestoresEveryOptionAndClearsTheSnapshots() {
        Options.liteAll();
        open();
        class_339 link = widget(client, "ВЕРНУТЬ КАК БЫЛО");
        click(client, link.method_46426() + 2, link.method_46427() + 2);
        for (Opt o : Options.all()) assertFalse(o.isLite(), o.id);
        assertTrue(LiteConfig.get().snapshot.isEmpty());
        assertTrue(client.method_1520().method_29210().contains("file/Votive_World"));
        assertTrue(options().contains("graphicsMode:FANCY"));
    }

    @Test
    void doneAndEscapeWriteOptionsRememberTheTabAndClose() {
        open();
        row("ГРАФИКА");
        client.field_1690.method_42503().method_41748(9);
        click(client, widget(client, "Готово").method_46426() + 2, widget(client, "Готово").method_46427() + 2);
        assertNull(client.field_1755);
        assertFalse(client.field_1690.field_1842);
        assertTrue(options().contains("renderDistance:9"));

        open();
        assertTrue(labels(client, "CycleRow").contains("ГРАФИКА"));
        row("ОБЛАКА");
        client.field_1690.method_42503().method_41748(10);
        tap(client, ESCAPE);
        assertNull(client.field_1755);
        assertFalse(client.field_1690.field_1842);
        assertTrue(options().contains("renderDistance:10"));
        open();
        assertTrue(labels(client, "CycleRow").contains("ОБЛАКА"));
    }
}
