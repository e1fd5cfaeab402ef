/*
 * Reads and sets the shader toggle through the shader mod's public API, and setShaders calls the
 * apply method only when the requested state differs from the current one.
 */
package ignis.votivelite.compat;

import net.irisshaders.iris.api.v0.IrisApi;

/**
 * Iris Shaders: проверка и переключение шейдеров через публичный API.
 */
public final class IrisCompat {

    private IrisCompat() {}

    public static boolean shadersEnabled() {
        return IrisApi.getInstance().getConfig().areShadersEnabled();
    }

    public static void setShaders(boolean on) {
        if (shadersEnabled() != on) {
            IrisApi.getInstance().getConfig().setShadersEnabledAndApply(on);
        }
    }
}
