/*
 * An immutable host and port pair. toString joins them with a colon: host "a" and port 80 give
 * "a:80", the same form that TorsaNex.serverAddress returns.
 */
package com.torsanex;

/**
 * Address of one game (room) server.
 */
public class ServerEndpoint {
    public final String host;
    public final int port;

    public ServerEndpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
