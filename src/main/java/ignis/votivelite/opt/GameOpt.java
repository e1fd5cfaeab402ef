/*
 * Cycles a game setting through a fixed list of strings, reading and writing it only through the
 * get and set callbacks. Before the first change it stores the current value in
 * LiteConfig.snapshot under "game." plus id; the entry is written once and kept until
 * setLite(false) removes it and puts that value back. fallbackNormal is used only when no snapshot
 * exists and the setting still equals liteValue.
 */
package ignis.votivelite.opt;

import ignis.votivelite.LiteConfig;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Перебор значений ванильной опции: получить/задать строку,
 *  список значений и отображаемые для них имена */
public class GameOpt extends Opt {
    private final Supplier<String> get;
    private final Consumer<String> set;
    private final List<String> values;   // значения опции в строковом виде
    private final List<String> names;    // что показываем для values[i]
    private final String liteValue;
    private final String fallbackNormal;
    private final BooleanSupplier available;

    public GameOpt(String id, Category category, String label, String desc, int gain,
                Supplier<String> get,
                Consumer<String> set,
                List<String> values,
                List<String> names,
                String liteValue, String fallbackNormal,
                BooleanSupplier available) {
        super(id, category, label, desc, gain);
        this.get = get;
        this.set = set;
        this.values = values;
        this.names = names;
        this.liteValue = liteValue;
        this.fallbackNormal = fallbackNormal;
        this.available = available;
    }

    @Override public boolean available() { return available.getAsBoolean(); }
    @Override public boolean isLite() { return liteValue.equals(get.get()); }

    @Override
    public String valueText() {
        // A value missing from values is shown raw instead of through names.
        int i = values.indexOf(get.get());
        return i >= 0 ? names.get(i) : get.get();
    }

    @Override
    public void cycle() {
        // indexOf gives -1 for an unknown value, so (i + 1) % size is 0 and cycling restarts at
        // the first entry; with three values, index 2 also wraps to 0.
        int i = values.indexOf(get.get());
        rememberOriginal();
        set.accept(values.get((i + 1) % values.size()));
    }

    @Override
    public void setLite(boolean lite) {
        if (!available()) return;
        LiteConfig cfg = LiteConfig.get();
        if (lite) {
            // Returning before rememberOriginal keeps liteValue itself from being stored as the
            // original to restore.
            if (isLite()) return;
            rememberOriginal();
            set.accept(liteValue);
        } else {
            String orig = cfg.snapshot.remove(key());
            cfg.save();
            if (orig != null) set.accept(orig);
            else if (isLite()) set.accept(fallbackNormal);
        }
    }

    private void rememberOriginal() {
        LiteConfig cfg = LiteConfig.get();
        if (!cfg.snapshot.containsKey(key())) { cfg.snapshot.put(key(), get.get()); cfg.save(); }
    }

    private String key() { return "game." + id; }
}
