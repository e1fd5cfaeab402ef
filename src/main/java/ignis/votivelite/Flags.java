/*
 * Holds lightening switches as static volatile fields, so a write on one thread is seen by reads
 * on others; packsOff is a concurrent set, so ids can be added and removed without an outside
 * lock.
 */
package ignis.votivelite;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Общие флаги облегчения, доступные из любого потока.
 */
public final class Flags {
    private Flags() {}

    public static volatile boolean noBends;

    public static volatile boolean noCloth;

    public static volatile boolean noWet;

    public static volatile boolean halfRain;

    public static volatile boolean nearFurniture;

    public static volatile boolean thinVotiveSmoke;

    /** Id ресурс-паков, выключенных облегчением. */
    public static final Set<String> packsOff = ConcurrentHashMap.newKeySet();
}
