package app.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/** Stands for com.android.volley.RequestQueue. */
public final class RequestDispatcher {
    private final RequestQueue queue;

    public RequestDispatcher(RequestQueue queue) {
        this.queue = queue;
    }

    public Request add(Request request) {
        return queue.add(request);
    }
}
