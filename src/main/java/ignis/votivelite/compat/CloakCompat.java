package ignis.votivelite.compat;

/**
 * Сброс физической симуляции плащей EquipmentLib.
 * Через reflection: без EquipmentLib вызовы просто ничего не делают.
 */
public final class CloakCompat {

    private CloakCompat() {}

    /**
     * Clears simulation state in both cloak physics classes; when EquipmentLib is absent the calls
     * do nothing.
     */
    public static void reset() {
        Reflect.callStatic("com.zeydie.equipmentlib.client.cloak.CloakPhysics", "clearAll");
        Reflect.callStatic("com.zeydie.equipmentlib.client.cloak.FeatherCloakPhysics", "clearAll");
    }
}
