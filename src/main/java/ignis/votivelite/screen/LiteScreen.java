/*
 * Builds and draws a settings screen that lists the options from Options.all() by category and
 * lets the player change them. method_25426 does all layout from the screen size and the scale k:
 * a category column on the left, rows for the current category in a panel, and footer buttons
 * below it. All widgets are inner classes that read the screen's k, category, font and hoveredOpt
 * directly, so k must be set before any widget is built. Rendering draws the backdrop, title,
 * panel and summary first, lets the rows draw over it while they record the hovered option, then
 * draws the one-line description strip. Switching tabs changes category and calls method_41843, so
 * the next layout pass reads the new category. Closing saves the game options, stores the tab in
 * lastCategory and restores the HUD flag.
 */
package ignis.votivelite.screen;

import ignis.votivelite.Packs;
import ignis.votivelite.VotiveLite;
import ignis.votivelite.opt.Category;
import ignis.votivelite.opt.Opt;
import ignis.votivelite.opt.Options;
import ignis.votivelite.opt.ViewDistanceOpt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_1144;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

public final class LiteScreen extends class_437 {

    // Последняя открытая вкладка в рамках сессии. Игрок возвращается туда же.
    private static Category lastCategory = Category.PLAYERS;

    /**
     * Starts on the last tab; method_25426 may still replace it if that tab has no available
     * options.
     */
    private Category category = lastCategory;
    private float k;                              // множитель размера интерфейса
    private int panelX, panelY, panelW, panelH;
    private int navX, navW;
    private boolean twoLine; // влезает ли описание под название (иначе — однострочный режим)
    /**
     * Top of the description strip under the rows; only assigned in one-line mode.
     */
    private int descY;
    // Опция под курсором (или заданная через debugHover) — для подсказки в однострочном режиме.
    private Opt hoveredOpt, debugHover;
    // Автоматически скрываем HUD на время настройки.
    private Boolean hudWasHidden;

    public LiteScreen() {
        super(class_2561.method_43470("Производительность"));
    }

    /**
     * Keeps the order of Options.all() and drops options from other categories and those whose
     * available() is false, so an empty list means the tab has nothing to show.
     */
    private static List<Opt> visible(Category c) {
        List<Opt> out = new ArrayList<>();
        for (Opt o : Options.all()) {
            if (o.category == c && o.available()) out.add(o);
        }
        return out;
    }

