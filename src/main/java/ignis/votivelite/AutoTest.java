/*
 * Scripts a hands-free run of the UI as an ordered queue of Step objects built once in the
 * constructor, each returning true when finished. tick, called once per client tick, runs the
 * current step and advances index only on true, so a step that returns false is retried on the
 * next tick. Waits (settle), FPS averages (measure), screenshots (shot) and state dumps (dump) are
 * interleaved with actions on Options, LiteScreen and the window. The counters wait, fpsSum and
 * fpsN are shared by all steps, so each waiting step zeroes them when it completes, letting the
 * next one start from nothing.
 */
package ignis.votivelite;

import com.google.gson.Gson;

import ignis.votivelite.compat.Reflect;
import ignis.votivelite.compat.ThirdParty;
import ignis.votivelite.opt.Category;
import ignis.votivelite.opt.Opt;
import ignis.votivelite.opt.Options;
import ignis.votivelite.screen.LiteScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_318;

/** Автоматический прогон UI без мыши — для проверки живьём.
 *  Включается флагом -Dvotivelite.autotest=true и превращает запуск в серию
 *  шагов: каждый пишется в лог с меткой [autotest], снимки экрана сохраняются
 *  в папку screenshots как votivelite_*.png. */
final class AutoTest {
    /**
     * Read once when the class loads; Boolean.getBoolean is true only when the system property
     * equals "true", ignoring case.
     */
    static final boolean ON = Boolean.getBoolean("votivelite.autotest");
    /**
     * Steps run strictly in insertion order; index points at the next one to run.
     */
    private final List<Step> steps = new ArrayList<>();
    private int index;
    /**
     * Tick counter shared by settle and waitFor; each zeroes it on completion, so two waits in a
     * row never inherit each other's count.
     */
    private int wait;
    /**
     * Running FPS sum and sample count for the current measure step, zeroed after each report.
     */
    private int fpsSum, fpsN;

