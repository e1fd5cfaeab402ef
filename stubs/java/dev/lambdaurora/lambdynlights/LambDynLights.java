// Stand-in for LambDynamicLights: the mod and its config's mode.
package dev.lambdaurora.lambdynlights;

public final class LambDynLights {
    private static final LambDynLights INSTANCE = new LambDynLights();

    public final DynamicLightsConfig config = new DynamicLightsConfig();

    public static LambDynLights get() {
        return INSTANCE;
    }

    public static class DynamicLightsConfig {
        private DynamicLightsMode mode = DynamicLightsMode.FANCY;

        public DynamicLightsMode getDynamicLightsMode() {
            return mode;
        }

        public void setDynamicLightsMode(DynamicLightsMode mode) {
            this.mode = mode;
        }
    }
}
