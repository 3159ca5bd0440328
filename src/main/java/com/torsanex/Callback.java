package com.torsanex;

/**
 * onSuccess takes an untyped Object that implementations cast to T, so a wrong result type fails
 * with ClassCastException there.
 */
public abstract class Callback<T> {
    public abstract void onSuccess(Object result);

    public abstract void onError(TorsaNexError error);
}
