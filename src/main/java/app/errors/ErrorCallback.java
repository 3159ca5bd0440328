/*
 * Volley error listener for fire-and-forget requests: onErrorResponse writes kind and the error's
 * text to the debug log; nothing is retried or shown.
 */
package app.errors;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed request that nobody waits for: it is logged with the kind of request. */
public final class ErrorCallback implements Response.ErrorListener {
    public final int kind;

    public ErrorCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("ErrorCallback", "error " + kind + ": " + error);
    }
}
