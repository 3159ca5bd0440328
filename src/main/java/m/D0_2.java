package m;

import android.os.Handler;
import android.widget.PopupWindow;

/** Stands for androidx.appcompat.widget.ListPopupWindow's popup, handler and resize runnable, as its touch interceptor reads them. */
public class D0_2 {
    public PopupWindow d0;
    public Handler Z;
    public Runnable V;
}
