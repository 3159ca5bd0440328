/*
 * Turns typed API calls into Messages and back. invoke runs request, the subclass's call and read
 * on TorsaNex.executor, then reports to the callback. request writes values in a fixed order for
 * each argument type, using str for strings and pairs for key-value lists, and read fills the
 * output object by position. Those orders are the wire format, so request and read must stay in
 * step with the other side for each method.
 */
package com.torsanex;

import java.util.ArrayList;

/**
 * The API's methods and their argument and output types. A call goes out as one Message whose type is the
 * method id, its first value the session token and the rest the arguments; the reply is one Message with
 * the output's values, or type "error" with [int code, String message].
 */
public abstract class TorsaNexChannelGenerated extends TorsaNexChannel {
    public static final int SESSION_KEEP_ALIVE = 10;
    public static final int AUTHENTICATE = 13;
    public static final int CREATE_JOIN_ROOM = 27;
    public static final int PLAYER_INSIGHT_REFRESH = 301;

    public static class KeyValuePair {
        public String key;
        public String value;
    }

    /**
     * A nested type, distinct from com.torsanex.ServerEndpoint: its fields are mutable and are
     * filled by read.
     */
    public static class ServerEndpoint {
        public String host;
        public int port;
    }

    public static class PlayerInsightState {
        public int playersOnline;
    }

    public static class AuthenticateArgs {
        public String gameId;
        public String connectionId;
        public ArrayList authArgs = new ArrayList();
        public ArrayList segments = new ArrayList();
    }

    public static class AuthenticateOutput {
        public String token;
        public String userId;
        public PlayerInsightState playerInsightState = new PlayerInsightState();
        public String gameFSRedirectMap;
    }

    public static class CreateJoinRoomArgs {
        public String roomId;
        public String roomType;
        public boolean visible;
        /**
         * pairs casts every element of these lists, and of authArgs, to KeyValuePair.
         */
        public ArrayList roomData = new ArrayList();
        public ArrayList joinData = new ArrayList();
        public boolean isDevRoom;
        public boolean unusedFlag;
    }

    /** endpoints: the room servers (ServerEndpoint). */
    public static class CreateJoinRoomOutput {
        public String roomId;
        public String joinKey;
        public ArrayList endpoints = new ArrayList();
    }

    /** Sends the call for method, fills out from the reply and hands it to callback, off the caller's thread. */
    public final void invoke(final int method, final Object args, final Object out, final Callback callback) {
        // The callback always runs on an executor thread, never on the caller's thread.
        TorsaNex.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // TorsaNexError from call or read goes to onError, and the return skips
                    // onSuccess.
                    read(call(request(method, sessionToken(), args)), out);
                } catch (TorsaNexError error) {
                    callback.onError(error);
                    return;
                }
                // out is filled in place and passed back as the result; with a null out, the
                // callback receives null.
                callback.onSuccess(out);
            }
        });
    }

    protected abstract Message call(Message request) throws TorsaNexError;

    /**
     * The token always comes first, even when it is empty, followed by the arguments in field
     * order. Other argument types and null add nothing, so SESSION_KEEP_ALIVE sends just type "10"
     * and the token.
     */
    static Message request(int method, String token, Object args) {
        Message m = new Message(String.valueOf(method));
        str(m, token);
        if (args instanceof AuthenticateArgs) {
            AuthenticateArgs a = (AuthenticateArgs) args;
            str(m, a.gameId);
            str(m, a.connectionId);
            pairs(m, a.authArgs);
            // Segments are written as a count followed by each string, the same shape pairs uses.
            m.addValue(a.segments.size(), (byte) 0);
            for (Object segment : a.segments)
                str(m, (String) segment);
        } else if (args instanceof CreateJoinRoomArgs) {
            CreateJoinRoomArgs a = (CreateJoinRoomArgs) args;
            str(m, a.roomId);
            str(m, a.roomType);
            m.addValue(a.visible, (byte) 8);
            pairs(m, a.roomData);
            pairs(m, a.joinData);
            m.addValue(a.isDevRoom, (byte) 8);
            m.addValue(a.unusedFlag, (byte) 8);
        }
        return m;
    }

    static void read(Message m, Object out) throws TorsaNexError {
        // An error reply throws before anything is filled: value 0 is the code and value 1 is the
        // text.
        if ("error".equals(m.messageType))
            throw new TorsaNexError(ErrorCode.fromCode(m.getInt(0)), (String) m.getValue(1));
        if (out instanceof AuthenticateOutput) {
            AuthenticateOutput o = (AuthenticateOutput) out;
            o.token = (String) m.getValue(0);
            o.userId = (String) m.getValue(1);
            o.playerInsightState.playersOnline = m.getInt(2);
            o.gameFSRedirectMap = (String) m.getValue(3);
        } else if (out instanceof PlayerInsightState) {
            ((PlayerInsightState) out).playersOnline = m.getInt(0);
        } else if (out instanceof CreateJoinRoomOutput) {
            CreateJoinRoomOutput o = (CreateJoinRoomOutput) out;
            o.roomId = (String) m.getValue(0);
            o.joinKey = (String) m.getValue(1);
            // Endpoints arrive as a count at index 2, then host and port pairs: endpoint i sits at
            // 3+2i and 4+2i, so two endpoints use 3–4 and 5–6. The count is re-read on every pass.
            for (int i = 0; i < m.getInt(2); i++) {
                ServerEndpoint endpoint = new ServerEndpoint();
                endpoint.host = (String) m.getValue(3 + 2 * i);
                endpoint.port = m.getInt(4 + 2 * i);
                o.endpoints.add(endpoint);
            }
        }
    }

    /**
     * null goes out as the empty string, so the receiver cannot tell null from empty.
     */
    private static void str(Message m, String s) {
        m.addValue(s == null ? "" : s, (byte) 6);
    }

    private static void pairs(Message m, ArrayList list) {
        // A count, then a key and a value for each pair, so two pairs write five values.
        m.addValue(list.size(), (byte) 0);
        for (Object o : list) {
            str(m, ((KeyValuePair) o).key);
            str(m, ((KeyValuePair) o).value);
        }
    }
}
