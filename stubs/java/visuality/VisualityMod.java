// Stand-in for Visuality: its config of particle effects.
package visuality;

public final class VisualityMod {
    private VisualityMod() {}

    public static VisualityConfig config = new VisualityConfig();

    public static class VisualityConfig {
        public boolean slimeEnabled = true;
        public boolean chargeEnabled = true;
        public boolean sparkleEnabled = true;
        public boolean soulEnabled = true;
        public boolean hitParticlesEnabled = true;
        public boolean shinyArmorEnabled = true;
        public boolean shinyBlocksEnabled = true;
        public WaterCircles waterCircles = new WaterCircles();
    }

    public static class WaterCircles {
        public boolean enabled = true;
    }
}
