/*
 * Menu sections grouping options; each constant holds its section's heading text.
 */
package ignis.votivelite.opt;

public enum Category {
    PACKS("РЕСУРС-ПАКИ"),
    PLAYERS("ИГРОКИ"),
    WEATHER("ПОГОДА"),
    PARTICLES("ЧАСТИЦЫ"),
    WORLD("МИР");

    public final String title;

    Category(String title) { this.title = title; }
}
