/*
 * Runs a loopback-only HTTP API and a TCP room server in one process. Each API request body is
 * deserialized and answered by method number. Every method except authenticate needs a token that
 * authenticate issued, and create-or-join room hands out a one-use join key plus the room port. A
 * runtime exception while reading or answering becomes an "error" reply, still sent with status
 * 200. Each room socket gets its own daemon thread. That thread needs a leading zero byte and a
 * join message carrying a known key, then waits up to two seconds for a first message before
 * adding the player to the roster. After that it relays ping, msg, public and private messages and
 * announces "left" when the socket ends. The shared player map is guarded by synchronizing on it.
 */
package com.torsanex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the hosted game server of online play, which cannot be had here. It listens on loopback only:
 * - the API side (HTTP, what TorsaNexChannelProtobufHttp sends): authenticate, player-insight refresh,
 *   session keep-alive and create-or-join room (method 27), which answers with a join key and this room server;
 * - the room side (TCP, MessageSerializer's format): join / torsanex.joinresult, the join roster (each player
 *   already present, then the newcomer to everyone including itself), ping, msg and public to all, private to
 *   its target, left when a socket closes.
 * Start: new GameServerStandIn(port), or `java com.torsanex.GameServerStandIn [port]` (default 8184); the app
 * finds it through the system property torsanex.server (TorsaNex.serverAddress()).
 */
public final class GameServerStandIn implements Closeable {
    /** How long a newcomer's room state waits for its first message (its listeners are registered by then). */
    private static final int FIRST_MESSAGE_WAIT_MS = 2000;

    private final HttpServer api;
    private final ServerSocket rooms;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Set<String> joinKeys = ConcurrentHashMap.newKeySet();
    private final Map<Integer, Player> players = new LinkedHashMap<>();
    private int lastId;
    private volatile boolean closed;

    private final class Player {
        final int id;
        final Socket socket;
        final Map<String, String> data;

        Player(int id, Socket socket, Map<String, String> data) {
            this.id = id;
            this.socket = socket;
            this.data = data;
        }

        synchronized void send(String type, Object... values) {
            try {
                socket.getOutputStream().write(MessageSerializer.serialize(new Message(type, values)));
            } catch (IOException ignored) {
                // its reader sees the closed socket and removes it
            }
        }

        Message joinMessage() {
            return new Message("join", id, value("name"), value("flagIndex"), value("Wins"), value("Losses"), value("Draws"));
        }

        String value(String key) {
            String v = data.get(key);
            return v == null ? (key.equals("name") ? "" : "0") : v;
        }
    }

