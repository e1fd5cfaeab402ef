/*
 * Makes an equipment library's allowClothSimulation return false at its start while Flags.noCloth
 * is set; @Pseudo and require = 0 let the mixin be skipped without error when that class or method
 * is absent.
 */
package ignis.votivelite.mixin.compat;

import ignis.votivelite.Flags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.zeydie.equipmentlib.client.render.EntityRenderContext", remap = false)
abstract class EntityRenderContextMixin {

    /** При noCloth запрещаем симуляцию ткани. */
    @Inject(method = "allowClothSimulation", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void votivelite$noCloth(CallbackInfoReturnable<Boolean> cir) {
        if (Flags.noCloth) cir.setReturnValue(false);
    }
}
