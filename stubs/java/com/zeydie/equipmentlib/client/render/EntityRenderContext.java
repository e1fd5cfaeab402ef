// Stand-in for EquipmentLib's EntityRenderContext: whether cloth is simulated for the entity drawn.
package com.zeydie.equipmentlib.client.render;

public class EntityRenderContext {
    /** Cloth is simulated for entities closer than this many blocks. */
    private static final double CLOTH_RANGE = 48;
    private final double distance;

    public EntityRenderContext(double distance) {
        this.distance = distance;
    }

    public boolean allowClothSimulation() {
        return distance < CLOTH_RANGE;
    }
}
