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

    public static class ServerEndpoint {
        public String a;
        public int b;
    }

    /** a: players online. */
    public static class PlayerInsightState {
        public int a;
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

    /** a: room id, b: room type, c: visible, d: room data, e: join data, f: dev room, g: unused flag. */
    public static class CreateJoinRoomArgs {
        public String a;
        public String b;
        public boolean c;
        public ArrayList d = new ArrayList();
        public ArrayList e = new ArrayList();
        public boolean f;
        public boolean g;
    }

    /** a: room id, b: join key, c: the room servers (ServerEndpoint). */
    public static class CreateJoinRoomOutput {
        public String a;
        public String b;
        public ArrayList c = new ArrayList();
    }

    /** Sends the call for method, fills out from the reply and hands it to callback, off the caller's thread. */
    public final void b(final int method, final Object args, final Object out, final Callback callback) {
        TorsaNex.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    read(call(request(method, c(), args)), out);
                } catch (TorsaNexError error) {
                    callback.onError(error);
                    return;
                }
                callback.onSuccess(out);
            }
        });
    }

    protected abstract Message call(Message request) throws TorsaNexError;

    static Message request(int method, String token, Object args) {
        Message m = new Message(String.valueOf(method));
        str(m, token);
        if (args instanceof AuthenticateArgs) {
            AuthenticateArgs a = (AuthenticateArgs) args;
            str(m, a.gameId);
            str(m, a.connectionId);
            pairs(m, a.authArgs);
            m.addValue(a.segments.size(), (byte) 0);
            for (Object segment : a.segments)
                str(m, (String) segment);
        } else if (args instanceof CreateJoinRoomArgs) {
            CreateJoinRoomArgs a = (CreateJoinRoomArgs) args;
            str(m, a.a);
            str(m, a.b);
            m.addValue(a.c, (byte) 8);
            pairs(m, a.d);
            pairs(m, a.e);
            m.addValue(a.f, (byte) 8);
            m.addValue(a.g, (byte) 8);
        }
        return m;
    }

    static void read(Message m, Object out) throws TorsaNexError {
        if ("error".equals(m.messageType))
            throw new TorsaNexError(ErrorCode.fromCode(m.getInt(0)), (String) m.getValue(1));
        if (out instanceof AuthenticateOutput) {
            AuthenticateOutput o = (AuthenticateOutput) out;
            o.token = (String) m.getValue(0);
            o.userId = (String) m.getValue(1);
            o.playerInsightState.a = m.getInt(2);
            o.gameFSRedirectMap = (String) m.getValue(3);
        } else if (out instanceof PlayerInsightState) {
            ((PlayerInsightState) out).a = m.getInt(0);
        } else if (out instanceof CreateJoinRoomOutput) {
            CreateJoinRoomOutput o = (CreateJoinRoomOutput) out;
            o.a = (String) m.getValue(0);
            o.b = (String) m.getValue(1);
            for (int i = 0; i < m.getInt(2); i++) {
                ServerEndpoint endpoint = new ServerEndpoint();
                endpoint.a = (String) m.getValue(3 + 2 * i);
                endpoint.b = m.getInt(4 + 2 * i);
                o.c.add(endpoint);
            }
        }
    }

    private static void str(Message m, String s) {
        m.addValue(s == null ? "" : s, (byte) 6);
    }

    private static void pairs(Message m, ArrayList list) {
        m.addValue(list.size(), (byte) 0);
        for (Object o : list) {
            str(m, ((KeyValuePair) o).key);
            str(m, ((KeyValuePair) o).value);
        }
    }
}
