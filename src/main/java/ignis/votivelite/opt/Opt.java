package ignis.votivelite.opt;

/** Оптимизация: id, категория, подписи и оценка прироста */
public abstract class Opt {
    public final String id;
    /** Раздел меню */
    public final Category category;
    public final String label;
    public final String desc;
    /** Оценка прироста */
    public final int gain;
    /** Предупреждение для панели описания */
    public String warning;
    /** Входит ли опция в пресет */
    public boolean inPreset = true;

    protected Opt(String id, Category category, String label, String desc, int gain) {
        this.id = id; this.category = category; this.label = label; this.desc = desc; this.gain = gain;
    }

    /** Доступна ли опция (например, пак есть на диске) */
    public boolean available() { return true; }

    /**
     * Whether the option is currently in its lite state.
     */
    public abstract boolean isLite();
    /**
     * Text shown as the option's current value.
     */
    public abstract String valueText();
    /** Переключить на следующее значение */
    public abstract void cycle();
    /** Включить или выключить лайт-режим опции */
    public abstract void setLite(boolean lite);

    /** Вызывается один раз при запуске */
    public void startup() {}

    /** Текст об отложенном применении изменения или null */
    public String pending() { return null; }

    /** Значение «ВЫКЛ» показывается приглушённым */
    public boolean valueMuted() { return valueText().equals("ВЫКЛ"); }
}
