/*
 * Brackets the static save method of a weather config class, giving Options a call right before
 * the body and another at each normal return. A save that throws skips the after call, because
 * RETURN matches only return instructions.
 */
package ignis.votivelite.mixin.compat;

import ignis.votivelite.opt.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Оборачивает сохранение конфига погоды вызовами Options до и после записи.
 */
@Pseudo
@Mixin(targets = "com.votive.weather.client.config.VotiveWeatherConfig", remap = false)
abstract class WeatherConfigSaveMixin {

    @Inject(method = "save", at = @At("HEAD"), require = 0, remap = false)
    private static void votivelite$before(CallbackInfo ci) {
        Options.beforeWeatherSave();
    }

    @Inject(method = "save", at = @At("RETURN"), require = 0, remap = false)
    private static void votivelite$after(CallbackInfo ci) {
        Options.afterWeatherSave();
    }
}
