// Stand-in for Minecraft's GameOptions: the options the mod uses, kept in options.txt.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class class_315 {
    private static final Gson GSON = new Gson();

    private final File file;
    private final class_7172<Integer> viewDistance = new class_7172<>("renderDistance", 12, Integer::valueOf);
    private final class_7172<class_5365> graphics = new class_7172<>("graphicsMode", class_5365.FANCY, class_5365::valueOf);
    private final class_7172<class_4063> clouds = new class_7172<>("renderClouds", class_4063.FANCY, class_4063::valueOf);
    private final class_7172<class_4066> particles = new class_7172<>("particles", class_4066.ALL, class_4066::valueOf);
    private final class_7172<Boolean> shadows = new class_7172<>("entityShadows", true, Boolean::valueOf);
    private final class_7172<Integer> biomeBlend = new class_7172<>("biomeBlendRadius", 2, Integer::valueOf);
    private final class_7172<Integer> guiScale = new class_7172<>("guiScale", 0, Integer::valueOf);
    private final List<class_7172<?>> all = List.of(viewDistance, graphics, clouds, particles, shadows, biomeBlend, guiScale);

    /** hudHidden */
    public boolean field_1842;
    /** resourcePacks: the packs the player enabled */
    public List<String> field_1887 = new ArrayList<>();

    public class_315(File file) {
        this.file = file;
        if (!file.isFile()) return;
        // A bad number or enum name throws here, as does a read failure, while Minecraft's
        // GameOptions logs the failure and carries on.
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                int i = line.indexOf(':');
                if (i < 0) continue;
                String key = line.substring(0, i), value = line.substring(i + 1);
                if (key.equals("resourcePacks")) field_1887 = GSON.fromJson(value, new TypeToken<List<String>>() {}.getType());
                for (class_7172<?> o : all) if (o.key.equals(key)) read(o, value);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static <T> void read(class_7172<T> o, String value) {
        o.method_41748(o.parse.apply(value));
    }

    public class_7172<Integer> method_42503() { return viewDistance; }

    public class_7172<class_5365> method_42534() { return graphics; }

    public class_7172<class_4063> method_42528() { return clouds; }

    public class_7172<class_4066> method_42475() { return particles; }

    public class_7172<Boolean> method_42435() { return shadows; }

    public class_7172<Integer> method_41805() { return biomeBlend; }

    public class_7172<Integer> method_42474() { return guiScale; }

    /** addResourcePackProfilesToManager: enables the player's packs that the manager knows. */
    public void method_1627(class_3283 manager) {
        List<String> ids = new ArrayList<>();
        for (String id : field_1887) if (manager.method_14449(id) != null) ids.add(id);
        manager.method_14447(ids);
    }

    /** write */
    public void method_1640() {
        // Only these seven options and the pack list are written, where Minecraft writes every
        // option it has.
        List<String> lines = new ArrayList<>();
        for (class_7172<?> o : all) lines.add(o.key + ":" + o.method_41753());
        lines.add("resourcePacks:" + GSON.toJson(field_1887));
        try {
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A write failure throws here, unlike Minecraft, which logs it.
            throw new UncheckedIOException(e);
        }
    }
}
