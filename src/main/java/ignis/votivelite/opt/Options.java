/*
 * Builds a registry of lite-mode options (resource packs, mod config flags, weather config fields
 * and vanilla game settings), each with a weight, an availability check and a callback that
 * applies it. `init` must run first to fill the registry. `onPacksSetUp` then marks preset packs
 * as off on first run, and `onStarted` runs each option's startup, applies the preset once and
 * flushes `Packs`. `liteAll` and `resetAll` switch all available options at once. Weather fields
 * are collected as they are created, so the save hooks can swap original values in around a
 * weather config save.
 */
package ignis.votivelite.opt;

import ignis.votivelite.Flags;
import ignis.votivelite.LiteConfig;
import ignis.votivelite.Packs;
import ignis.votivelite.VotiveLite;
import ignis.votivelite.compat.CloakCompat;
import ignis.votivelite.compat.FieldOverride;
import ignis.votivelite.compat.IrisCompat;
import ignis.votivelite.compat.Reflect;
import ignis.votivelite.compat.ThirdParty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3283;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_5365;

/**
 * Реестр всех опций лёгкого режима.
 */
public final class Options {

    /**
     * Options are kept in `init`'s insertion order, and every bulk loop walks them in that order.
     * Before `init`, the list is empty and `viewDistance` and `cit` are null.
     */
    private static final List<Opt> ALL = new ArrayList<>();
    /** Опция дальности прорисовки. */
    private static ViewDistanceOpt viewDistance;
    /** Опция CIT. */
    private static FlagOpt cit;
    /** CIT был в лёгком режиме на момент последней перезагрузки ресурсов (см. {@link #onResourcesReloaded}). */
    private static boolean citOffAtLastReload;

    private Options() {
    }

    /**
     * Availability suppliers that call this check the loader on every query, so the answer is not
     * cached per option.
     */
    private static boolean mod(String id) {
        return FabricLoader.getInstance().isModLoaded(id);
    }

    /**
     * Looked up on every call, so the getter and setter lambdas below always act on the client's
     * current options object, not one captured when `init` ran.
     */
    private static class_315 game() {
        return class_310.method_1551().field_1690;
    }

    /**
     * The view is read-only, but it is backed by `ALL`, so it also shows options added after it
     * was obtained.
     */
    public static List<Opt> all() {
        return Collections.unmodifiableList(ALL);
    }

    /**
     * Returns null until `init` has run.
     */
    public static ViewDistanceOpt viewDistance() {
        return viewDistance;
    }

