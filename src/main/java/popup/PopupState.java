/*
 * A plain mutable holder with no behavior; each field stays null until the popup code sets it.
 */
package popup;

import android.os.Handler;
import android.widget.PopupWindow;

/** A list popup's window, handler and resize runnable, as its touch interceptor reads them. */
public class PopupState {
    public PopupWindow window;
    public Handler handler;
    public Runnable resizeRunnable;
}
