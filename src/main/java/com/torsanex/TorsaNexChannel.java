/*
 * Subclasses supply the token; this base class holds no state.
 */
package com.torsanex;

/**
 * An API channel; sessionToken() gives the session token that its calls carry.
 */
public abstract class TorsaNexChannel {
    public abstract String sessionToken();
}
