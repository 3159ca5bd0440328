/*
 * A checked exception that carries an ErrorCode alongside its text; API failures reach callbacks
 * as this type.
 */
package com.torsanex;

/**
 * An error from the game server or the client library: errorCode is its code, getMessage() its text.
 */
public class TorsaNexError extends Exception {
    public final ErrorCode errorCode;

    public TorsaNexError(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
