/*
 * Volley success callback for a pixel request: it logs a fixed line and ignores the response body.
 */
package app.stats;

import android.util.Log;

import com.android.volley.Response;

/** The answer of a pixel request: logged. */
public final class PixelResponseListener implements Response.Listener<String> {
    @Override
    public void onResponse(String response) {
        Log.d("PixelResponseListener", "pixel loaded");
    }
}
