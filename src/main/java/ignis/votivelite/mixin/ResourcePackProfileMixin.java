/*
 * Intercepts the required check of a resource pack profile at its start and answers false when the
 * string returned by method_14463 is in Flags.packsOff; in every other case the original check
 * runs.
 */
package ignis.votivelite.mixin;

import ignis.votivelite.Flags;

import net.minecraft.class_3288;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Паки из Flags.packsOff перестают считаться обязательными, чтобы их можно было отключить.
 */
@Mixin(class_3288.class)
abstract class ResourcePackProfileMixin {

    @Shadow
    public abstract String method_14463();

    @Inject(method = "isRequired", at = @At("HEAD"), cancellable = true)
    private void votivelite$notRequiredInLite(CallbackInfoReturnable<Boolean> cir) {
        if (Flags.packsOff.contains(method_14463())) cir.setReturnValue(false);
    }
}
