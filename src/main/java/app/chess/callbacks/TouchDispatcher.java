package app.chess.callbacks;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.game.hands.h5_chess.GameActivity;

import popup.PopupState;

/**
 * kind 0 needs a GameActivity target, any other kind a PopupState. A wrong target type throws
 * ClassCastException on the first touch.
 */
public final class TouchDispatcher implements View.OnTouchListener {

    public final int kind;

    public final Object target;

    public TouchDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override  // android.view.View$OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch(this.kind) {
            case 0: {
                Log.d(GameActivity.TAG, "Button Touch : " + motionEvent.getAction());
                // The effect runs on press only. Returning false
                // leaves normal touch handling to the view.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d(GameActivity.TAG, "Button VIBE");
                    ((GameActivity)this.target).performVibeEffect();
                }
                return false;
            }
            default: {
                int action = motionEvent.getAction();
                int x = (int)motionEvent.getX();
                int y = (int)motionEvent.getY();
                PopupState popup = (PopupState)this.target;
                if(action == MotionEvent.ACTION_DOWN) {
                    PopupWindow popupWindow = popup.window;
                    // resizeRunnable is posted only for a press inside the showing popup's bounds. ACTION_UP
                    // removes it, so a touch released within 250 ms never runs it.
                    if(popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popup.window.getWidth() && y >= 0 && y < popup.window.getHeight()) {
                        popup.handler.postDelayed(popup.resizeRunnable, 250L);
                        return false;
                    }
                }
                if(action == MotionEvent.ACTION_UP) {
                    popup.handler.removeCallbacks(popup.resizeRunnable);
                }
                return false;
            }
        }
    }
}
