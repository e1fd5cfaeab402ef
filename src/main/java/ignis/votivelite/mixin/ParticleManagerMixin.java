/*
 * Thins out one particle class, matched by its full class name, while Flags.thinVotiveSmoke is
 * set, by cancelling most of its additions at the start of addParticle.
 */
package ignis.votivelite.mixin;

import ignis.votivelite.Flags;

import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_702.class)
abstract class ParticleManagerMixin {

    @Unique
    private static final String VOTIVE_SMOKE = "ignis.votiveparticles.particle.CustomSheetParticle";

    /**
     * A single static count shared by every manager; only matching particles increment it, so
     * other particles do not shift the ratio.
     */
    @Unique
    private static int votivelite$counter;

    /**
     * Пропускаем ¾ спавнов дыма (каждый 4-й идёт в очередь).
     */
    @Inject(method = "addParticle(Lnet/minecraft/client/particle/Particle;)V", at = @At("HEAD"), cancellable = true)
    private void votivelite$thin(class_703 particle, CallbackInfo ci) {
        if (!Flags.thinVotiveSmoke) return;
        if (!VOTIVE_SMOKE.equals(particle.getClass().getName())) return;
        // The low two bits are zero on every fourth value: counts 1, 2 and 3 are cancelled, 4
        // passes, and 8 passes. After overflow to negative numbers the mask still lets one in four
        // through.
        if ((++votivelite$counter & 3) != 0) ci.cancel();
    }
}