    /**
     * Each call appends new entries to `ALL` and, through `weatherField`, to `WEATHER_FIELDS`.
     */
    public static void init() {
        // ── паки ──
        add(new PackOpt("file/Votive_World", "VOTIVE WORLD", "БЛОКИ, НЕБО И МОДЕЛИ МОБОВ", 3, true));
        // `inPreset = false` keeps this pack out of `liteAll` and out of the first-run pack
        // disabling, so only a manual toggle turns it off. The warning text goes with the option.
        PackOpt content = new PackOpt("file/Votive_Content", "VOTIVE CONTENT", "МЕБЕЛЬ, ОДЕЖДА И ПРЕДМЕТЫ", 3, false);
        content.warning = "МЕБЕЛЬ СТАНЕТ КУБАМИ БЕЗ ХИТБОКСА";
        content.inPreset = false;
        add(content);
        PackOpt itemsAdder = new PackOpt("file/VotiveItemsAdder", "ITEMSADDER", "МОБЫ, ЗНАЧКИ В МЕНЮ, УРОЖАЙ", 2, false);
        itemsAdder.warning = "ПРОПАДУТ МОБЫ, ЗНАЧКИ И УРОЖАЙ";
        itemsAdder.inPreset = false;
        add(itemsAdder);
        add(new PackOpt("file/EnhancedFont.zip", "ENHANCED FONT", "УЛУЧШЕННЫЙ ШРИФТ", 1, true));

        // ── ПЕРСОНАЖИ ──
        add(new FlagOpt("bends", Category.PLAYERS, "ИЗГИБЫ РУК И НОГ",
                "ЭМОЦИИ ИДУТ, НО ЛОКТИ И КОЛЕНИ НЕ ГНУТСЯ",
                3, "ВКЛ", "ВЫКЛ", () -> mod("emotecraft"), lite -> Flags.noBends = lite));
        add(new FlagOpt("cloth", Category.PLAYERS, "ФИЗИКА ПЛАЩЕЙ",
                "ПЛАЩИ И ПЕРЬЯ ВИСЯТ ЖЁСТКО",
                2, "ВКЛ", "ВЫКЛ", () -> mod("equipmentlib"), lite -> {
                    Flags.noCloth = lite;
                    CloakCompat.reset();
                }));
        // The lite value is `false` for the `enabled` field of the config instance, which is
        // fetched by reflection through the supplier.
        FieldOverride citEnabled = FieldOverride.ofInstance("citresewn.enabled",
                () -> Reflect.getStatic("shcm.shsupercm.fabric.citresewn.config.CITResewnConfig", "INSTANCE"),
                "enabled", false);
        cit = new FlagOpt("cit", Category.PLAYERS, "ВИД ПРЕДМЕТОВ ПО НАЗВАНИЮ",
                "ИМЕННОЕ ОРУЖИЕ И ОДЕЖДА ВЫГЛЯДЯТ ОБЫЧНЫМИ",
                1, "ВКЛ", "ВЫКЛ", () -> mod("citresewn"), lite -> {
                    // After the override is written, a reload is requested only on the way back to
                    // full mode. Example: CIT was lite at the last reload, so `citOffAtLastReload`
                    // is true, and setting it to full calls `requestReload`. Going to lite never
                    // asks for a reload here.
                    citEnabled.apply(lite);
                    // CIT включают обратно, а при последней перезагрузке ресурсов он был выключен —
                    // нужна новая перезагрузка
                    if (!lite && citOffAtLastReload) {
                        Packs.requestReload();
                    }
                });
        // Kept out of the preset, so neither first run nor `liteAll` turns CIT off.
        cit.inPreset = false;
        add(cit);

        // ── ПОГОДА ──
        boolean weather = mod("votiveweather");
        add(weatherFlag("snow", "СНЕЖНЫЙ ПОКРОВ", "СНЕГ НА ЗЕМЛЕ И КРЫШАХ", 3, weather,
                weatherField("snowField", false)));
        add(new FlagOpt("wet", Category.WEATHER, "МОКРЫЕ ПОВЕРХНОСТИ",
                "БЛЕСК ЛУЖ, БРЫЗГИ, КАПЛИ С ОДЕЖДЫ",
                2, "ВКЛ", "ВЫКЛ", () -> weather, lite -> {
                    Flags.noWet = lite;
                    // Only the switch to lite calls `destroy`. Going back to full only clears the
                    // flag.
                    if (lite) Reflect.callStatic("com.votive.weather.client.rain.WetRenderer", "destroy");
                }));
        add(new FlagOpt("rain", Category.WEATHER, "ПЛОТНОСТЬ ДОЖДЯ", "СКОЛЬКО СТРУЙ В ЛИВНЕ",
                1, "ПОЛНАЯ", "ПОЛОВИНА", () -> weather, lite -> Flags.halfRain = lite));

        // Облака: одна опция переключает и облака Minecraft, и customClouds votiveweather.
        GameToggleOpt vanillaClouds = new GameToggleOpt("clouds", Category.WEATHER, "", "",
                0, () -> game().method_42528().method_41753().name(),
                v -> game().method_42528().method_41748(class_4063.valueOf(v)),
                v -> v.equals("OFF"), "OFF", "FANCY", "ВКЛ", "ВЫКЛ", () -> true);
        // Created through `weatherField`, so it joins `WEATHER_FIELDS` and the save hooks, even
        // though the clouds option itself is always available.
        FieldOverride customClouds = weatherField("customClouds", false);
        // Sets vanilla clouds first, then the `customClouds` field, with the same lite value for
        // both.
        add(new FlagOpt("clouds", Category.WEATHER, "ОБЛАКА", "ОБЛАКА MINECRAFT И VOTIVE",
                1, "ВКЛ", "ВЫКЛ", () -> true, lite -> {
                    vanillaClouds.setLite(lite);
                    customClouds.apply(lite);
                }));
        add(weatherFlag("sunRays", "СОЛНЕЧНЫЕ ЛУЧИ", "ЛУЧИ СКВОЗЬ ЛИСТВУ И ОКНА",
                1, weather, weatherField("sunRays", false)));
        add(weatherFlag("footprints", "СЛЕДЫ И НАСТ", "СЛЕДЫ НА СНЕГУ, ЛЕДЯНАЯ КОРКА",
                1, weather,
                weatherField("footprints", false), weatherField("icyCrust", false)));
        // Entering lite also calls `clear` on `PlumePuffSystem`.
        FieldOverride chimney = weatherField("chimneySmoke", false);
        add(new FlagOpt("chimney", Category.WEATHER, "ДЫМ ИЗ ТРУБ", "ДЫМ НАД ДОМАМИ С ОЧАГОМ",
                2, "ВКЛ", "ВЫКЛ", () -> weather, lite -> {
                    chimney.apply(lite);
                    if (lite) Reflect.callStatic("com.votive.weather.client.plume.PlumePuffSystem", "clear");
                }));
        // In lite, `campfireSmokeRange` is overridden with 12. In full, the original value is put
        // back.
        FieldOverride campfire = weatherField("campfireSmokeRange", 12);
        add(new FlagOpt("campfire", Category.WEATHER, "ДЫМ КОСТРОВ И ОЧАГОВ", "НАСКОЛЬКО ДАЛЕКО ВИДЕН ДЫМ",
                2, "ОБЫЧНО", "12 БЛОКОВ", () -> weather, campfire::apply));

        // ── ЭФФЕКТЫ ──
        add(new GameOpt("particles", Category.PARTICLES, "ЧАСТИЦЫ MINECRAFT",
                "БРЫЗГИ, ИСКРЫ, ПЫЛЬ", 2,
                () -> game().method_42475().method_41753().name(),
                v -> game().method_42475().method_41748(class_4066.valueOf(v)),
                List.of("ALL", "DECREASED", "MINIMAL"), List.of("ВСЕ", "МЕНЬШЕ", "МИНИМУМ"), "MINIMAL", "ALL",
                () -> true));
        add(new FlagOpt("votiveSmoke", Category.PARTICLES, "ДЫМ VOTIVE",
                "ДЫМ РИТУАЛОВ И ЭФФЕКТОВ СЕРВЕРА", 1, "ВЕСЬ", "ЧЕТВЕРТЬ",
                () -> mod("votiveparticles"), lite -> Flags.thinVotiveSmoke = lite));
        FieldOverride leaves = FieldOverride.ofInstance("fallingleaves.enabled",
                () -> Reflect.getStatic("randommcsomethin.fallingleaves.init.Config", "CONFIG"),
                "enabled", false);
        add(new FlagOpt("leaves", Category.PARTICLES, "ПАДАЮЩИЕ ЛИСТЬЯ", "ЛИСТЬЯ С ДЕРЕВЬЕВ",
                1, "ВКЛ", "ВЫКЛ", () -> mod("fallingleaves"), leaves::apply));
        // One override per listed field of the shared `config` object, each set to `false` in lite
        // mode. `waterCircles` is added after the loop, for eight overrides in total.
        List<FieldOverride> visuality = new ArrayList<>();
        for (String f : List.of("slimeEnabled", "chargeEnabled", "sparkleEnabled", "soulEnabled",
                "hitParticlesEnabled", "shinyArmorEnabled", "shinyBlocksEnabled")) {
            visuality.add(FieldOverride.ofInstance("visuality." + f,
                    () -> Reflect.getStatic("visuality.VisualityMod", "config"), f, false));
        }
        // waterCircles — вложенный объект конфига со своим полем enabled
        visuality.add(FieldOverride.ofInstance("visuality.waterCircles",
                () -> Reflect.get(Reflect.getStatic("visuality.VisualityMod", "config"), "waterCircles"), "enabled", false));
        // Applies all eight overrides in list order with the same lite value.
        add(new FlagOpt("visuality", Category.PARTICLES, "БЛЕСК И КРУГИ НА ВОДЕ",
                "ИСКРЫ НА РУДЕ И БРОНЕ, КРУГИ ОТ ДОЖДЯ", 1, "ВКЛ", "ВЫКЛ",
                () -> mod("visuality"), lite -> visuality.forEach(o -> o.apply(lite))));
        FieldOverride explosions = FieldOverride.ofInstance("explosiveenhancement.modEnabled",
                () -> Reflect.getStatic("net.superkat.explosiveenhancement.ExplosiveEnhancementClient", "CONFIG"),
                "modEnabled", false);
        add(new FlagOpt("explosions", Category.PARTICLES, "ЭФФЕКТЫ ВЗРЫВОВ", "ВМЕСТО НИХ ВАНИЛЬНЫЙ ВЗРЫВ",
                1, "ВКЛ", "ВЫКЛ", () -> mod("explosiveenhancement"), explosions::apply));

        // ── МИР ──
        add(new GameToggleOpt("shaders", Category.WORLD, "ШЕЙДЕРЫ", "IRIS И ШЕЙДЕР-ПАК",
                3, () -> String.valueOf(IrisCompat.shadersEnabled()), v -> IrisCompat.setShaders(Boolean.parseBoolean(v)),
                v -> v.equals("false"), "false", "true", "ВКЛ", "ВЫКЛ", () -> mod("iris")));
        // Also stored in the static field so that `viewDistance()` can return this same instance.
        viewDistance = new ViewDistanceOpt();
        add(viewDistance);
        // Lite writes `"FAST"` and full writes `"FANCY"`.
        add(new GameOpt("graphics", Category.WORLD, "ГРАФИКА", "ПРОЗРАЧНАЯ ЛИСТВА, ДЕТАЛЬНЫЙ ДОЖДЬ", 2,
                () -> game().method_42534().method_41753().name(),
                v -> game().method_42534().method_41748(class_5365.valueOf(v)),
                List.of("FANCY", "FAST", "FABULOUS"), List.of("ДЕТАЛЬНО", "БЫСТРО", "ПРЕВОСХОДНО"),
                "FAST", "FANCY", () -> true));
        add(new FlagOpt("furniture", Category.WORLD, "ДАЛЬНОСТЬ МЕБЕЛИ", "ДАЛЬШЕ 32 БЛОКОВ МЕБЕЛЬ НЕ РИСУЕТСЯ",
                2, "ПОЛНАЯ", "32 БЛОКА", () -> mod("votivefurniture"), lite -> Flags.nearFurniture = lite));
        add(new FlagOpt("dynamicLights", Category.WORLD, "ДИНАМИЧЕСКИЙ СВЕТ", "ФАКЕЛ В РУКЕ ОСВЕЩАЕТ ВОКРУГ",
                2, "ВКЛ", "ВЫКЛ", () -> mod("lambdynlights"), ThirdParty::dynamicLights));
        // в лёгком режиме дальность LOD анимаций — 6
        List<FieldOverride> emf = List.of(
                FieldOverride.ofInstance("emf.animationLODDistance", ThirdParty::emfConfig, "animationLODDistance", 6),
                FieldOverride.ofInstance("emf.retainDetailOnLowFps", ThirdParty::emfConfig, "retainDetailOnLowFps", false),
                FieldOverride.ofInstance("emf.retainDetailOnLargerMobs", ThirdParty::emfConfig, "retainDetailOnLargerMobs", false));
        // In lite, the animation LOD distance becomes 6 and both retain-detail flags become
        // `false`.
        add(new FlagOpt("emf", Category.WORLD, "АНИМАЦИИ МОБОВ ВДАЛИ", "ДАЛЬНИЕ МОБЫ ДВИГАЮТСЯ РЕЖЕ КАДРАМИ",
                1, "ПЛАВНО", "ЭКОНОМНО", () -> mod("entity_model_features"), lite -> emf.forEach(o -> o.apply(lite))));
        add(new FlagOpt("soundPhysics", Category.WORLD, "ФИЗИКА ЗВУКА", "ЭХО И ПРИГЛУШЕНИЕ ЗА СТЕНАМИ",
                2, "ВКЛ", "ВЫКЛ", () -> mod("sound_physics_remastered"), ThirdParty::soundPhysics));
        add(new GameToggleOpt("shadows", Category.WORLD, "ТЕНИ СУЩЕСТВ", "КРУГЛАЯ ТЕНЬ ПОД НОГАМИ",
                1, () -> String.valueOf(game().method_42435().method_41753()),
                v -> game().method_42435().method_41748(Boolean.parseBoolean(v)),
                v -> v.equals("false"), "false", "true", "ВКЛ", "ВЫКЛ", () -> true));
        // Lite when the blend radius is `"0"`. Full mode writes `"2"`, not the user's earlier
        // radius.
        add(new GameToggleOpt("biomeBlend", Category.WORLD, "СГЛАЖИВАНИЕ БИОМОВ", "ПЛАВНЫЙ ПЕРЕХОД ЦВЕТА ТРАВЫ",
                1, () -> String.valueOf(game().method_41805().method_41753()),
                v -> game().method_41805().method_41748(Integer.parseInt(v)),
                v -> v.equals("0"), "0", "2", "ВКЛ", "ВЫКЛ", () -> true));
    }

