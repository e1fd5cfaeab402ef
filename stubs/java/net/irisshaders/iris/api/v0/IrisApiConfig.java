// Stand-in for Iris Shaders' API config: whether a shader pack is on.
package net.irisshaders.iris.api.v0;

public final class IrisApiConfig {
    private boolean shaders = true;

    public boolean areShadersEnabled() {
        return shaders;
    }

    public void setShadersEnabledAndApply(boolean enabled) {
        shaders = enabled;
    }
}
