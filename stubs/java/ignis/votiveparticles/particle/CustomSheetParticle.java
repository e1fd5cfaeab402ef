// Stand-in for Votive Particles' smoke particle.
package ignis.votiveparticles.particle;

import net.minecraft.class_703;

public class CustomSheetParticle extends class_703 {
}
