/*
 * Rewrites a local variable in a furniture renderer each time it is assigned, so the rest of
 * onRender sees the capped value; @Pseudo and require = 0 avoid failure when the renderer is
 * absent.
 */
package ignis.votivelite.mixin.compat;

import ignis.votivelite.Flags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Дальность отрисовки мебели: при nearFurniture ограничиваем «maxDist» в onRender до 32.
 */
@Pseudo
@Mixin(targets = "com.votive.furniture.render.WorldFurnitureRenderer", remap = false)
abstract class FurnitureRangeMixin {

    private static final double LITE_RANGE = 32.0;

    @ModifyVariable(method = "onRender", at = @At("STORE"), name = "maxDist", require = 0, remap = false)
    private double votivelite$range(double maxDist) {
        // Math.min only lowers the value: a stored maxDist of 64 becomes 32 while 20 stays 20, and
        // with the flag off it passes through unchanged.
        return Flags.nearFurniture ? Math.min(maxDist, LITE_RANGE) : maxDist;
    }
}
