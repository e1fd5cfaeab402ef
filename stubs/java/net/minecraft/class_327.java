// Stand-in for Minecraft's TextRenderer: measures and draws text in a real font (AWT's sans serif).
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

public class class_327 {
    private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    /** fontHeight */
    public final int field_2000;
    private final float ascent;

    public class_327() {
        LineMetrics m = FONT.getLineMetrics("ЁAg", FRC);
        ascent = m.getAscent();
        field_2000 = (int) Math.ceil(m.getAscent() + m.getDescent());
    }

    /** Formatting codes (§x) are not drawn. */
    private static String plain(String s) {
        return s.replaceAll("§.", "");
    }

    /** getWidth */
    public int method_27525(class_2561 text) {
        return (int) Math.ceil(FONT.getStringBounds(plain(text.getString()), FRC).getWidth());
    }

    void draw(Graphics2D g, String s, float x, float y, int argb) {
        g.setFont(FONT);
        g.setColor(new Color(argb, true));
        g.drawString(plain(s), x, y + ascent);
    }
}
