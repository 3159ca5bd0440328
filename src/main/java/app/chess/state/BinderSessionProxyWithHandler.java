/*
 * Binder proxy typed as SessionCallbacks; its constructor only forwards binder, string and int to
 * BinderProxyBase.
 */
package app.chess.state;

import android.os.IBinder;
import m2.BinderProxyBase;

public final class BinderSessionProxyWithHandler extends BinderProxyBase implements SessionCallbacks {
    public BinderSessionProxyWithHandler(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
