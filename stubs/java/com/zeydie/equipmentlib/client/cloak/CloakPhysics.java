// Stand-in for EquipmentLib's cloak physics: the simulated cloaks.
package com.zeydie.equipmentlib.client.cloak;

import java.util.HashMap;
import java.util.Map;

public final class CloakPhysics {
    private CloakPhysics() {}

    /** Entity id to its cloak's simulated points. */
    public static final Map<Integer, float[]> STATES = new HashMap<>();

    public static void clearAll() {
        STATES.clear();
    }
}
