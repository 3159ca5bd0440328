/*
 * Volley error callback for a pixel request: it only logs the error's string form, so a failed
 * request has no other effect.
 */
package app.reporting;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed pixel request: logged. */
public final class PixelErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("PixelErrorListener", String.valueOf(error));
    }
}
