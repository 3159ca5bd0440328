/*
 * Drives a horizontal swipe-to-dismiss drag for a SwipeDismissBehavior. On capture it records the
 * view's left edge in originalX, and every later step measures from that value. Clamping keeps the
 * view within one width of the start, in the directions allowed by swipeDirection. The view's
 * alpha falls with distance. On release the view either settles one width away and is dismissed,
 * or snaps back to originalX. activePointerId keeps a single pointer in charge until release
 * resets it to -1. Drag-state changes pause or resume a BarManager timeout for the Board behind
 * the listener.
 */
package app.swipe;

import board.Board;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.SettleRunnable;

import com.google.android.material.behavior.SwipeDismissBehavior;

import viewutil.ViewSupport;

import java.util.WeakHashMap;

import dismiss.DismissListener;

import ui.DragCallback;

import bars.BarManager;

/**
 * Callback that drives the swiping / dragging.
 */
public final class SwipeDismissCallback extends DragCallback {
    /**
     * -1 means no pointer owns the drag, so tryCaptureView will accept any pointer.
     */
    public int activePointerId;
    public final SwipeDismissBehavior behavior;
    /**
     * Left edge at capture, the origin for clamping, fading and the release decision.
     */
    public int originalX;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        boolean isRtl;
        int minLeft;
        int maxLeft;
        WeakHashMap viewMap = ViewSupport.viewMap;
        // Layout direction 1 is right-to-left, which swaps which screen side counts as "end".
        if (view.getLayoutDirection() == 1) {
            isRtl = true;
        } else {
            isRtl = false;
        }
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int direction = swipeDismissBehavior.swipeDirection;
        // Example: originalX 0, width 300, LTR, direction 0 gives the range [0, 300], so a drag to
        // -50 is held at 0.
        if (direction == 0) {
            // Only allow swiping from start to end, taking RTL layout into account
            if (isRtl) {
                minLeft = this.originalX - view.getWidth();
                maxLeft = this.originalX;
            } else {
                minLeft = this.originalX;
                maxLeft = view.getWidth() + minLeft;
            }
        } else if (direction == 1) {
            // Only allow swiping from end to start, taking RTL layout into account
            if (isRtl) {
                minLeft = this.originalX;
                maxLeft = view.getWidth() + minLeft;
            } else {
                minLeft = this.originalX - view.getWidth();
                maxLeft = this.originalX;
            }
        } else {
            // Allow swiping either left or right
            minLeft = this.originalX - view.getWidth();
            maxLeft = view.getWidth() + this.originalX;
        }
        // Bounds the proposed left to [minLeft, maxLeft].
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        // Returning the current top pins the view vertically.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        // Drag range of one width matches the clamp bounds used above.
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.originalX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = true;
            // The flag is true only during this call, so code reading it while the parent handles
            // the request sees it set.
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        DismissListener listener = swipeDismissBehavior.listener;
        if (listener != null) {
            // Assumes the listener's target is a Board; any other type fails the cast.
            Board board = (Board) listener.target;
            // State 0 resumes the timeout, states 1 and 2 pause it, and any other value does
            // nothing.
            if (state != 0) {
                if (state == 1 || state == 2) {
                    BarManager.getInstance().pauseTimeout(board.callback);
                    return;
                }
                return;
            }
            BarManager.getInstance().resumeTimeout(board.callback);
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        // Example: width 200, start 0.1, end 0.6 gives fadeStart 20 and fadeEnd 120. A distance of
        // 70 then gives alpha 1 - 50/100 = 0.5.
        float fadeStart = view.getWidth() * this.behavior.alphaStartSwipeDistance;
        float fadeEnd = view.getWidth() * this.behavior.alphaEndSwipeDistance;
        float distance = (float) Math.abs(left - this.originalX);
        if (distance <= fadeStart) {
            view.setAlpha(1.0f);
        } else if (distance >= fadeEnd) {
            view.setAlpha(0.0f);
        } else {
            // Fade out linearly between the start and end swipe distances
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((distance - fadeStart) / (fadeEnd - fadeStart))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        boolean isRtl;
        // Starts true; each rule below can only clear it.
        boolean shouldDismiss = true;
        int targetLeft;
        this.activePointerId = -1;
        int width = view.getWidth();
        // A release with horizontal velocity is judged by fling direction. A release without
        // velocity is judged by drag distance.
        if (xVelocity != 0.0f) {
            WeakHashMap viewMap = ViewSupport.viewMap;
            if (view.getLayoutDirection() == 1) {
                isRtl = true;
            } else {
                isRtl = false;
            }
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            int direction = swipeDismissBehavior.swipeDirection;
            // Direction 2 dismisses on any fling. Direction 0 needs velocity toward the end
            // (positive in LTR, negative in RTL), direction 1 needs the opposite, and other values
            // never dismiss on a fling.
            if (direction == 2) {
                shouldDismiss = true;
            } else if (direction == 0) {
                if (isRtl ? !(xVelocity < 0.0f) : !(xVelocity > 0.0f)) {
                    shouldDismiss = false;
                }
            } else if (direction != 1) {
                shouldDismiss = false;
            } else {
                if (isRtl) {
                    if (!(xVelocity > 0.0f)) {
                        shouldDismiss = false;
                    }
                } else if (!(xVelocity < 0.0f)) {
                    shouldDismiss = false;
                }
            }
        } else {
            int dragDistance = view.getLeft() - this.originalX;
            // Example: width 300, threshold 0.5 gives round(150) = 150. A 120px drag snaps back,
            // while a 160px drag dismisses.
            if (Math.abs(dragDistance) < Math.round(view.getWidth() * this.behavior.dragDismissThreshold)) {
                shouldDismiss = false;
            }
        }
        if (shouldDismiss) {
            // A leftward fling exits one width to the left; otherwise the exit side follows where
            // the view now sits relative to originalX.
            if (xVelocity < 0.0f) {
                targetLeft = this.originalX - width;
            } else {
                int left = view.getLeft();
                int originalLeft = this.originalX;
                if (left < originalLeft) {
                    targetLeft = originalLeft - width;
                } else {
                    targetLeft = originalLeft + width;
                }
            }
        } else {
            targetLeft = this.originalX;
        }
        SwipeDismissBehavior swipeDismissBehavior2 = this.behavior;
        // A true result means the settle animation still has frames to run. SettleRunnable
        // continues it on the next animation frame and carries shouldDismiss.
        if (swipeDismissBehavior2.viewDragHelper.settleCapturedViewAt(targetLeft, view.getTop())) {
            SettleRunnable settleRunnable = new SettleRunnable(swipeDismissBehavior2, view, shouldDismiss);
            WeakHashMap viewMap2 = ViewSupport.viewMap;
            view.postOnAnimation(settleRunnable);
            return;
        }
        // The view is already at its target, so dismissal is reported immediately instead of after
        // an animation.
        if (shouldDismiss) {
            DismissListener listener = this.behavior.listener;
            if (listener != null) {
                listener.onDismiss(view);
            }
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        int currentPointerId = this.activePointerId;
        // A new pointer can only capture while no other pointer owns the drag, and only if the
        // behavior allows this view to be swiped.
        return (currentPointerId == -1 || currentPointerId == pointerId) && this.behavior.canSwipeDismissView(view);
    }
}
