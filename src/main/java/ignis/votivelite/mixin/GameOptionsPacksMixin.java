/*
 * Hooks the end of the options method that adds resource pack profiles to the pack manager, and
 * hands that manager to Options.onPacksSetUp once the game's own pack list is in place.
 */
package ignis.votivelite.mixin;

import ignis.votivelite.opt.Options;

import net.minecraft.class_315;
import net.minecraft.class_3283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** После добавления паков в менеджер передаёт его в Options. */
@Mixin(class_315.class)
abstract class GameOptionsPacksMixin {

    @Inject(method = "addResourcePackProfilesToManager", at = @At("TAIL"))
    private void votivelite$disablePacks(class_3283 manager, CallbackInfo ci) {
        Options.onPacksSetUp(manager);
    }
}
