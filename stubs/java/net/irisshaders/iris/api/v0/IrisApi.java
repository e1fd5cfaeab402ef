// Stand-in for Iris Shaders' public API.
package net.irisshaders.iris.api.v0;

public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();
    private final IrisApiConfig config = new IrisApiConfig();

    public static IrisApi getInstance() {
        return INSTANCE;
    }

    public IrisApiConfig getConfig() {
        return config;
    }
}
