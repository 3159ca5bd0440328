package com.torsanex;

/**
 * An error from the game server or the client library: E is its code, getMessage() its text.
 */
public class TorsaNexError extends Exception {
    public final ErrorCode E;

    public TorsaNexError(ErrorCode errorCode, String message) {
        super(message);
        this.E = errorCode;
    }
}
