// Stand-in for Fabric Loader: the game dir, the config dir, the installed mods and their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FabricLoader {
    /** The mods that have stand-ins in stubs/, installed beside those whose fabric.mod.json is on the class path. */
    private static final List<String> STUB_MODS = List.of("minecraft", "fabricloader", "fabric-api", "iris",
            "emotecraft", "equipmentlib", "citresewn", "votiveweather", "votiveparticles", "fallingleaves", "visuality",
            "explosiveenhancement", "votivefurniture", "lambdynlights", "entity_model_features",
            "sound_physics_remastered", "votivemenu");
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> metadata = new ArrayList<>();
    /** Made at the first question, so that a test or run can still set the host settings after the agent started. */
    private Set<String> mods;

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(r).getAsJsonObject();
                    metadata.add(mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        if (mods == null) {
            mods = new LinkedHashSet<>(STUB_MODS);
            for (JsonObject mod : metadata) mods.add(mod.get("id").getAsString());
            // Host setting host.absentMods narrows the installed set, e.g. "iris,votiveweather".
            mods.removeAll(List.of(System.getProperty("host.absentMods", "").split(",")));
        }
        return mods.contains(id);
    }

    /** Host setting host.gameDir, the working directory by default. */
    public Path getGameDir() {
        return Path.of(System.getProperty("host.gameDir", "")).toAbsolutePath().normalize();
    }

    public Path getConfigDir() {
        Path dir = getGameDir().resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The mixin configs the mods name in fabric.mod.json. */
    public List<String> getMixinConfigs() {
        List<String> out = new ArrayList<>();
        for (JsonObject mod : metadata) {
            if (mod.has("mixins")) for (JsonElement e : mod.getAsJsonArray("mixins")) out.add(e.getAsString());
        }
        return out;
    }

    /** The entrypoints of one kind, created in the order of the mods. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : metadata) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                try {
                    out.add(type.cast(Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("entrypoint " + e.getAsString(), ex);
                }
            }
        }
        return out;
    }
}