    @Override
    protected void method_25426() {
        // method_25426 can run more than once per screen (resize, tab switch), so only the first
        // call saves the HUD flag. Otherwise the second call would read back the true set here and
        // method_25432 could not restore a visible HUD.
        if (hudWasHidden == null) {
            hudWasHidden = field_22787.field_1690.field_1842;
            field_22787.field_1690.field_1842 = true;
        }

        // k scales every base-pixel constant below; it comes from the screen height only.
        k = LiteUi.uiScale(field_22790);

        // Панель с навигацией центрирована: 680 в ширину, 316 в высоту в «базовых» пикселях.
        int totalW = Math.round(680 * k);
        // Worked example with k = 1 and width 854: totalW 680, navX 87, navW 150, panelX 249 (87 +
        // 150 + 12), panelW 518 (680 - 150 - 12), panelY 88, panelH 316. A screen narrower than
        // totalW gives a negative navX.
        navX = (field_22789 - totalW) / 2;
        navW = Math.round(150 * k);
        panelX = navX + navW + Math.round(12 * k);
        panelW = totalW - navW - Math.round(12 * k);
        panelY = Math.round(88 * k);
        panelH = Math.round(316 * k);

        // ── Навигация ──
        List<Category> cats = new ArrayList<>();
        for (Category c : Category.values()) {
            if (!visible(c).isEmpty()) cats.add(c);
        }
        // If the remembered tab has no visible options it falls back to the first non-empty one;
        // if every tab is empty, category is left as is and the panel gets no rows.
        if (!cats.contains(category) && !cats.isEmpty()) category = cats.get(0);

        int navY = panelY + Math.round(6 * k);
        int navH = Math.round(30 * k);
        for (int i = 0; i < cats.size(); i++) {
            Category c = cats.get(i);
            // Nav buttons are stacked from the top of the panel with a 4k gap, one per non-empty
            // category.
            method_37063(new NavButton(navX, navY + i * (navH + Math.round(4 * k)), navW, navH, c));
        }

        // ── Строки текущей категории, сколько влезает в панель ──
        List<Opt> opts = visible(category);
        // At least 1 so the division of the free height below cannot divide by zero when the tab
        // is empty.
        int n = Math.max(1, opts.size());
        int top = panelY + Math.round(38 * k);
        int bottom = panelY + panelH - Math.round(6 * k);

        float lh = LiteUi.height(field_22793, 1.3F * k);
        float dh = LiteUi.height(field_22793, 1.0F * k);

        // Integer share of the free height per row against the space a title plus a description
        // needs. Example with k = 1: top 126, bottom 398, 272 px; if lh + dh + 11 were 32, eight
        // rows get 34 each and fit two lines, nine rows get 30 and fall back to one line.
        twoLine = (bottom - top) / n >= lh + dh + 11 * k;
        if (!twoLine) {
            // In one-line mode the row area is shortened by one description line plus 8k, and that
            // freed strip at the bottom holds the hovered option's text.
            bottom -= Math.round(dh + 8 * k);
            descY = bottom + Math.round(4 * k);
        }
        int minH = Math.round(twoLine
                ? lh + dh + 11 * k
                : lh + 6 * k);
        // The preferred height (34k or 30k) is raised to the minimum needed for the text, then
        // capped by the row's share so every row stays inside the panel; the cap wins, so rows can
        // be shorter than minH when there are many.
        int rowH = Math.min(Math.max(Math.round((twoLine ? 34 : 30) * k), minH), (bottom - top) / n);

        int y = top;
        for (Opt o : opts) {
            // ViewDistanceOpt gets a drag slider; every other option type gets a button that
            // cycles values.
            Row row = o instanceof ViewDistanceOpt vd ? new SliderRow(vd) : new CycleRow(o);
            row.place(panelX + Math.round(18 * k), y, panelW - Math.round(36 * k), rowH);
            method_37063(row);
            y += rowH;
        }

        // ── Низ экрана ──
        // «Готово» — у правого края панели, чуть выше ссылок.
        int footY = panelY + panelH + Math.round(10 * k);
        // The button's width comes from its text, so it is built first and then pushed left until
        // its right edge meets the panel's right edge.
        DoneButton done = new DoneButton(footY - Math.round(3 * k));
        done.method_46421(panelX + panelW - done.method_25368());
        method_37063(done);

        // Действия внизу слева, под панелью.
        int x = panelX;
        // Links are placed left to right from the panel's left edge, each offset by the previous
        // one's width plus 10k.
        for (LinkButton link : List.of(
                new LinkButton("ОБЛЕГЧИТЬ ВСЁ", Options::liteAll),
                new LinkButton("ВЕРНУТЬ КАК БЫЛО", Options::resetAll))) {
            link.method_46421(x);
            link.method_46419(footY);
            method_37063(link);
            x += link.method_25368() + Math.round(10 * k);
        }
    }

    /** Сразу открыть нужную вкладку. */
    public void showCategory(Category c) {
        // Not saved to lastCategory here; that happens only on close.
        category = c;
        method_41843();
    }

