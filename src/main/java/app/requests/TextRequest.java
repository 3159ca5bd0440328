package app.requests;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** Stands for com.android.volley.toolbox.StringRequest (a GET whose answer is text). */
public class TextRequest extends StringRequest {
    public TextRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