    private static void add(Opt o) {
        ALL.add(o);
    }

    /** Все поля votiveweather, которыми управляют опции (для beforeWeatherSave/afterWeatherSave). */
    private static final List<FieldOverride> WEATHER_FIELDS = new ArrayList<>();

    /** Статическое поле конфига votiveweather с лёгким значением. */
    private static FieldOverride weatherField(String field, Object liteValue) {
        // `WEATHER_FIELDS` is a static field initialised when the class loads, so it already
        // exists when `init` calls this, despite its later place in the source. Every call
        // appends, so each weather field made in `init` is covered by the save hooks.
        FieldOverride o = FieldOverride.ofStatic("votiveweather." + field,
                "com.votive.weather.client.config.VotiveWeatherConfig", field, liteValue);
        WEATHER_FIELDS.add(o);
        return o;
    }

    /** Опция погоды из одного или нескольких полей votiveweather. */
    private static FlagOpt weatherFlag(String id, String label, String desc, int gain, boolean available,
                                       FieldOverride... fields) {
        // Fields are applied in argument order. With no fields given, applying does nothing.
        Consumer<Boolean> apply = lite -> {
            for (FieldOverride f : fields) {
                f.apply(lite);
            }
        };
        // The availability supplier returns the boolean captured at creation.
        return new FlagOpt(id, Category.WEATHER, label, desc, gain, "ВКЛ", "ВЫКЛ", () -> available, apply);
    }

