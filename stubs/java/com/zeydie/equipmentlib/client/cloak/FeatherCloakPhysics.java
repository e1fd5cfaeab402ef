// Stand-in for EquipmentLib's feather cloak physics: the simulated feathers.
package com.zeydie.equipmentlib.client.cloak;

import java.util.HashMap;
import java.util.Map;

public final class FeatherCloakPhysics {
    private FeatherCloakPhysics() {}

    /** Entity id to its feathers' simulated points. */
    public static final Map<Integer, float[]> STATES = new HashMap<>();

    public static void clearAll() {
        STATES.clear();
    }
}
