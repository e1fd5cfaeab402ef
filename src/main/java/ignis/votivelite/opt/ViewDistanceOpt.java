/*
 * Lite mode lowers render distance to LITE chunks after storing the earlier value as a decimal
 * string under KEY in LiteConfig.snapshot. isLite holds only while that snapshot exists and the
 * current value is below it, so raising the distance by hand ends lite without clearing the
 * snapshot. set also snapshots before changing.
 */
package ignis.votivelite.opt;

import ignis.votivelite.LiteConfig;

import net.minecraft.class_310;
import net.minecraft.class_7172;

/** Дальность прорисовки: лайт-режим снижает её до LITE чанков,
 *  исходное значение хранится в снапшоте под ключом KEY */
public final class ViewDistanceOpt extends Opt {
    public static final int LITE = 6;
    private static final String KEY = "game.viewDistance";

    public ViewDistanceOpt() { super("viewDistance", Category.WORLD, "ДАЛЬНОСТЬ ПРОРИСОВКИ", "МЕНЬШЕ — БОЛЬШЕ FPS", 3); }

    private static class_7172<Integer> option() {
        return class_310.method_1551().field_1690.method_42503();
    }

    public int value() { return option().method_41753(); }

    /** Задаёт дальность в пределах 2–32 чанков, запомнив исходное значение */
    public void set(int chunks) {
        remember();
        // Clamped to 2..32, e.g. 40 becomes 32 and 0 becomes 2.
        option().method_41748(Math.max(2, Math.min(32, chunks)));
    }

    @Override
    public boolean isLite() {
        String orig = LiteConfig.get().snapshot.get(KEY);
        return orig != null && value() < Integer.parseInt(orig);
    }

    @Override public String valueText() { return String.valueOf(value()); }

    /** Перебор значений не используется */
    @Override public void cycle() {}

    @Override
    public void setLite(boolean lite) {
        LiteConfig cfg = LiteConfig.get();
        if (lite) {
            // At or below LITE already: nothing is stored or changed.
            if (value() <= LITE) return;
            remember();
            option().method_41748(LITE);
        } else {
            String orig = cfg.snapshot.remove(KEY);
            cfg.save();
            // With no snapshot the current distance stays as it is.
            if (orig != null) option().method_41748(Integer.parseInt(orig));
        }
    }

    private void remember() {
        LiteConfig cfg = LiteConfig.get();
        if (!cfg.snapshot.containsKey(KEY)) {
            cfg.snapshot.put(KEY, String.valueOf(value()));
            cfg.save();
        }
    }
}
