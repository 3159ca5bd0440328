/*
 * Waits for one animation to end and then starts two more ObjectAnimators, so a follow-up stage is
 * chained onto the first. The variant is stored, but both switch branches run the same steps.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class ChainedAnimatorListener extends AnimatorListenerAdapter {
    public final int variant;
    public final ObjectAnimator animator1;
    public final ObjectAnimator animator2;

    public ChainedAnimatorListener(ObjectAnimator animator1, ObjectAnimator animator2, int variant) {
        this.variant = variant;
        this.animator1 = animator1;
        this.animator2 = animator2;
    }

    // Starts both animators once the watched animation ends.
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                // animator1 is started just before animator2 in the same call, so the two begin
                // together rather than one after the other.
                this.animator1.start();
                this.animator2.start();
                break;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                this.animator1.start();
                this.animator2.start();
                break;
        }
    }
}
