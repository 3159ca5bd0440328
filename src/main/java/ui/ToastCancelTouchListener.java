/*
 * On any touch, cancels the toast held in LoadingToast.currentToast, and consumes the event only
 * when a toast is present.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.reflect.LoadingToast;

public final class ToastCancelTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Toast toast = LoadingToast.currentToast;
        if(toast != null){
            toast.cancel();
            return true;
        }
        return false;
    }
}