    public GameServerStandIn(int apiPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        rooms = new ServerSocket(0, 50, loopback);
        api = HttpServer.create(new InetSocketAddress(loopback, apiPort), 0);
        api.createContext("/api/", this::handleApi);
        api.start();
        Thread acceptor = new Thread(this::acceptPlayers, "room-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The API address "host:port", the value for the torsanex.server property. */
    public String address() {
        return "127.0.0.1:" + api.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        GameServerStandIn server = new GameServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8184);
        System.out.println("Game server stand-in: API on " + server.address() + ", rooms on port " + server.rooms.getLocalPort());
    }

    @Override
    public void close() {
        closed = true;
        api.stop(0);
        try {
            rooms.close();
        } catch (IOException ignored) {
        }
        for (Player player : snapshot())
            closeQuietly(player.socket);
    }

    // ---- API side ----

    private void handleApi(HttpExchange exchange) throws IOException {
        Message reply;
        try {
            Message request = readAll(exchange.getRequestBody());
            reply = answer(Integer.parseInt(exchange.getRequestURI().getPath().substring("/api/".length())), request);
        } catch (RuntimeException e) {
            reply = new Message("error", ErrorCode.InvalidMessageFormat.code, "Bad request: " + e);
        }
        byte[] body = MessageSerializer.serialize(reply);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Message answer(int method, Message request) {
        if (method == TorsaNexChannelGenerated.AUTHENTICATE) {
            // [token, gameId, connectionId, pair count, key, value..., segment count, segments...]
            String userId = null;
            for (int i = 0; i < request.getInt(3); i++)
                if ("userId".equals(request.getValue(4 + 2 * i)))
                    userId = (String) request.getValue(5 + 2 * i);
            if (userId == null || userId.trim().isEmpty())
                return new Message("error", ErrorCode.AccessDenied.code, "A user id is required.");
            String token = "token-" + tokens.size() + "-" + System.nanoTime();
            tokens.add(token);
            return new Message("ok", token, userId, snapshot().size(), "");
        }
        if (!tokens.contains((String) request.getValue(0)))
            return new Message("error", ErrorCode.AccessDenied.code, "Not authenticated.");
        switch (method) {
            case TorsaNexChannelGenerated.PLAYER_INSIGHT_REFRESH:
                return new Message("ok", snapshot().size());
            case TorsaNexChannelGenerated.SESSION_KEEP_ALIVE:
                return new Message("ok");
            case TorsaNexChannelGenerated.CREATE_JOIN_ROOM:
                String joinKey = "join-" + System.nanoTime();
                joinKeys.add(joinKey);
                return new Message("ok", (String) request.getValue(1), joinKey, 1, "127.0.0.1", rooms.getLocalPort());
            default:
                return new Message("error", ErrorCode.UnsupportedMethod.code, "Unsupported method " + method);
        }
    }

    private static Message readAll(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            body.write(buffer, 0, n);
        MessageSerializer.PartialMessage partial = new MessageSerializer.PartialMessage();
        MessageSerializer.deserialize(body.toByteArray(), body.size(), partial);
        return (Message) partial.messages.get(0);
    }

    // ---- room side ----

    private void acceptPlayers() {
        while (!closed) {
            try {
                Socket socket = rooms.accept();
                Thread reader = new Thread(() -> servePlayer(socket), "room-player");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void servePlayer(Socket socket) {
        Player player = null;
        try {
            InputStream in = socket.getInputStream();
            if (in.read() != 0)
                return;
            MessageSerializer.PartialMessage partial = new MessageSerializer.PartialMessage();
            Message join = next(in, partial);
            if (join == null || !"join".equals(join.messageType))
                return;
            Map<String, String> data = new HashMap<>();
            for (int i = 1; i + 1 < join.values.size(); i += 2)
                data.put((String) join.getValue(i), (String) join.getValue(i + 1));
            synchronized (players) {
                player = new Player(++lastId, socket, data);
            }
            if (!joinKeys.remove((String) join.getValue(0))) {
                player.send("torsanex.joinresult", false, ErrorCode.AccessDenied.code, "Unknown join key.");
                return;
            }
            player.send("torsanex.joinresult", true);
            socket.setSoTimeout(FIRST_MESSAGE_WAIT_MS);
            Message first;
            try {
                first = next(in, partial);
            } catch (SocketTimeoutException e) {
                first = null;
            }
            socket.setSoTimeout(0);
            enter(player);
            if (first != null)
                relay(player, first);
            for (Message m; (m = next(in, partial)) != null; )
                relay(player, m);
        } catch (IOException e) {
            // the player's socket closed
        } finally {
            closeQuietly(socket);
            if (player != null && leave(player))
                for (Player other : snapshot())
                    other.send("left", player.id);
        }
    }

    /** Sends the newcomer the players already present, then announces it to everyone, itself included. */
    private void enter(Player newcomer) {
        synchronized (players) {
            for (Player present : players.values())
                send(newcomer, present.joinMessage());
            players.put(newcomer.id, newcomer);
            for (Player each : players.values())
                send(each, newcomer.joinMessage());
        }
    }

    private boolean leave(Player player) {
        synchronized (players) {
            return players.remove(player.id) != null;
        }
    }

    private void relay(Player sender, Message m) {
        int needed = "private".equals(m.messageType) ? 2 : "ping".equals(m.messageType) ? 0 : 1;
        if (m.values.size() < needed)
            return;
        switch (m.messageType) {
            case "ping":
                sender.send("ping", sender.id, sender.value("name"));
                break;
            case "msg":
            case "public":
                for (Player each : snapshot())
                    each.send(m.messageType, sender.id, String.valueOf(m.getValue(0)));
                break;
            case "private":
                Player target;
                synchronized (players) {
                    target = players.get(m.getInt(0));
                }
                if (target != null)
                    target.send("private", sender.id, String.valueOf(m.getValue(1)));
                break;
            default:
                break;
        }
    }

    private static void send(Player to, Message m) {
        to.send(m.messageType, m.values.toArray());
    }

    private List<Player> snapshot() {
        synchronized (players) {
            return new ArrayList<>(players.values());
        }
    }

    /** The next whole message from in, or null at the end of the stream. */
    private static Message next(InputStream in, MessageSerializer.PartialMessage partial) throws IOException {
        byte[] buffer = new byte[10000];
        while (partial.messages.isEmpty()) {
            int n = in.read(buffer);
            if (n < 0)
                return null;
            MessageSerializer.deserialize(buffer, n, partial);
        }
        return (Message) partial.messages.remove(0);
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