    /** Подсказка для опции с данным id, если под курсором ничего нет. */
    public void debugHover(String optId) {
        // Scans all options without stopping, so with duplicate ids the last match wins; an
        // unknown id leaves the previous debugHover unchanged.
        for (Opt o : Options.all()) if (o.id.equals(optId)) debugHover = o;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The menu key also closes the screen. The press goes to VotiveLite.swallowCurrentPress
        // first, and returning true keeps the base handler from acting on it.
        if (VotiveLite.menuKey().method_1417(keyCode, scanCode)) {
            VotiveLite.swallowCurrentPress();
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Options are written before the screen is cleared, and the tab is remembered so the next
        // screen opens on it.
        field_22787.field_1690.method_1640();
        lastCategory = category;
        field_22787.method_1507(null);
    }

    @Override
    public void method_25432() {
        // Only restores when method_25426 captured a value; a screen closed before any layout
        // leaves the HUD flag alone.
        if (hudWasHidden != null) field_22787.field_1690.field_1842 = hudWasHidden;
    }

    // Свой фон вместо размытия мира: его кладёт сам method_25394 под заголовок и панель, а базовый
    // render, что зовёт этот метод ещё раз поверх них, не рисует ничего.
    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Translucent full-screen fill that takes the place of the default background.
        ctx.method_25294(0, 0, field_22789, field_22790, 0xA8080503);

        int cx = field_22789 / 2;
        // Line thickness in pixels, at least 1 even when k is below 0.5.
        int t = Math.max(1, Math.round(k));

        // Заголовок
        String kicker = "П Р О И З В О Д И Т Е Л Ь Н О С Т Ь";
        float ks = 1.35F * k;
        int ky = Math.round(40 * k);
        // Centred by subtracting half the measured width of the spaced-out title at scale ks.
        LiteUi.text(ctx, field_22793, kicker, LiteUi.COLUS, cx - LiteUi.width(field_22793, kicker, LiteUi.COLUS, ks) / 2f, ky, ks, LiteUi.ACCENT);
        int lineY = ky + Math.round(LiteUi.height(field_22793, ks)) + Math.round(6 * k);
        // Two faint rules at 11k to 45k either side of centre, leaving a gap for the accent mark
        // drawn next.
        ctx.method_25294(cx - Math.round(45 * k), lineY, cx - Math.round(11 * k), lineY + t, 0x59FFFFFF);
        ctx.method_25294(cx + Math.round(11 * k), lineY, cx + Math.round(45 * k), lineY + t, 0x59FFFFFF);
        // The accent mark spans lineY - t to lineY + 2t, so it is three times as thick as the
        // rules and centred on them.
        ctx.method_25294(cx - Math.round(7 * k), lineY - t, cx + Math.round(7 * k), lineY + 2 * t, LiteUi.ACCENT);

        // Панель
        ctx.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, LiteUi.PANEL);
        // Тонкая медная полоска по верхней кромке — градиент, гаснущий к середине.
        int bar = Math.max(2, Math.round(2 * k));
        // Fades from the accent colour to a fully transparent one over the left half of the panel
        // width.
        LiteUi.gradientH(ctx, panelX, panelY, panelX + panelW / 2, panelY + bar, LiteUi.ACCENT, 0x00E8823C);

        float cs = 1.4F * k;
        LiteUi.text(ctx, field_22793, category.title, LiteUi.COLUS, panelX + 18 * k, panelY + 14 * k, cs, LiteUi.ACCENT);
        // Rule under the category title, placed at the title's baseline offset plus 5k.
        int cly = Math.round(panelY + 14 * k + LiteUi.height(field_22793, cs) + 5 * k);
        ctx.method_25294(panelX + Math.round(18 * k), cly, panelX + panelW - Math.round(18 * k), cly + t, 0x2EFFFFFF);

        // Сводка под навигацией
        int lite = 0, total = 0;
        boolean pending = false;
        for (Opt o : Options.all()) {
            if (!o.available()) continue;
            total++;
            if (o.isLite()) lite++;
            if (o.pending() != null) pending = true;
        }
        // Нижний блок навигации прижат к низу панели.
        float fs = 1.1F * k;
        float lh = LiteUi.height(field_22793, fs) + 5 * k;
        // Bottom-aligned: the block is two or three lines tall depending on pending, and its top
        // is moved up by that many line heights from the panel's bottom minus 6k.
        float fy = panelY + panelH - 6 * k - lh * (pending ? 3 : 2);
        LiteUi.text(ctx, field_22793, "FPS " + field_22787.method_47599(), LiteUi.COLUS,
                navX + 14 * k, fy, fs, LiteUi.ACCENT);
        LiteUi.text(ctx, field_22793, lite == 0 ? "ВСЁ КАК БЫЛО" : "ОБЛЕГЧЕНО " + lite + " ИЗ " + total,
                LiteUi.COLUS, navX + 14 * k, fy + lh, fs, LiteUi.DIM);
        if (pending) {
            LiteUi.text(ctx, field_22793, "ЧАСТЬ — ПОСЛЕ ПЕРЕЗАПУСКА",
                    LiteUi.COLUS, navX + 14 * k, fy + 2 * lh, fs, LiteUi.ACCENT);
        }

