// Stand-in for Votive Weather's PlumePuffSystem: the smoke puffs in the air.
package com.votive.weather.client.plume;

import java.util.ArrayList;
import java.util.List;

public final class PlumePuffSystem {
    private PlumePuffSystem() {}

    public static final List<Object> PUFFS = new ArrayList<>();

    public static void clear() {
        PUFFS.clear();
    }
}
