package com.torsanex;

/**
 * onSuccess takes the typed result.
 */
public abstract class Callback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(TorsaNexError error);
}
