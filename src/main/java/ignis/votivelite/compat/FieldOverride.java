/*
 * Swaps a field of another class between its original value and a fixed lite value; the field is
 * either a static field found by class name or an instance field on whatever object the supplier
 * returns. apply(true) stores the current value as a string in the shared LiteConfig snapshot
 * under this key, and only when no entry exists yet, so the first original is kept. apply(false)
 * removes that entry, parses it back to the field's type and writes it. The active flag set by
 * apply gates writeOriginal and writeLite, which put the original back for a while and then
 * re-write the lite value without touching the snapshot.
 */
package ignis.votivelite.compat;

import ignis.votivelite.LiteConfig;
import ignis.votivelite.VotiveLite;

import java.lang.reflect.Field;
import java.util.function.Supplier;

/**
 * Подмена значения чужого поля (статического или экземпляра) через reflection.
 * При {@code apply(true)} оригинал один раз сохраняется в снапшот и пишется lite-значение,
 * при {@code apply(false)} оригинал восстанавливается из снапшота.
 */
public final class FieldOverride {

    private final String key;
    private final Supplier<Object> holder;
    private final String className;
    private final String field;
    private final Object liteValue;

    /**
     * Becomes true only after apply(true) has written the field, and false after apply(false); it
     * lives in memory only, while the snapshot is persisted through cfg.save().
     */
    private boolean active;

    private FieldOverride(String key, Supplier<Object> holder,
                          String className, String field, Object liteValue) {
        this.key = key;
        this.holder = holder;
        this.className = className;
        this.field = field;
        this.liteValue = liteValue;
    }

    public static FieldOverride ofStatic(String key, String className, String field, Object liteValue) {
        return new FieldOverride(key, null, className, field, liteValue);
    }

    /**
     * No class name is kept, so each access looks the field up on the runtime class of the object
     * the supplier returns at that moment.
     */
    public static FieldOverride ofInstance(String key, Supplier<Object> holder, String field, Object liteValue) {
        return new FieldOverride(key, holder, null, field, liteValue);
    }

    /** Переключение: {@code lite=true} — запись lite-значения (оригинал сохранится в снапшоте). */
    public void apply(boolean lite) {
        try {
            Object target;
            Field f;
            // A null holder marks a static override: the class is found by name and null is passed
            // as the target to get and set.
            if (holder == null) {
                Class<?> c = Reflect.find(className);
                // A missing class, a null holder object or a missing field ends apply here,
                // leaving both active and the snapshot unchanged.
                if (c == null) return;
                target = null;
                f = Reflect.field(c, field);
            } else {
                target = holder.get();
                if (target == null) return;
                f = Reflect.field(target.getClass(), field);
            }
            if (f == null) return;

            LiteConfig cfg = LiteConfig.get();
            if (lite) {
                // The original is stored only when no entry exists, so a second apply(true) cannot
                // replace it with the lite value already in the field.
                if (!cfg.snapshot.containsKey(key)) {
                    cfg.snapshot.put(key, String.valueOf(f.get(target)));
                    cfg.save();
                }
                f.set(target, liteValue);
                active = true;
            } else {
                // remove clears the entry so the next apply(true) captures a fresh original; with
                // no entry the field stays as it is, but active still becomes false.
                String orig = cfg.snapshot.remove(key);
                if (orig != null) {
                    f.set(target, parse(orig, f.getType()));
                    cfg.save();
                }
                active = false;
            }
        } catch (Throwable t) {
            VotiveLite.LOG.warn("{} не применено: {}", key, t.toString());
        }
    }

    /** Если подмена активна — временно записывает в поле оригинал из снапшота. */
    public void writeOriginal() {
        if (!active) return;
        // get, not remove: the entry must survive so that apply(false) can still restore the
        // original later.
        String orig = LiteConfig.get().snapshot.get(key);
        if (orig != null) set(orig);
    }

    /** Если подмена активна — повторно записывает lite-значение. */
    public void writeLite() {
        if (active) setRaw(liteValue);
    }

    private void set(String value) {
        try {
            Field f = holder == null ? Reflect.field(Reflect.find(className), field)
                    : Reflect.field(holder.get().getClass(), field);
            if (f != null) f.set(holder == null ? null : holder.get(), parse(value, f.getType()));
        } catch (Throwable t) {
            VotiveLite.LOG.warn("{} не записано: {}", key, t.toString());
        }
    }

    private void setRaw(Object value) {
        try {
            Field f = holder == null ? Reflect.field(Reflect.find(className), field)
                    : Reflect.field(holder.get().getClass(), field);
            if (f != null) f.set(holder == null ? null : holder.get(), value);
        } catch (Throwable t) {
            VotiveLite.LOG.warn("{} не записано: {}", key, t.toString());
        }
    }

    /**
     * Turns the stored string back into a value for the four primitive or boxed types, e.g. "0.75"
     * for a float field becomes 0.75F; any other type receives the string unchanged.
     */
    private static Object parse(String s, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(s);
        if (type == int.class || type == Integer.class) return Integer.parseInt(s);
        if (type == float.class || type == Float.class) return Float.parseFloat(s);
        if (type == double.class || type == Double.class) return Double.parseDouble(s);
        return s;
    }
}