        hoveredOpt = null; // строки выставят сами в ходе отрисовки детей
        super.method_25394(ctx, mouseX, mouseY, delta);

        // В однострочном режиме описание не влезает строкой под название — показываем
        // его здесь, внизу панели.
        if (hoveredOpt == null) hoveredOpt = debugHover;
        if (!twoLine && hoveredOpt != null) {
            // С включённым облегчением вместо описания — предупреждение.
            boolean warn = hoveredOpt.warning != null && hoveredOpt.isLite();
            int x0 = panelX + Math.round(18 * k);
            ctx.method_25294(x0, descY - Math.round(3 * k),
                    panelX + panelW - Math.round(18 * k), descY - Math.round(3 * k) + t, 0x2EFFFFFF);
            LiteUi.text(ctx, field_22793, fit(warn ? hoveredOpt.warning : hoveredOpt.desc, 1.0F * k, panelW - Math.round(36 * k)),
                    LiteUi.COLUS, x0, descY, 1.0F * k, warn ? LiteUi.WARN : LiteUi.DIM);
        }
    }

    /** Обрезать строку до ширины, добавив «…». */
    private String fit(String s, float scaleK, int maxW) {
        // Returns the string unchanged if it already fits, which avoids the loop in the common
        // case.
        if (LiteUi.width(field_22793, s, LiteUi.COLUS, scaleK) <= maxW) return s;
        String cut = s;
        // Drops one character at a time until text plus "…" fits. It stops at one character, so a
        // very narrow maxW can still get a result wider than maxW.
        while (cut.length() > 1 && LiteUi.width(field_22793, cut + "…", LiteUi.COLUS, scaleK) > maxW) {
            cut = cut.substring(0, cut.length() - 1);
        }
        // Trailing spaces are removed so the ellipsis does not follow a gap, e.g. "Дальность прор"
        // then "Дальность…" rather than "Дальность …".
        return cut.stripTrailing() + "…";
    }

    /** Звук нажатия для всех кнопок экрана. */
    private static void click() {
        // Static and uses the client singleton, so any widget can call it without a reference to
        // the screen.
        class_1144 sm = class_310.method_1551().method_1483();
        sm.method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
    }

    // ── Виджеты ─────────────────────────────────

    /** Общая основа: hover-анимация, озвучка названия, без стандартного звука нажатия. */
    private abstract class Widget extends class_339 {
        /**
         * Hover blend from 0 to 1, kept per widget between frames.
         */
        protected float hover;

        Widget(int x, int y, int w, int h, String label) {
            super(x, y, w, h, class_2561.method_43470(label));
        }

        protected float fade(boolean on, float delta) {
            // Moves 0.35 per unit of delta toward 1 or 0 and is clamped; with delta 1 per frame it
            // reaches full in three frames (0.35, 0.70, 1.0).
            hover = class_3532.method_15363(hover + (on ? delta * 0.35F : -delta * 0.35F), 0F, 1F);
            return hover;
        }

        @Override
        protected void method_47399(class_6382 builder) {
            // Supplies the widget's message text as its narration title.
            builder.method_37034(class_6381.field_33788, method_25369());
        }

        @Override
        public void method_25354(class_1144 soundManager) { /* звук — через click() */ }
    }

    private final class NavButton extends Widget {
        private final Category cat;

        NavButton(int x, int y, int w, int h, Category cat) {
            super(x, y, w, h, cat.title);
            this.cat = cat;
        }

        @Override
        protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
            // The active tab always draws at full blend; the others animate with hover.
            boolean active = cat == category;
            LiteUi.plate(ctx, method_46426(), method_46427(), method_25368(), method_25364(), active ? 1F : fade(method_49606(), delta));

            float sc = 1.3F * k;
            float ns = 1.1F * k;

            // Считаем облегчения — чтобы было видно, сколько в категории уже облегчено.
            int n = 0;
            for (Opt o : visible(cat)) if (o.isLite()) n++;
            // Space reserved on the right: the count's width plus 22k when there is a count,
            // otherwise just a 14k margin.
            float countW = n > 0 ? LiteUi.width(field_22793, String.valueOf(n), LiteUi.COLUS, ns) + 22 * k : 14 * k;
            // Название обрезаем, чтобы не наезжало на счётчик.
            float ty = method_46427() + (method_25364() - LiteUi.height(field_22793, sc)) / 2f;
            LiteUi.text(ctx, field_22793, fit(cat.title, sc, Math.round(method_25368() - 16 * k - countW)),
                    LiteUi.COLUS, method_46426() + 16 * k, ty, sc,
                    active || method_49606() ? LiteUi.BRIGHT : LiteUi.MUTED);

            if (n > 0) {
                String s = String.valueOf(n);
                LiteUi.text(ctx, field_22793, s, LiteUi.COLUS,
                        method_46426() + method_25368() - 14 * k - LiteUi.width(field_22793, s, LiteUi.COLUS, ns),
                        method_46427() + (method_25364() - LiteUi.height(field_22793, ns)) / 2f, ns,
                        active ? LiteUi.BRIGHT : LiteUi.ACCENT);
            }
        }

        @Override
        public void method_25348(double mouseX, double mouseY) {
            // Clicking the open tab does nothing, not even a sound.
            if (category == cat) return;
            category = cat;
            click();
            method_41843();
        }
    }

    /** Строка настройки: название, описание, прирост и блок управления. */
    private abstract class Row extends Widget {
        protected final Opt opt;

        Row(Opt opt) {
            // Position and size are placeholders; place() sets the real bounds during layout.
            super(0, 0, 10, 10, opt.label);
            this.opt = opt;
        }

        void place(int x, int y, int w, int h) {
            method_46421(x);
            method_46419(y);
            method_25358(w);
            // Height is written to the field directly.
            field_22759 = h;
        }

        /** Левый край блока управления строки. */
        protected abstract int controlX();

        @Override
        protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
            // Records the hovered option while drawing; method_25394 cleared it just before
            // children draw, so it reflects this frame only.
            if (method_49606()) hoveredOpt = opt;

            // Столбики прироста — видно, сколько здесь можно вытащить кадров.
            int bw = Math.max(1, Math.round(2.5F * k));
            int bg = Math.max(1, Math.round(2F * k));
            // Bars start left of the control with a 14k gap; their total width is three bars plus
            // two gaps. With k = 1: bw 3, bg 2, so 13 px.
            int bx = controlX() - Math.round(14 * k) - 3 * bw - 2 * bg;

            // Пометка об отложенном до перезапуска — слева от столбиков;
            // название сужается под неё.
            String pending = opt.pending();
            float ps = 1.0F * k;
            float pendingW = pending == null ? 0 : LiteUi.width(field_22793, pending, LiteUi.COLUS, ps) + 10 * k;
            // The text width left after the bars, a 10k gap and any pending label, so the title
            // shrinks instead of running under them.
            int textMax = Math.round(bx - method_46426() - 10 * k - pendingW);

            // В двухстрочном режиме — название и описание, иначе только название.
            float ls = 1.3F * k;
            float ds = 1.0F * k;
            float lh = LiteUi.height(field_22793, ls);
            float dh = LiteUi.height(field_22793, ds);
            // A warning shows only while the option is in its lite state and has warning text.
            boolean warn = opt.warning != null && opt.isLite();
            if (twoLine) {
                float gap = 3 * k;
                float ty = method_46427() + (method_25364() - lh - gap - dh) / 2f;
                LiteUi.text(ctx, field_22793, fit(opt.label, ls, textMax), LiteUi.COLUS, method_46426(), ty, ls, LiteUi.MUTED);
                LiteUi.text(ctx, field_22793, fit(warn ? opt.warning : opt.desc, ds, textMax),
                        LiteUi.COLUS, method_46426(), ty + lh + gap, ds, warn ? LiteUi.WARN : LiteUi.DIM);
            } else {
                LiteUi.text(ctx, field_22793, fit(opt.label, ls, textMax), LiteUi.COLUS, method_46426(),
                        method_46427() + (method_25364() - lh) / 2f, ls, warn ? LiteUi.WARN : LiteUi.MUTED);
            }

            // Bars share a baseline 5k below the row's centre and grow upward.
            int by = method_46427() + method_25364() / 2 + Math.round(5 * k);
            for (int i = 0; i < 3; i++) {
                // Heights 4k, 6.5k and 9k; bars with index below opt.gain are drawn in the accent
                // colour, so a gain of 3 or more lights all of them.
                int h = Math.round((4 + i * 2.5F) * k);
                int x = bx + i * (bw + bg);
                ctx.method_25294(x, by - h, x + bw, by, i < opt.gain ? LiteUi.ACCENT : 0x29E8E2D8);
            }
            if (pending != null) {
                LiteUi.text(ctx, field_22793, pending, LiteUi.COLUS,
                        bx - Math.round(10 * k) - LiteUi.width(field_22793, pending, LiteUi.COLUS, ps),
                        method_46427() + (method_25364() - LiteUi.height(field_22793, ps)) / 2f, ps, LiteUi.ACCENT);
            }

            renderControl(ctx, mouseX, mouseY, delta);

            ctx.method_25294(method_46426(), method_46427() + method_25364() - 1, method_46426() + method_25368(), method_46427() + method_25364(), 0x14E8E2D8);
        }

        protected abstract void renderControl(class_332 ctx, int mouseX, int mouseY, float delta);
    }

    /** Строка с кнопкой-переключателем значения. */
    private final class CycleRow extends Row {
        CycleRow(Opt opt) {
            super(opt);
        }

        private int buttonW() {
            return Math.round(112 * k);
        }

        @Override
        protected int controlX() {
            return method_46426() + method_25368() - buttonW();
        }

        /**
         * Covers the button's horizontal span to the row's right edge but leaves 2 px at the top
         * and bottom of the row, so clicks on the row's edges do nothing.
         */
        private boolean overButton(double mx, double my) {
            return mx >= controlX() && mx < method_46426() + method_25368()
                    && my >= method_46427() + 2 && my < method_46427() + method_25364() - 2;
        }

        @Override
        protected void renderControl(class_332 ctx, int mouseX, int mouseY, float delta) {
            // Button is at most 24k tall and keeps 2 px of room above and below inside short rows.
            int bh = Math.min(method_25364() - 4, Math.round(24 * k));
            int byTop = method_46427() + (method_25364() - bh) / 2;
            LiteUi.plate(ctx, controlX(), byTop, buttonW(), bh, fade(overButton(mouseX, mouseY), delta));

            String s = opt.valueText();
            float sc = 1.2F * k;
            float ty = byTop + (bh - LiteUi.height(field_22793, sc)) / 2f;
            LiteUi.text(ctx, field_22793, s, LiteUi.COLUS,
                    controlX() + (buttonW() - LiteUi.width(field_22793, s, LiteUi.COLUS, sc)) / 2f,
                    ty, sc, opt.valueMuted() ? LiteUi.MUTED : LiteUi.ACCENT);
        }

        @Override
        public void method_25348(double mouseX, double mouseY) {
            // Переключаем только по клику на саму кнопку.
            if (!overButton(mouseX, mouseY)) return;
            // Only one value step per click; Packs.flush runs after every change.
            opt.cycle();
            click();
            Packs.flush();
        }
    }

    /** Бегунок дальности прорисовки: значение ставится по любой точке линейки. */
    private final class SliderRow extends Row {
        private final ViewDistanceOpt vd;
        private boolean dragging;

        SliderRow(ViewDistanceOpt vd) {
            super(vd);
            this.vd = vd;
        }

        // Поле под значение рассчитано на самое длинное: «32 ЧАНКОВ».
        private int valueW() {
            // Sized for the widest label so the track does not shift as the number changes, and
            // never narrower than 64k.
            float w = LiteUi.width(field_22793, "32", LiteUi.COLUS, 1.2F * k)
                    + 4 * k + LiteUi.width(field_22793, "ЧАНКОВ", LiteUi.COLUS, 0.9F * k) + 12 * k;
            return Math.round(Math.max(64 * k, w));
        }

        private int trackW() {
            return Math.round(150 * k);
        }

        @Override
        protected int controlX() {
            return method_46426() + method_25368() - valueW() - trackW();
        }

        @Override
        protected void renderControl(class_332 ctx, int mouseX, int mouseY, float delta) {
            int tx = controlX();
            int tw = trackW();
            int cy = method_46427() + method_25364() / 2;

            int lh = Math.max(1, Math.round(1.5F * k));
            ctx.method_25294(tx, cy - lh / 2, tx + tw, cy - lh / 2 + lh, 0x2EE8E2D8);
            // Maps 2 to 32 chunks onto 0 to 1: 2 gives 0, 17 gives 0.5, 32 gives 1, with values
            // outside clamped.
            float v = (vd.value() - 2) / 30F;
            int fillW = Math.round(tw * class_3532.method_15363(v, 0F, 1F));
            if (fillW > 0) {
                ctx.method_25294(tx, cy - lh / 2, tx + fillW, cy - lh / 2 + lh, LiteUi.ACCENT);
            }
            // Ползунок — вертикальная черта выше линейки.
            int hw = Math.max(2, Math.round(3 * k));
            int hh = Math.round(10 * k);
            // Centres the handle on the fill end but clamps it so it stays within the track at
            // both ends.
            int hx = tx + class_3532.method_15340(fillW - hw / 2, 0, tw - hw);
            ctx.method_25294(hx, cy - hh / 2, hx + hw, cy + hh - hh / 2, LiteUi.ACCENT);

            String num = String.valueOf(vd.value());
            String unit = chunks(vd.value());
            float ns = 1.2F * k;
            float us = 0.9F * k;
            float nx = method_46426() + method_25368() - valueW() + Math.round(12 * k);
            LiteUi.text(ctx, field_22793, num, LiteUi.COLUS, nx, cy - LiteUi.height(field_22793, ns) / 2f, ns, LiteUi.TEXT);
            LiteUi.text(ctx, field_22793, unit, LiteUi.COLUS,
                    nx + LiteUi.width(field_22793, num, LiteUi.COLUS, ns) + 4 * k,
                    cy - LiteUi.height(field_22793, us) / 2f, us, 0xC0E8E2D8);
        }

        private void setFromMouse(double mouseX) {
            // Inverse of the fill mapping: a pointer halfway along gives p 0.5 and 2 + 15 = 17
            // chunks; points left or right of the track clamp to 2 or 32.
            double p = class_3532.method_15350((mouseX - controlX()) / trackW(), 0.0, 1.0);
            // vd.set is skipped when the value would not change, so dragging within one step does
            // not call it every frame.
            int chunks = 2 + (int) Math.round(p * 30.0);
            if (chunks != vd.value()) vd.set(chunks);
        }

        @Override
        public void method_25348(double mouseX, double mouseY) {
            // Клик чуть мимо линейки тоже ловим; значение ставится сразу,
            // дальше — перетаскиванием.
            if (mouseX < controlX() - 4 || mouseX > controlX() + trackW() + 4) return;
            dragging = true;
            setFromMouse(mouseX);
        }

        @Override
        protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
            // Only a drag that began on the track moves the value.
            if (dragging) setFromMouse(mouseX);
        }

        @Override
        public void method_25357(double mouseX, double mouseY) {
            // Cleared on any release, so the next drag needs a fresh click on the track.
            dragging = false;
        }
    }

    /** Склонение для русского: 1 чанк, 2 чанка, 5 чанков. */
    private static String chunks(int n) {
        // Russian plural rules: 1, 21, 101 give ЧАНК; 2 to 4, 22 to 24 give ЧАНКА; 11 to 14 and
        // everything else give ЧАНКОВ.
        int a = n % 10;
        int b = n % 100;
        if (a == 1 && b != 11) return "ЧАНК";
        if (a >= 2 && a <= 4 && (b < 12 || b > 14)) return "ЧАНКА";
        return "ЧАНКОВ";
    }

    // ── Кнопки внизу ─────────────────────────────────────────

    /** Вторичное действие — тише, чтобы не спорить с «Готово». */
    private final class LinkButton extends Widget {
        private final Runnable action;

        LinkButton(String label, Runnable action) {
            // Built only during layout, after k is set, since the height and the width below both
            // use k.
            super(0, 0, 10, Math.round(24 * k), label);
            this.action = action;
            // Width is recomputed from the label width at scale 1.25k plus 12k padding per side.
            field_22758 = Math.round(LiteUi.width(field_22793, label, LiteUi.COLUS, 1.25F * k) + 24 * k);
        }

        @Override
        protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
            LiteUi.plate(ctx, method_46426(), method_46427(), method_25368(), method_25364(), fade(method_49606(), delta));
            String s = method_25369().getString();
            float sc = 1.25F * k;
            float tw = LiteUi.width(field_22793, s, LiteUi.COLUS, sc);
            float tx = method_46426() + (method_25368() - tw) / 2f;
            LiteUi.text(ctx, field_22793, s, LiteUi.COLUS, tx,
                    method_46427() + (method_25364() - LiteUi.height(field_22793, sc)) / 2f, sc,
                    method_49606() ? LiteUi.BRIGHT : LiteUi.MUTED);
            // Подчёркивание, пока нет наведения.
            if (!method_49606()) {
                int ly = method_46427() + method_25364() - Math.round(5 * k);
                // Underline exactly under the measured text, at least 1 px thick.
                ctx.method_25294(Math.round(tx), ly, Math.round(tx + tw), ly + Math.max(1, Math.round(k * 0.8F)), 0x47E8E2D8);
            }
        }

        @Override
        public void method_25348(double mouseX, double mouseY) {
            click();
            action.run();
        }
    }

    /** «Готово» — закрыть экран с сохранением настроек. */
    private final class DoneButton extends Widget {
        DoneButton(int y) {
            super(0, y, 10, Math.round(30 * k), "Готово");
            // Width is measured with the SERIF style at 1.7k, the same style and scale used when
            // drawing, plus 22k padding per side.
            field_22758 = Math.round(LiteUi.width(field_22793, "Готово", LiteUi.SERIF, 1.7F * k) + 44 * k);
        }

        @Override
        protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
            LiteUi.plate(ctx, method_46426(), method_46427(), method_25368(), method_25364(), fade(method_49606(), delta));
            String s = method_25369().getString();
            float sc = 1.7F * k;
            float tw = LiteUi.width(field_22793, s, LiteUi.SERIF, sc);
            LiteUi.text(ctx, field_22793, s, LiteUi.SERIF, method_46426() + (method_25368() - tw) / 2f,
                    method_46427() + (method_25364() - LiteUi.height(field_22793, sc)) / 2f, sc,
                    method_49606() ? LiteUi.BRIGHT : LiteUi.TEXT);
            if (!method_49606()) {
                // Underline covers the middle 55% of the text width.
                int lw = Math.round(tw * 0.55F);
                int lx = method_46426() + (method_25368() - lw) / 2;
                int ly = method_46427() + method_25364() - Math.round(4 * k);
                ctx.method_25294(lx, ly, lx + lw, ly + Math.max(1, Math.round(k * 0.8F)), 0x8CE8823C);
            }
        }

        @Override
        public void method_25348(double mouseX, double mouseY) {
            // Goes through method_25419 so closing saves options and remembers the tab, the same
            // as the menu key.
            click();
            method_25419();
        }
    }
}
