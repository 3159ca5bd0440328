package app.ui.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ResultLogger implements Response.Listener, Response.ErrorListener {
    /** Selects which behaviour the shared callback methods use. */
    public final int kind;

    /**
     * onErrorResponse and onResponse ignore kind.
     */
    public ResultLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("", "Error: " + error.getMessage());
    }

    @Override
    public void onResponse(Object response) {
    }
}