    // ── жизненный цикл ────────────────────────────────────────────────────────

    /**
     * Вызывается после настройки паков. При первом запуске паки из пресета,
     * которые есть в менеджере, заносятся в список выключенных.
     */
    public static void onPacksSetUp(class_3283 manager) {
        // This must run before `onStarted` on first run, because `onStarted` sets `firstRunDone`
        // and this block would then be skipped.
        LiteConfig cfg = LiteConfig.get();
        if (!cfg.firstRunDone) {
            for (Opt o : ALL) {
                // A pack is added only if it is in the preset, the manager knows its id, and it is
                // not already listed. The last check keeps `packsOff` free of duplicates when this
                // runs again before first run finishes.
                if (o instanceof PackOpt p && p.inPreset && manager.method_14449(p.packId()) != null
                        && !cfg.packsOff.contains(p.packId())) {
                    cfg.packsOff.add(p.packId());
                }
            }
            cfg.save();
        }
        // Clears, then copies, so `Flags.packsOff` mirrors the config exactly before
        // `Packs.disableAtStartup` reads state.
        Flags.packsOff.clear();
        Flags.packsOff.addAll(cfg.packsOff);
        Packs.disableAtStartup(manager);
    }

    /** Вызывается после запуска клиента: применяет опции, при первом запуске — лёгкий режим. */
    public static void onStarted() {
        LiteConfig cfg = LiteConfig.get();
        for (Opt o : ALL) {
            // `Throwable` is caught per option, so a missing class or a failed reflection call in
            // one option is logged with its id and the remaining options still start.
            try {
                o.startup();
            } catch (Throwable t) {
                VotiveLite.LOG.warn("{}: не применено при запуске: {}", o.id, t.toString());
            }
        }
        // The preset is applied only once. `firstRunDone` is saved right after, so later starts
        // keep whatever the user has chosen since.
        if (!cfg.firstRunDone) {
            liteAll();
            cfg.firstRunDone = true;
            cfg.save();
            VotiveLite.LOG.info("Первый запуск: облегчено всё безопасное");
        }
        Packs.flush();
    }

