/*
 * Click feedback and posting helpers. handleClick chains four ObjectAnimators so the view shrinks,
 * grows back and only then runs the action. post defers an action through the view's message
 * queue.
 */
package app.reflect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * The app's click helpers. A click shrinks the view to 90% in 100 ms, grows it back, and runs the action when the grow
 * animation ends (the same steps as the send button in DispatchingClickListener).
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void handleClick(View view, Function0<?> action) {
        Log.d("AnimUtils", "View: " + view);
        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(view, "scaleX", 0.9f);
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(view, "scaleY", 0.9f);
        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(view, "scaleX", 1.0f);
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(view, "scaleY", 1.0f);
        // Only the end of the Y shrink starts the grow; both shrinks last 100 ms, so they end
        // together.
        scaleYDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleXUp.start();
                scaleYUp.start();
            }
        });
        // The action waits for the end of the Y grow. The grow animators keep the animator's
        // default duration, since none is set.
        scaleYUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                action.invoke();
            }
        });
        scaleXDown.setDuration(100);
        scaleYDown.setDuration(100);
        scaleXDown.start();
        scaleYDown.start();
    }

    /** Runs the action on the view's thread after the current event. */
    public static void post(View view, Function0<?> action) {
        view.post(action::invoke);
    }
}
