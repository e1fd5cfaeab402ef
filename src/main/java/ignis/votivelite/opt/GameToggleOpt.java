/*
 * Two-state variant of the same snapshot scheme: a predicate decides whether the current setting
 * counts as lite, and cycle just flips that answer. Turning lite on stores the current value under
 * "game." plus id once, then writes liteValue; turning it off removes the entry and writes it
 * back, or fallbackNormal when it is missing or itself passes the predicate.
 */
package ignis.votivelite.opt;

import ignis.votivelite.LiteConfig;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** Тумблер ванильной опции с двумя состояниями: обычное ↔ лайт */
public class GameToggleOpt extends Opt {
    private final Supplier<String> get;
    private final Consumer<String> set;
    private final Predicate<String> isLiteValue;
    private final String liteValue;
    private final String fallbackNormal;
    private final String normalText;
    private final String liteText;
    private final BooleanSupplier available;

    public GameToggleOpt(String id, Category category, String label, String desc, int gain,
            Supplier<String> get,
            Consumer<String> set,
            Predicate<String> isLiteValue,
            String liteValue, String fallbackNormal,
            String normalText, String liteText,
            BooleanSupplier available) {
        super(id, category, label, desc, gain);
        this.get = get;
        this.set = set;
        this.isLiteValue = isLiteValue;
        this.liteValue = liteValue;
        this.fallbackNormal = fallbackNormal;
        this.normalText = normalText;
        this.liteText = liteText;
        this.available = available;
    }

    @Override public boolean available() { return available.getAsBoolean(); }
    @Override public boolean isLite() { return isLiteValue.test(get.get()); }
    @Override public String valueText() { return isLite() ? liteText : normalText; }

    @Override public void cycle() { setLite(!isLite()); }

    @Override
    public void setLite(boolean lite) {
        // This branch also runs when lite was already left by other means; dropping the stale
        // snapshot lets the next lite-on record a fresh value.
        if (!available() || lite == isLite()) {
            // менять нечего; при выключении лайта убираем сохранённое значение
            if (!lite) forget();
            return;
        }
        LiteConfig cfg = LiteConfig.get();
        if (lite) {
            if (!cfg.snapshot.containsKey(key())) { cfg.snapshot.put(key(), get.get()); cfg.save(); }
            set.accept(liteValue);
        } else {
            String orig = cfg.snapshot.remove(key());
            cfg.save();
            // A snapshot taken while the setting already counted as lite would leave lite on if
            // restored, so fallbackNormal replaces it.
            set.accept(orig != null && !isLiteValue.test(orig) ? orig : fallbackNormal);
        }
    }

    /** Удаляет сохранённое исходное значение, если оно есть */
    private void forget() {
        LiteConfig cfg = LiteConfig.get();
        // Saves only when an entry was really removed, so repeated no-op calls write nothing.
        if (cfg.snapshot.remove(key()) != null) cfg.save();
    }

    private String key() { return "game." + id; }
}
