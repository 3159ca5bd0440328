/*
 * Volley success listener for fire-and-forget requests: onResponse writes only kind to the debug
 * log and ignores the response body.
 */
package app.common;

import android.util.Log;

import com.android.volley.Response;

/** Answer of a request that nobody reads: it is logged with the kind of request. */
public final class CommonCallback implements Response.Listener<String> {
    public final int kind;

    public CommonCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(String response) {
        Log.d("CommonCallback", "response " + kind);
    }
}
