// Stand-in for Explosive Enhancement's client: its config.
package net.superkat.explosiveenhancement;

public final class ExplosiveEnhancementClient {
    private ExplosiveEnhancementClient() {}

    public static Config CONFIG = new Config();

    public static class Config {
        public boolean modEnabled = true;
    }
}
