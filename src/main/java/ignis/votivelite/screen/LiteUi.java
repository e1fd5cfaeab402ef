/*
 * Shared drawing helpers and style constants for the mod's screens. The two font styles use fonts
 * from the votivemenu mod only when it is loaded, otherwise the plain style. Text is drawn at
 * textScale with its origin snapped to whole physical pixels, and width and height use the same
 * scale so measured layout matches drawn text. plate restores the colour and blending it changes.
 */
package ignis.votivelite.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

final class LiteUi {
    private static final boolean MENU = FabricLoader.getInstance().isModLoaded("votivemenu");
    static final class_2583 COLUS = MENU
            ? class_2583.field_24360.method_27704(class_2960.method_60655("votivemenu", "colus"))
            : class_2583.field_24360;
    static final class_2583 SERIF = MENU
            ? class_2583.field_24360.method_27704(class_2960.method_60655("votivemenu", "serif"))
            : class_2583.field_24360;
    static final class_2960 PLATE = class_2960.method_60655("votivelite", "textures/gui/button_hover.png");

    static final int ACCENT = 0xFFE8823C;
    static final int TEXT = 0xFFE8E2D8;
    static final int MUTED = 0xFFCFC5B8;
    static final int DIM = 0xA0CFC5B8;
    static final int BRIGHT = 0xFFFFF6E8;
    static final int WARN = 0xFFC8463A;
    static final int PANEL = 0xF20E0A08;

    private LiteUi() {
    }

    /** Масштаб интерфейса относительно базовой высоты 495 */
    static float uiScale(int guiHeight) {
        // e.g. a GUI height of 990 gives 2.0 and 495 gives 1.0.
        return guiHeight / 495.0f;
    }

    /** Масштаб текста, округлённый до целого числа физических пикселей (не меньше ceil(gs)) */
    static float textScale(float scale) {
        double gs = class_310.method_1551().method_22683().method_4495();
        // gs is a factor read from the window; a non-positive one leaves the scale as given.
        if (gs <= 0) return scale;
        // The 1e-4 keeps a factor like 2.00001 from rounding up to 3. Example: gs 3 and scale 0.5
        // give round(1.5) = 2 physical pixels, but minPhys 3 lifts that to 3 / 3 = 1.0.
        long minPhys = (long) Math.ceil(gs - 1e-4);
        return (float) (Math.max(minPhys, Math.round(scale * gs)) / gs);
    }

    /** Привязывает координату к сетке физических пикселей */
    static float snap(float v) {
        double gs = class_310.method_1551().method_22683().method_4495();
        if (gs <= 0) return v;
        // e.g. gs 2 turns 10.3 into 10.5.
        return (float) (Math.round(v * gs) / gs);
    }

    /** Рисует текст со стилем в точке (x, y) с масштабом textScale */
    static void text(class_332 ctx, class_327 tr, String s,
                     class_2583 style, float x, float y, float scaleK, int color) {
        float sc = textScale(scaleK);
        // Push and pop keep the translate and scale local to this string; drawing at 0,0 after
        // translating keeps scaling from moving the anchor.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(snap(x), snap(y), 0);
        ctx.method_51448().method_22905(sc, sc, 1);
        ctx.method_51439(tr, class_2561.method_43470(s).method_10862(style), 0, 0, color, true);
        ctx.method_51448().method_22909();
    }

    /** Ширина текста с учётом textScale */
    static float width(class_327 tr, String s, class_2583 style, float scaleK) {
        return tr.method_27525(class_2561.method_43470(s).method_10862(style)) * textScale(scaleK);
    }

    /** Высота строки с учётом textScale */
    static float height(class_327 tr, float scaleK) {
        return tr.field_2000 * textScale(scaleK);
    }

    /** Подложка из текстуры PLATE с заданной прозрачностью */
    static void plate(class_332 ctx, int x, int y, int w, int h, float alpha) {
        if (alpha <= 0.02f) return;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Alpha is held to 85% of the request; the tint is reset afterwards so later draws are not
        // affected.
        ctx.method_51422(1.0f, 1.0f, 1.0f, alpha * 0.85f);
        ctx.method_25290(PLATE, x, y, 0.0f, 0.0f, w, h, w, h);
        ctx.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
    }

    /** Горизонтальный градиент полосами от цвета left к цвету right */
    static void gradientH(class_332 ctx, int x0, int y0, int x1, int y1, int left, int right) {
        // Bands number a quarter of the width clamped to 8..32, e.g. 100 px gives 25 bands of 4
        // px; rounded edges keep neighbours touching, and with at least 8 steps t reaches exactly
        // 1.
        int steps = Math.min(32, Math.max(8, (x1 - x0) / 4));
        float w = (x1 - x0) / (float) steps;
        for (int i = 0; i < steps; i++) {
            int c = lerp(left, right, i / (float) (steps - 1));
            ctx.method_25294(Math.round(x0 + i * w), y0, Math.round(x0 + (i + 1) * w), y1, c);
        }
    }

    private static int lerp(int a, int b, float t) {
        // The unsigned shift keeps alpha in 0..255 even when its top bit is set; each channel is
        // blended separately and repacked.
        int aa = a >>> 24, ar = a >> 16 & 255, ag = a >> 8 & 255, ab = a & 255;
        int ba = b >>> 24, br = b >> 16 & 255, bg = b >> 8 & 255, bb = b & 255;
        return Math.round(aa + (ba - aa) * t) << 24
                | Math.round(ar + (br - ar) * t) << 16
                | Math.round(ag + (bg - ag) * t) << 8
                | Math.round(ab + (bb - ab) * t);
    }
}
