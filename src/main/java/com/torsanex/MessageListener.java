/*
 * One callback taking the whole Message; nothing is returned to the Connection.
 */
package com.torsanex;

/**
 * Receives the room messages of a Connection (registered by type, or under "*" for all others).
 */
public interface MessageListener {
    void onMessage(Message message);
}
