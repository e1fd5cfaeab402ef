/*
 * Mod-side on/off option whose lite state lives in a field and is persisted only as a true entry
 * in LiteConfig.lite. Every real change goes field, config, save, then applier, while startup
 * restores the field once at launch and reapplies only a lite state.
 */
package ignis.votivelite.opt;

import ignis.votivelite.LiteConfig;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Моддовый тумблер: состояние хранится в LiteConfig.lite, каждое изменение
 *  сохраняется и передаётся в applier. */
public class FlagOpt extends Opt {
    private final String normalText;
    private final String liteText;
    private final Consumer<Boolean> applier;
    private final BooleanSupplier available;
    private boolean lite;

    public FlagOpt(String id, Category category, String label, String desc, int gain,
              String normalText, String liteText,
              BooleanSupplier available,
              Consumer<Boolean> applier) {
        super(id, category, label, desc, gain);
        this.normalText = normalText;
        this.liteText = liteText;
        this.available = available;
        this.applier = applier;
    }

    @Override public boolean available() { return available.getAsBoolean(); }
    @Override public boolean isLite() { return lite; }
    @Override public String valueText() { return lite ? liteText : normalText; }

    @Override public void cycle() { setLite(!lite); }

    @Override
    public void setLite(boolean lite) {
        // Repeating the current value does nothing, so the applier never sees duplicates; an
        // unavailable flag cannot change in either direction.
        if (this.lite == lite || !available()) return;
        this.lite = lite;
        LiteConfig cfg = LiteConfig.get();
        if (lite) cfg.lite.put(id, true); else cfg.lite.remove(id);
        cfg.save();
        applier.accept(lite);
    }

    @Override
    public void startup() {
        // A saved lite value is ignored while the option is unavailable, so it starts normal.
        lite = LiteConfig.get().lite.getOrDefault(id, false) && available();
        if (lite) applier.accept(true);
    }
}