    AutoTest() {
        // Первый запуск в мире
        settle(200); // даём миру прогрузиться
        // shot returns true at once, so a screenshot takes exactly one tick.
        steps.add(c -> shot(c, "01_world_firstrun"));
        steps.add(c -> dump("после первого запуска"));
        // Средний FPS сразу после первого запуска
        measure("первый запуск (облегчено)");
        // Меню и снимок каждой вкладки
        steps.add(c -> {
            // Later steps check field_1755 against LiteScreen, so if the screen has been replaced
            // they skip their work rather than fail.
            c.method_1507(new LiteScreen());
            return true;
        });
        // Each category adds three steps (switch, 15-tick settle, screenshot), and each lambda
        // captures its own cat.
        for (Category cat : Category.values()) {
            steps.add(c -> {
                if (c.field_1755 instanceof LiteScreen ls) ls.showCategory(cat);
                return true;
            });
            settle(15);
            steps.add(c -> shot(c, "02_menu_" + cat.name().toLowerCase()));
        }
        // «Вернуть как было»
        steps.add(c -> {
            // resetAll and liteAll run in a single tick, followed by a 200-tick settle so their
            // effects can apply before the screenshot.
            Options.resetAll();
            return true;
        });
        settle(200);
        steps.add(c -> {
            // The menu is still open after the reset, so it switches to PACKS to capture the reset
            // state.
            if (c.field_1755 instanceof LiteScreen ls) ls.showCategory(Category.PACKS);
            return true;
        });
        settle(15);
        steps.add(c -> shot(c, "03_menu_packs_reset"));
        steps.add(c -> {
            // Passing null closes the menu before the world screenshot.
            c.method_1507(null);
            return true;
        });
        settle(60);
        steps.add(c -> shot(c, "04_world_reset"));
        steps.add(c -> dump("после «Вернуть как было»"));
        // Замер FPS в мире после сброса
        measure("как было");
        // «Облегчить всё»
        steps.add(c -> {
            Options.liteAll();
            return true;
        });
        settle(200);
        steps.add(c -> shot(c, "05_world_lite"));
        steps.add(c -> dump("после «Облегчить всё»"));
        measure("облегчено");
        // Переключаем пак Votive_Content и снимаем вкладку «Паки» с отложенным изменением
        steps.add(c -> {
            c.method_1507(new LiteScreen());
            for (Opt o : Options.all()) {
                // Every option with this id is cycled; if none matches, nothing changes and the
                // shot shows no pending change.
                if (o.id.equals("pack.file/Votive_Content")) o.cycle();
            }
            if (c.field_1755 instanceof LiteScreen ls) ls.showCategory(Category.PACKS);
            return true;
        });
        settle(20);
        steps.add(c -> shot(c, "06_menu_packs_pending"));
        // Возвращаем пак обратно
        steps.add(c -> {
            // Cycling again returns the pack to its earlier state; Packs.flush reloads resources
            // only if a reload was requested.
            for (Opt o : Options.all()) if (o.id.equals("pack.file/Votive_Content")) o.cycle();
            Packs.flush(); // перезагрузка ресурсов сразу
            return true;
        });
        settle(20);
        steps.add(c -> shot(c, "07_menu_packs_back"));
        // Макет меню при разных размерах окна и масштабах интерфейса
        int[][] sizes = {{1920, 1080, 2}, {1920, 1080, 4}, {1280, 720, 2}, {1600, 900, 3}};
        for (int[] s : sizes) {
            String tag = s[0] + "x" + s[1] + "_gs" + s[2];
            steps.add(c -> {
                // Scale and window size are set in the same tick, before any tab of this size is
                // shown.
                c.field_1690.method_42474().method_41748(s[2]);
                c.method_22683().method_36813(s[0], s[1]);
                c.method_15993();
                return true;
            });
            // Все вкладки — только при 1920×1080 и масштабе 2, иначе WORLD и PACKS
            List<Category> cats = (s[2] == 2 && s[1] == 1080) ? List.of(Category.values())
                    : List.of(Category.WORLD, Category.PACKS);
            for (Category cat : cats) {
                steps.add(c -> {
                    // Reopens the menu if the resize left another screen or none.
                    if (!(c.field_1755 instanceof LiteScreen)) c.method_1507(new LiteScreen());
                    if (c.field_1755 instanceof LiteScreen ls) {
                        ls.showCategory(cat);
                        // WORLD hovers "viewDistance" and every other tab hovers the pack option,
                        // so each shot shows a tooltip.
                        ls.debugHover(cat == Category.WORLD ? "viewDistance" : "pack.file/Votive_Content");
                    }
                    return true;
                });
                settle(15);
                steps.add(c -> shot(c, "08_" + tag + "_" + cat.name().toLowerCase()));
            }
        }
        // Проверка горячей клавиши: ждём, пока нажмут J (отключается -Dvotivelite.autotest.nokey=true)
        if (!Boolean.getBoolean("votivelite.autotest.nokey")) {
            steps.add(c -> {
                c.method_1507(null);
                VotiveLite.LOG.info("[autotest] жду J");
                return true;
            });
            // The condition is re-evaluated each tick; waitFor gives up after 1200 failed ticks,
            // so an absent keypress cannot stall the run.
            steps.add(c -> waitFor(c.field_1755 instanceof LiteScreen, "J открыл меню"));
            settle(10);
            steps.add(c -> shot(c, "09_j_opened"));
            steps.add(c -> {
                VotiveLite.LOG.info("[autotest] жду J ещё раз");
                return true;
            });
            steps.add(c -> waitFor(c.field_1755 == null, "J закрыл меню"));
        }
        steps.add(c -> {
            VotiveLite.LOG.info("[autotest] готово, выхожу");
            // Last step; the run ends here.
            c.method_1592();
            return true;
        });
    }

    /** Ждёт не меньше заданного числа тиков. */
    private void settle(int ticks) {
        // Without a loading overlay, settle(15) counts ticks 1 to 15; on the fifteenth, ++wait
        // reaches 15 and resetWait runs (only then, because of &&), zeroing wait and ending the
        // step.
        steps.add(c -> {
            // Пока висит оверлей загрузки, отсчёт начинается заново
            if (c.method_18506() != null) {
                wait = 0;
                return false;
            }
            return ++wait >= ticks && resetWait();
        });
    }

    /** Набирает средний FPS за 100 тиков, печатает, продолжает. */
    private void measure(String label) {
        // Samples method_47599 once per tick. After 100 samples it logs the integer average, for
        // example a sum of 6050 gives 60.
        steps.add(c -> {
            fpsSum += c.method_47599();
            fpsN++;
            if (fpsN < 100) return false;
            VotiveLite.LOG.info("[autotest] FPS {}: {}", label, fpsSum / fpsN);
            fpsSum = 0;
            fpsN = 0;
            return true;
        });
    }

    /** Ждёт условия не дольше 1200 тиков, затем идёт дальше с пометкой в логе. */
    private boolean waitFor(boolean ok, String what) {
        // ok is computed by the caller each tick, so this is called repeatedly until it returns
        // true.
        if (ok) {
            VotiveLite.LOG.info("[autotest] {}", what);
            wait = 0;
            return true;
        }
        // wait reaches 1201 on the 1201st failing tick, which logs the miss and moves on instead
        // of blocking.
        if (++wait > 1200) {
            VotiveLite.LOG.info("[autotest] НЕ дождался: {}", what);
            wait = 0;
            return true;
        }
        return false;
    }

