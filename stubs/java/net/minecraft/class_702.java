// Stand-in for Minecraft's ParticleManager: particles queued to join the next tick.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_702 {
    /** newParticles */
    public final Queue<class_703> field_3835 = new ArrayDeque<>();

    /** addParticle */
    public void method_3058(class_703 particle) {
        field_3835.add(particle);
    }
}
