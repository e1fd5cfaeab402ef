package ignis.votivelite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Stream;

import ignis.votivelite.opt.Opt;
import ignis.votivelite.opt.Options;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_339;

/** Starts the stand-in host once per test JVM, in a fresh copy of stubs/gamedir, and drives its input. */
public final class Host {
    /**
     * One buffer serves the whole JVM. log() holds every line since the first gameDir, so
     * contains() may also match output from earlier tests in that JVM.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    private Host() {}

    /** A fresh game dir target/games/name; prepare may add files before the start. */
    public static Path gameDir(String name, Consumer<Path> prepare) {
        Path dir = Path.of("target/games", name);
        try {
            // Reverse order deletes files before their directories, since Files.delete fails on a
            // directory that is not empty.
            if (Files.exists(dir)) try (Stream<Path> s = Files.walk(dir)) {
                for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            }
            // Only the parent is created here. The walk yields stubs/gamedir itself first, and
            // copying it creates dir as an empty directory before its contents.
            Files.createDirectories(dir.getParent());
            Path from = Path.of("stubs/gamedir");
            try (Stream<Path> s = Files.walk(from)) {
                for (Path p : s.toList()) Files.copy(p, dir.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
            // Runs after the copy, so its files replace stub files of the same name.
            prepare.accept(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("host.gameDir", dir.toString());
        // The log goes to System.err; a copy is kept for log()
        PrintStream err = System.err;
        // Bytes pass through one at a time. log() decodes them as UTF-8, the encoding of this
        // stream, so Cyrillic lines compare as written.
        System.setErr(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                LOG.write(b);
                err.write(b);
            }
        }, true, StandardCharsets.UTF_8));
        return dir;
    }

    public static class_310 start(String name, Consumer<Path> prepare) {
        gameDir(name, prepare);
        // gameDir runs first, so host.gameDir is set before the start.
        return class_310.start();
    }

    public static class_310 start(String name) {
        return start(name, dir -> {});
    }

    /** Writes a file under the game dir. */
    public static void write(Path dir, String file, String text) {
        try {
            // Missing parents are created, so a nested path like config/votivelite.json works in a
            // fresh dir.
            Files.createDirectories(dir.resolve(file).getParent());
            Files.writeString(dir.resolve(file), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String log() {
        return LOG.toString(StandardCharsets.UTF_8);
    }

    public static Opt opt(String id) {
        // An unknown id fails with NoSuchElementException.
        return Options.all().stream().filter(o -> o.id.equals(id)).findFirst().orElseThrow();
    }

    /** The widget of the open screen that shows this label. */
    public static class_339 widget(class_310 c, String label) {
        // The label must match exactly. If two widgets share a label, the first one wins.
        return c.field_1755.method_25396().stream().filter(w -> w.method_25369().getString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no widget " + label));
    }

    /** The labels of the open screen's widgets of one kind, e.g. "NavButton". */
    public static List<String> labels(class_310 c, String kind) {
        // Matched by simple class name, so a subclass under another name does not count.
        return c.field_1755.method_25396().stream().filter(w -> w.getClass().getSimpleName().equals(kind))
                .map(w -> w.method_25369().getString()).toList();
    }

    /** The row of an option in the open menu, its tab chosen first by a click. */
    public static class_339 row(class_310 c, String label) {
        Opt o = Options.all().stream().filter(x -> x.label.equals(label)).findFirst().orElseThrow();
        class_339 tab = widget(c, o.category.title);
        // The click goes two pixels inside the tab's top-left corner, so it lands on the tab.
        click(c, tab.method_46426() + 2, tab.method_46427() + 2);
        // Looked up only after the click, among the widgets of the tab now shown.
        return widget(c, label);
    }

    /** Counts the resource reloads from now on. */
    public static AtomicInteger reloads() {
        AtomicInteger n = new AtomicInteger();
        // Counting starts at registration. The listener stays registered for the rest of the JVM.
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return class_2960.method_60655("test", "reloads");
            }

            @Override
            public void method_14491(class_3300 manager) {
                n.incrementAndGet();
            }
        });
        return n;
    }

    /** A left click at (x, y), pressed and released; then a tick draws the next frame. */
    public static void click(class_310 c, double x, double y) {
        c.pressMouse(x, y);
        c.releaseMouse(x, y);
        c.tick();
    }

    /** A click near the right end of a widget, where a row's value button is. */
    public static void clickRight(class_310 c, class_339 w) {
        // The click goes three pixels left of the right edge, halfway down. For example, a widget
        // at x 10, width 200, y 40, height 20 is clicked at (207, 50.0).
        click(c, w.method_46426() + w.method_25368() - 3, w.method_46427() + w.method_25364() / 2.0);
    }

    /** A key pressed and released, a tick between. */
    public static void tap(class_310 c, int key) {
        c.pressKey(key);
        // The tick between press and release lets one tick see the key held.
        c.tick();
        c.releaseKey(key);
        c.tick();
    }
}
