/*
 * Adjusts what an animation library's get3DTransform returns: while Flags.noBends is set and the
 * requested type is BEND, the Y component is forced to zero and X and Z are kept. require = 0 lets
 * loading continue when the target method is absent.
 */
package ignis.votivelite.mixin.compat;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

import ignis.votivelite.Flags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "dev.kosmx.playerAnim.core.impl.AnimationProcessor", remap = false)
abstract class AnimationProcessorMixin {

    /** Обнуляем Y-компоненту bend-трансформа. */
    @Inject(method = "get3DTransform", at = @At("RETURN"), cancellable = true, require = 0, remap = false)
    private void votivelite$noBends(String modelName, TransformType type, Vec3f value0,
                                    CallbackInfoReturnable<Vec3f> cir) {
        if (!Flags.noBends || type != TransformType.BEND) return;
        Vec3f bend = cir.getReturnValue();
        // A new Vec3f replaces the result, e.g. (0.2, 0.5, 0.1) becomes (0.2, 0, 0.1); a null
        // result or one whose Y is already 0 is passed through untouched.
        if (bend != null && bend.getY() != 0F) cir.setReturnValue(new Vec3f(bend.getX(), 0F, bend.getZ()));
    }
}
