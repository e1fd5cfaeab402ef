// Stand-in for Minecraft's InputUtil: the keys the host holds down, and key codes with their type.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_3675 {
    private class_3675() {}

    /** Keys held down, as the host's input sets them. */
    static final Set<Integer> DOWN = new HashSet<>();

    /** UNKNOWN_KEY: an unbound key. */
    public static final class_306 field_16237 = class_307.field_1668.method_10300(-1);

    /** isKeyPressed */
    public static boolean method_15987(long window, int code) {
        // The window is ignored; the game asks GLFW for the key's state in that window.
        return DOWN.contains(code);
    }

    /** InputUtil.Type */
    public enum class_307 {
        /** KEYSYM */
        field_1668,
        /** SCANCODE */
        field_1671,
        /** MOUSE */
        field_1672;

        /** createFromCode */
        public class_306 method_10300(int code) {
            return new class_306(this, code);
        }
    }

    /** InputUtil.Key */
    public record class_306(class_307 type, int code) {
        /** getCategory */
        public class_307 method_1442() {
            return type;
        }

        /** getCode */
        public int method_1444() {
            return code;
        }

        /** The key's name as the controls show it: the letter or digit, else a translation key. */
        public class_2561 localizedText() {
            boolean printable = type == class_307.field_1668
                    && (code >= 'A' && code <= 'Z' || code >= '0' && code <= '9');
            return class_2561.method_43470(printable ? String.valueOf((char) code)
                    : code == -1 ? "key.keyboard.unknown" : "key.keyboard." + code);
        }
    }
}
