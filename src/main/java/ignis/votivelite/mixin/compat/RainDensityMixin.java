/*
 * Scales the value returned by a rain manager's static getDensity at every return point while
 * Flags.halfRain is set; the flag is read on each call, so toggling it takes effect immediately.
 */
package ignis.votivelite.mixin.compat;

import ignis.votivelite.Flags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** При halfRain RainManager.getDensity возвращает половину плотности. */
@Pseudo
@Mixin(targets = "com.votive.weather.client.rain.RainManager", remap = false)
abstract class RainDensityMixin {

    @Inject(method = "getDensity", at = @At("RETURN"), cancellable = true, require = 0, remap = false)
    private static void votivelite$half(CallbackInfoReturnable<Float> cir) {
        // For example, a density of 0.8 is returned as 0.4; getReturnValueF reads the boxed Float
        // result as a primitive before scaling.
        if (Flags.halfRain) cir.setReturnValue(cir.getReturnValueF() * 0.5F);
    }
}
