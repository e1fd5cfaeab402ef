// Stand-in for Votive Weather's RainManager: how dense the rain falls.
package com.votive.weather.client.rain;

public final class RainManager {
    private RainManager() {}

    /** The current downpour's strength, 0 to 1. */
    public static float strength = 0.8F;

    public static float getDensity() {
        return strength;
    }
}