    private boolean resetWait() {
        wait = 0;
        return true;
    }

    void tick(class_310 c) {
        // No step runs while field_1687 is null; index stays put, so the script resumes where it
        // stopped.
        if (c.field_1687 == null || index >= steps.size()) return;
        if (steps.get(index).run(c)) index++;
    }

    private static boolean shot(class_310 c, String name) {
        // Files go into the field_1697 directory with a "votivelite_" prefix; the step returns
        // true without waiting for the callback that logs the save.
        class_318.method_22690(c.field_1697, "votivelite_" + name + ".png",
                c.method_1522(), msg -> VotiveLite.LOG.info("[autotest] снимок {}", name));
        return true;
    }

    /** Состояние всех опций и сторонних настроек — в лог. */
    private static boolean dump(String when) {
        VotiveLite.LOG.info("[autotest] ---- {} ----", when);
        for (Opt o : Options.all()) {
            // valueText is read only for available options; unavailable ones print "-".
            VotiveLite.LOG.info("[autotest] {} available={} lite={} value={} pending={}",
                    o.id, o.available(), o.isLite(), o.available() ? o.valueText() : "-", o.pending());
        }
        VotiveLite.LOG.info("[autotest] packs enabled={}",
                class_310.method_1551().method_1520().method_29210());
        VotiveLite.LOG.info("[autotest] flags bends={} cloth={} wet={} halfRain={} furniture={} smoke={} packsOff={}",
                Flags.noBends, Flags.noCloth, Flags.noWet, Flags.halfRain, Flags.nearFurniture, Flags.thinVotiveSmoke, Flags.packsOff);
        // Settings of other mods are read by class and field name through Reflect.
        String w = "com.votive.weather.client.config.VotiveWeatherConfig";
        VotiveLite.LOG.info("[autotest] weather snowField={} customClouds={} sunRays={} footprints={} icyCrust={} chimneySmoke={} campfireSmokeRange={}",
                Reflect.getStatic(w, "snowField"), Reflect.getStatic(w, "customClouds"),
                Reflect.getStatic(w, "sunRays"), Reflect.getStatic(w, "footprints"),
                Reflect.getStatic(w, "icyCrust"), Reflect.getStatic(w, "chimneySmoke"),
                Reflect.getStatic(w, "campfireSmokeRange"));
        Object vis = Reflect.getStatic("visuality.VisualityMod", "config");
        VotiveLite.LOG.info("[autotest] leaves={} visuality.sparkle={} visuality.waterCircles={} explosive={} cit={}",
                Reflect.get(Reflect.getStatic("randommcsomethin.fallingleaves.init.Config", "CONFIG"), "enabled"),
                Reflect.get(vis, "sparkleEnabled"),
                Reflect.get(Reflect.get(vis, "waterCircles"), "enabled"),
                Reflect.get(Reflect.getStatic("net.superkat.explosiveenhancement.ExplosiveEnhancementClient", "CONFIG"), "modEnabled"),
                Reflect.get(Reflect.getStatic("shcm.shsupercm.fabric.citresewn.config.CITResewnConfig", "INSTANCE"), "enabled"));
        Object emf = ThirdParty.emfConfig();
        VotiveLite.LOG.info("[autotest] emf lod={} retainLowFps={}",
                Reflect.get(emf, "animationLODDistance"), Reflect.get(emf, "retainDetailOnLowFps"));
        // Only this block is wrapped, so any Throwable from these two lookups is logged and the
        // dump goes on.
        try {
            Object ldl = Reflect.callStaticRet("dev.lambdaurora.lambdynlights.LambDynLights", "get");
            Object sp = Reflect.get(Reflect.getStatic("com.sonicether.soundphysics.SoundPhysicsMod", "CONFIG"), "enabled");
            VotiveLite.LOG.info("[autotest] ldl={} soundPhysics={}",
                    Reflect.call(Reflect.get(ldl, "config"), "getDynamicLightsMode"),
                    Reflect.call(sp, "get"));
        } catch (Throwable t) {
            VotiveLite.LOG.info("[autotest] ldl/soundPhysics: {}", t.toString());
        }
        // The whole LiteConfig object is logged as JSON.
        VotiveLite.LOG.info("[autotest] config {}", new Gson().toJson(LiteConfig.get()));
        return true;
    }

    /**
     * Returns true when the step is finished; false makes tick call it again next tick.
     */
    private interface Step { boolean run(class_310 c); }
}
