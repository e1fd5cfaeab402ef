// Stand-in for Minecraft's SimpleOption: one game option's value and its key in options.txt.
package net.minecraft;

import java.util.function.Function;

public final class class_7172<T> {
    final String key;
    final Function<String, T> parse;
    private T value;

    class_7172(String key, T value, Function<String, T> parse) {
        this.key = key;
        this.value = value;
        this.parse = parse;
    }

    /** getValue */
    public T method_41753() {
        return value;
    }

    /** setValue */
    public void method_41748(T value) {
        // Stored unchecked, with no change callback, unlike the game.
        this.value = value;
    }
}
