// Stand-in for Minecraft's DrawContext: draws into the framebuffer's image with Java2D, at the window's GUI scale.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class class_332 {
    private static final Map<class_2960, BufferedImage> TEXTURES = new HashMap<>();

    private final Graphics2D g;
    private final double scale;
    private final class_4587 matrices = new class_4587();
    private final float[] shaderColor = {1, 1, 1, 1};
    /** The texts drawn in this frame, in order, as a person would read them off the screen. */
    public final List<String> texts = new ArrayList<>();

    public class_332(class_276 framebuffer, double scale) {
        g = framebuffer.image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        this.scale = scale;
    }

    /** getMatrices */
    public class_4587 method_51448() {
        return matrices;
    }

    /** The window's GUI scale, then the matrix stack. */
    private void transform() {
        AffineTransform t = AffineTransform.getScaleInstance(scale, scale);
        t.concatenate(matrices.peek());
        g.setTransform(t);
    }

    /** fill, blended over what is there */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        transform();
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawText; a color without alpha is opaque, the shadow is the color at a quarter brightness. */
    public int method_51439(class_327 tr, class_2561 text, int x, int y, int color, boolean shadow) {
        transform();
        texts.add(text.getString());
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) tr.draw(g, text.getString(), x + 1, y + 1, color & 0xFF000000 | (color & 0xFCFCFC) >> 2);
        tr.draw(g, text.getString(), x, y, color);
        return x + tr.method_27525(text) + (shadow ? 1 : 0);
    }

    /** setShaderColor: tints the textures drawn after it. */
    public void method_51422(float r, float gr, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = gr;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    /** drawTexture: the region (u, v, width, height) of a texture of texWidth x texHeight, read from assets/. */
    public void method_25290(class_2960 id, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        BufferedImage img = TEXTURES.computeIfAbsent(id, class_332::load);
        if (shaderColor[0] != 1 || shaderColor[1] != 1 || shaderColor[2] != 1) {
            img = new RescaleOp(new float[] {shaderColor[0], shaderColor[1], shaderColor[2], 1}, new float[4], null).filter(img, null);
        }
        transform();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, shaderColor[3]));
        float sx = img.getWidth() / (float) texWidth, sy = img.getHeight() / (float) texHeight;
        g.drawImage(img, x, y, x + width, y + height, Math.round(u * sx), Math.round(v * sy),
                Math.round((u + width) * sx), Math.round((v + height) * sy), null);
        g.setComposite(AlphaComposite.SrcOver);
    }

    void dispose() {
        g.dispose();
    }

    private static BufferedImage load(class_2960 id) {
        String path = "assets/" + id.namespace() + "/" + id.path();
        try (InputStream in = class_332.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IOException("missing texture " + path);
            BufferedImage src = ImageIO.read(in);
            BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
            img.createGraphics().drawImage(src, 0, 0, null);
            return img;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
