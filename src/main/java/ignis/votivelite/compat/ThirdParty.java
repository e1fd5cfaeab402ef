/*
 * Switches features of other mods at runtime through reflection. Each switch follows the snapshot
 * pattern: in lite mode the current setting is stored once in LiteConfig.snapshot as a string and
 * then replaced with an off value. On restore, the entry is removed and written back. Any
 * Throwable is caught and logged, and emfConfig only hands a config object to callers.
 */
package ignis.votivelite.compat;

import ignis.votivelite.LiteConfig;
import ignis.votivelite.VotiveLite;

/**
 * Runtime-переключение сторонних модов через reflection.
 * Оригинал — в {@link LiteConfig#snapshot}, восстанавливается при выключении lite.
 */
public final class ThirdParty {

    private ThirdParty() {}

    /** LambDynamicLights: режим динамического света ↔ OFF. */
    public static void dynamicLights(boolean lite) {
        try {
            Object ldl = Reflect.callStaticRet("dev.lambdaurora.lambdynlights.LambDynLights", "get");
            Object config = Reflect.get(ldl, "config");
            if (config == null) return;

            Class<?> modeType = Reflect.find("dev.lambdaurora.lambdynlights.DynamicLightsMode");
            if (modeType == null) return;

            LiteConfig cfg = LiteConfig.get();
            String key = "lambdynlights.mode";
            if (lite) {
                if (!cfg.snapshot.containsKey(key)) {
                    // The enum constant's name() is stored so that enumValue can turn it back into
                    // the same constant through Enum.valueOf on restore.
                    cfg.snapshot.put(key, ((Enum<?>) Reflect.call(config, "getDynamicLightsMode")).name());
                    cfg.save();
                }
                // OFF must exist as a constant of the mode enum; otherwise Enum.valueOf throws and
                // the catch only logs a warning.
                Reflect.call(config, "setDynamicLightsMode", enumValue(modeType, "OFF"));
            } else {
                String prev = cfg.snapshot.remove(key);
                if (prev != null) {
                    Reflect.call(config, "setDynamicLightsMode", enumValue(modeType, prev));
                    cfg.save();
                }
            }
        } catch (Throwable t) {
            VotiveLite.LOG.warn("LambDynamicLights не переключён: {}", t.toString());
        }
    }

    /** Sound Physics Remastered: выключение через CONFIG.enabled. */
    public static void soundPhysics(boolean lite) {
        try {
            Object config = Reflect.getStatic("com.sonicether.soundphysics.SoundPhysicsMod", "CONFIG");
            Object entry = Reflect.get(config, "enabled");
            if (entry == null) return;

            LiteConfig cfg = LiteConfig.get();
            String key = "soundphysics.enabled";
            if (lite) {
                if (!cfg.snapshot.containsKey(key)) {
                    // The entry's value is stored through String.valueOf, so true becomes "true"
                    // and Boolean.parseBoolean reads it back; any other text restores as false.
                    cfg.snapshot.put(key, String.valueOf(Reflect.call(entry, "get")));
                    cfg.save();
                }
                Reflect.call(entry, "set", Boolean.FALSE);
            } else {
                String prev = cfg.snapshot.remove(key);
                if (prev != null) {
                    Reflect.call(entry, "set", Boolean.parseBoolean(prev));
                    cfg.save();
                }
            }
        } catch (Throwable t) {
            VotiveLite.LOG.warn("Sound Physics не переключён: {}", t.toString());
        }
    }

    /** Конфиг Entity Model Features или null, если мод недоступен. */
    public static Object emfConfig() {
        try {
            Object handler = Reflect.callStaticRet("traben.entity_model_features.EMF", "config");
            // Returns null both when the handler is null and when any reflective step throws.
            return handler == null ? null : Reflect.call(handler, "getConfig");
        } catch (Throwable t) {
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        // asSubclass throws ClassCastException for a non-enum class, and Enum.valueOf throws
        // IllegalArgumentException for an unknown name; both reach the caller's catch.
        return Enum.valueOf(type.asSubclass(Enum.class), name);
    }
}
