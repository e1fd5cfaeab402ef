// Stand-in for Minecraft's KeyBinding: a bound key and its queue of presses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** Every binding made, as KeyBinding.KEYS_BY_ID holds them. */
    static final List<class_304> ALL = new ArrayList<>();

    public final String translationKey;
    public final String category;
    private class_3675.class_306 boundKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.category = category;
        this.boundKey = type.method_10300(code);
        ALL.add(this);
    }

    /** onKeyPressed: queues a press on every binding of that key. */
    public static void method_1420(class_3675.class_306 key) {
        for (class_304 b : ALL) if (b.boundKey.equals(key)) b.timesPressed++;
    }

    /** wasPressed: takes one press off the queue. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** getBoundKeyLocalizedText */
    public class_2561 method_16007() {
        return boundKey.localizedText();
    }

    /** isUnbound */
    public boolean method_1415() {
        return boundKey.equals(class_3675.field_16237);
    }

    /** matchesKey */
    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == -1
                ? boundKey.type() == class_3675.class_307.field_1671 && boundKey.code() == scanCode
                : boundKey.type() == class_3675.class_307.field_1668 && boundKey.code() == keyCode;
    }

    /** setBoundKey */
    public void method_1422(class_3675.class_306 key) {
        boundKey = key;
    }

    /** The bound key, as Fabric's accessor reads it. */
    public class_3675.class_306 boundKey() {
        return boundKey;
    }
}