    /** Включить лёгкий режим для всех доступных опций из пресета. */
    public static void liteAll() {
        // Options outside the preset, such as the content and ItemsAdder packs and CIT, are
        // skipped, as are unavailable ones.
        for (Opt o : ALL) {
            if (o.inPreset && o.available()) {
                o.setLite(true);
            }
        }
        // `method_1640` on the game options and `Packs.flush` are called once after the loop, not
        // per option.
        game().method_1640();
        Packs.flush();
    }

    /** Выключить лёгкий режим у всех доступных опций. */
    public static void resetAll() {
        for (Opt o : ALL) {
            // Unlike `liteAll`, there is no preset check, so options outside the preset are also
            // returned to full mode.
            if (o.available()) {
                o.setLite(false);
            }
        }
        game().method_1640();
        Packs.flush();
    }

    /** Запоминает, был ли CIT в лёгком режиме при этой перезагрузке ресурсов. */
    public static void onResourcesReloaded() {
        // The null check makes a reload before `init` record `false`.
        citOffAtLastReload = cit != null && cit.isLite();
    }

    // ── сохранение конфига погоды ──

    /** Перед сохранением конфига погоды: записать в поля исходные значения. */
    public static void beforeWeatherSave() {
        // Must be paired with `afterWeatherSave`. If this step is skipped, the saved weather
        // config would hold lite values instead of the user's own.
        WEATHER_FIELDS.forEach(FieldOverride::writeOriginal);
    }

    /** После сохранения: вернуть в поля лёгкие значения. */
    public static void afterWeatherSave() {
        // Writes the lite values back so the options that are still lite stay in effect after the
        // save.
        WEATHER_FIELDS.forEach(FieldOverride::writeLite);
    }
}
