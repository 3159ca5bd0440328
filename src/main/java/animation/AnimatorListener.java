package animation;

import android.view.View;

import f0.b0_2;

import m.b1_2;

import app.reflect.Q3_2;

/**
 * One adapter with two behaviours chosen by kind. The fields are shared: for kind 0
 * endCountOrVisibility counts calls to a() and startedOrCanceled stops c() repeating; for kind 1 they
 * hold the visibility to apply and whether b() was called.
 */
public final class AnimatorListener extends Q3_2 {
    // 0: listener of an AnimatorSet, 1: applies a visibility to a view once the animation ends
    public final int kind;
    public final Object target;
    public boolean startedOrCanceled;
    public int endCountOrVisibility;

    public AnimatorListener(AnimatorSet animatorSet) {
        this.kind = 0;
        this.target = animatorSet;
        this.startedOrCanceled = false;
        this.endCountOrVisibility = 0;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                {
                    // The set's listener gets a() once, only when every animator has reported,
                    // e.g. 3 animators fire it on the third call. The reset afterwards lets the
                    // set run again.
                    int i = ++this.endCountOrVisibility;
                    AnimatorSet animatorSet = (AnimatorSet) this.target;
                    if (i == animatorSet.animators.size()) {
                        b0_2 viewAnimatorListener = animatorSet.listener;
                        if (viewAnimatorListener != null) {
                            viewAnimatorListener.a();
                        }
                        this.endCountOrVisibility = 0;
                        this.startedOrCanceled = false;
                        animatorSet.running = false;
                    }
                    return;
                }
            default:
                // If b() ran first, the stored visibility is not applied.
                if (!this.startedOrCanceled) {
                    ((b1_2) this.target).a.setVisibility(this.endCountOrVisibility);
                }
                return;
        }
    }

    @Override
    public void b() {
        switch (this.kind) {
            case 1:
                this.startedOrCanceled = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void c() {
        switch (this.kind) {
            case 0:
                // Every animator reports c() to this one shared adapter, so the flag passes c() to
                // the set's listener only once per run.
                if (!this.startedOrCanceled) {
                    this.startedOrCanceled = true;
                    b0_2 viewAnimatorListener = ((AnimatorSet) this.target).listener;
                    if (viewAnimatorListener != null) {
                        viewAnimatorListener.c();
                    }
                }
                return;
            default:
                ((b1_2) this.target).a.setVisibility(View.VISIBLE);
                return;
        }
    }

    public AnimatorListener(b1_2 target, int visibility) {
        this.kind = 1;
        this.target = target;
        this.endCountOrVisibility = visibility;
        this.startedOrCanceled = false;
    }
}
