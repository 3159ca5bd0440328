/*
 * Runs a stored no-argument callback when the animation it listens to ends. Both branches of the
 * switch do the same thing, so the variant value does not change behaviour.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class CallbackAnimatorListener extends AnimatorListenerAdapter {
    public final int variant;
    public final Function0 callback;

    public CallbackAnimatorListener(Function0 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (variant) {
            case 0:
                // A null animator makes this check throw before the callback runs.
                Intrinsics.checkNotNullParameter(animator, "animation");
                this.callback.invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                this.callback.invoke();
                break;
        }
    }
}
