/*
 * Keeps the mod's saved state as one lazily loaded object, read from and written to
 * votivelite.json in Fabric's config directory with Gson. get loads on first call and returns the
 * cached object afterwards; callers change its public fields and call save to persist them.
 * Reading falls back to defaults on any problem, and writing replaces the file whole.
 */
package ignis.votivelite;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Наше состояние конфигурации — JSON в config/votivelite.json.
 */
public final class LiteConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("votivelite.json");

    /**
     * Cached after the first get; load never returns null, so later calls skip the file.
     */
    private static LiteConfig instance;

    /** Пройден ли первый запуск. */
    public boolean firstRunDone;

    /** id опции → облегчена ли. */
    public Map<String, Boolean> lite = new LinkedHashMap<>();

    /** id опции → сырая строка значения, которое было до облегчения. */
    public Map<String, String> snapshot = new LinkedHashMap<>();

    /** Паки, выключенные облегчением. */
    public List<String> packsOff = new ArrayList<>();

    public static LiteConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    private static LiteConfig load() {
        // A missing file, or one that is not a regular file, yields a fresh default config.
        if (Files.isRegularFile(FILE)) {
            try (Reader r = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file, which also falls through to defaults.
                LiteConfig c = GSON.fromJson(r, LiteConfig.class);
                if (c != null) {
                    // A file with, for example, "lite": null leaves the field null after parsing;
                    // these lines swap such nulls for empty collections, so callers never
                    // null-check.
                    if (c.lite == null) c.lite = new LinkedHashMap<>();
                    if (c.snapshot == null) c.snapshot = new LinkedHashMap<>();
                    if (c.packsOff == null) c.packsOff = new ArrayList<>();
                    return c;
                }
            } catch (Exception e) {
                // Повреждённый файл не ломает запуск — берём умолчания
                VotiveLite.LOG.warn("config/votivelite.json не прочитан, беру умолчания: {}", e.toString());
            }
        }
        return new LiteConfig();
    }

    /** Пишет во временный файл и атомарно подменяет им основной. */
    public void save() {
        try {
            // The temp file sits next to the main file, so the move stays within one directory; a
            // failed write leaves the previous file untouched.
            Path tmp = FILE.resolveSibling("votivelite.json.tmp");
            try (Writer w = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
                GSON.toJson(this, w);
            }
            Files.move(tmp, FILE, StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // Any IOException, including a failed atomic move, is only logged; the in-memory state
            // stays as it was.
            VotiveLite.LOG.warn("config/votivelite.json не записан: {}", e.toString());
        }
    }
}
