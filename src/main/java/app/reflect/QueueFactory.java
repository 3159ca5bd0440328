package app.reflect;

import android.content.Context;

import com.android.volley.toolbox.Volley;

import app.net.RequestDispatcher;

/** Stands for com.android.volley.toolbox.Volley.newRequestQueue. */
public final class QueueFactory {
    private QueueFactory() {
    }

    public static RequestDispatcher create(Context context) {
        return new RequestDispatcher(Volley.newRequestQueue(context));
    }
}
