/*
 * Runs a group of view animations so that they start and cancel together, with a shared delay,
 * interpolator and listener. start() sets up each a0, then starts the animator of that a0's view,
 * skipping any whose view reference returns null, and sets running. cancel() calls b() on each a0
 * and clears running. Both methods return at once if running already matches the wanted state.
 */
package animation;

import android.view.View;
import android.view.animation.Interpolator;

import f0.a0;
import f0.b0_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorSet {
    public Interpolator interpolator;
    public b0_2 listener;
    public boolean running;
    /**
     * -1 means unset: start() applies the delay only when it is zero or more, so 0 sets an
     * explicit zero delay.
     */
    public long delay = -1L;
    public final AnimatorListener listenerAdapter = new AnimatorListener(this);
    public final ArrayList animators = new ArrayList<>();

    public final void cancel() {
        if (!this.running) {
            return;
        }
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            a0 viewAnimation = (a0) it.next();
            viewAnimation.b();
        }
        this.running = false;
    }

    public final void start() {
        if (this.running) {
            return;
        }
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            a0 viewAnimation = (a0) it.next();
            long j = this.delay;
            if (j >= 0L) {
                viewAnimation.c(j);
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                View view = (View) viewAnimation.a.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // The adapter is attached only when a listener is set; it counts ends and clears
            // running once all animators have ended.
            if (this.listener != null) {
                viewAnimation.d(this.listenerAdapter);
            }
            View view2 = (View) viewAnimation.a.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        this.running = true;
    }
}
