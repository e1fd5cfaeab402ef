// Stand-in for Votive Weather's WetRenderer: the wet spots it draws.
package com.votive.weather.client.rain;

import java.util.ArrayList;
import java.util.List;

public final class WetRenderer {
    private WetRenderer() {}

    public static final List<Object> SPOTS = new ArrayList<>();

    public static void destroy() {
        SPOTS.clear();
    }
}
