// Stand-in for Entity Model Features: its config handler and config.
package traben.entity_model_features;

public final class EMF {
    private static final Handler HANDLER = new Handler();

    private EMF() {}

    public static Handler config() {
        return HANDLER;
    }

    public static class Handler {
        private final EMFConfig config = new EMFConfig();

        public EMFConfig getConfig() {
            return config;
        }
    }

    public static class EMFConfig {
        public int animationLODDistance = 20;
        public boolean retainDetailOnLowFps = true;
        public boolean retainDetailOnLargerMobs = true;
    }
}
