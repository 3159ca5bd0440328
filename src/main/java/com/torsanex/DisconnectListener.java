/*
 * A single callback with no arguments, so the listener is given no reason for the close.
 */
package com.torsanex;

/**
 * Told once when a Connection's socket closes.
 */
public interface DisconnectListener {
    void onDisconnect();
}
