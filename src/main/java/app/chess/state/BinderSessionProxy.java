/*
 * Binder proxy that forwards its binder, string and int to BinderProxyBase unchanged.
 */
package app.chess.state;

import android.os.IBinder;
import m2.BinderProxyBase;

public final class BinderSessionProxy extends BinderProxyBase {
    public BinderSessionProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
