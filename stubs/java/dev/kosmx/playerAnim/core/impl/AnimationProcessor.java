// Stand-in for playerAnimator's AnimationProcessor: a part's transform after the running animation.
package dev.kosmx.playerAnim.core.impl;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

public class AnimationProcessor {
    /** No keyframe here moves a part, so the part keeps the value it had. */
    public Vec3f get3DTransform(String modelName, TransformType type, Vec3f value0) {
        return value0;
    }
}
