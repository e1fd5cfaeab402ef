package ignis.votivelite;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_3283;

/** Включение и выключение ванильных ресурс-паков. */
public final class Packs {
    private Packs() {}


    /** Убирает из включённых паки, перечисленные в Flags.packsOff. */
    public static void disableAtStartup(class_3283 m) {
        // Skipped when nothing is marked, so the manager is left untouched on the common path.
        if (Flags.packsOff.isEmpty()) return;
        List<String> keep = new ArrayList<>();
        for (String id : m.method_29210()) if (!Flags.packsOff.contains(id)) keep.add(id);
        // The pack list is only set when something was actually removed.
        if (keep.size() != m.method_29210().size()) m.method_14447(keep);
    }

    /** Есть ли пак с таким id. */
    public static boolean exists(String id) {
        return class_310.method_1551().method_1520().method_14449(id) != null;
    }

    /** Выключает пак и запоминает это; перезагрузка ресурсов — в flush(). */
    public static void disableNow(String id) {
        // The pack is marked even if it is not enabled right now, so it stays off at the next
        // startup.
        Flags.packsOff.add(id);
        class_3283 m = class_310.method_1551().method_1520();
        List<String> keep = new ArrayList<>(m.method_29210());
        // A reload is requested only if the pack really was enabled.
        if (keep.remove(id)) {
            m.method_14447(keep);
            reloadRequested = true;
        }
    }

    /** Снимает отметку и снова включает пак, если он есть и ещё не включён. */
    public static void enableNow(String id) {
        Flags.packsOff.remove(id);
        class_3283 m = class_310.method_1551().method_1520();
        // An unknown id still clears its mark, but nothing is enabled and no reload is requested.
        if (m.method_14449(id) == null || m.method_29210().contains(id)) return;
        List<String> ids = new ArrayList<>(m.method_29210());
        ids.add(id);
        m.method_14447(ids);
        reloadRequested = true;
    }

    /** Нужна ли перезагрузка ресурсов. */
    private static boolean reloadRequested;

    /** Отмечает, что ресурсы нужно перезагрузить. */
    public static void requestReload() {
        reloadRequested = true;
    }

    /** Перезагружает ресурсы, если это было запрошено. */
    public static void flush() {
        if (!reloadRequested) return;
        // The flag is cleared before the reload, so a second flush does nothing until a new
        // request comes in.
        reloadRequested = false;
        class_310.method_1551().method_1521();
    }
}
