/*
 * The static front of the client. authenticate builds AuthenticateArgs from the app's package
 * name, the "public" connection id, the auth arguments and the insight segments, then sends them
 * over a new HTTP channel. On success the token is stored in that channel, so later calls through
 * the Client carry it. The Client also gets the game id, the redirect map and the initial insight
 * state. Every call runs on the shared daemon executor, and the server address is read from the
 * system property on each call.
 */
package com.torsanex;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point of the game-server client: authenticate(...) logs in and hands back a Client.
 */
public final class TorsaNex {
    /** System property holding the game server's API address "host:port"; runs and tests point it at this machine. */
    public static final String SERVER_PROPERTY = "torsanex.server";
    /**
     * Used whenever the system property is unset.
     */
    public static final String DEFAULT_SERVER = "127.0.0.1:8184";

    /** Runs API calls and the room connections' reading loops. */
    public static ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "torsanex");
        thread.setDaemon(true);
        return thread;
    });

    private TorsaNex() {
    }

    public static String serverAddress() {
        // The property is read on every call, so changing it affects the next request.
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    /**
     * Authenticates with authArgs (e.g. {"userId": name}) on the public connection of this app's game, off the
     * caller's thread, then calls back with a Client or the error.
     */
    public static void authenticate(Context context, Map<String, String> authArgs, String[] playerInsightSegments, final Callback<Client> callback) {
        final TorsaNexChannelProtobufHttp channel = new TorsaNexChannelProtobufHttp();
        // The package name serves as the game id, both in the request and in the returned Client.
        final String gameId = context.getPackageName();
        TorsaNexChannelGenerated.AuthenticateArgs args = new TorsaNexChannelGenerated.AuthenticateArgs();
        args.gameId = gameId;
        args.connectionId = "public";
        // The map is copied into a HashMap before conversion, so authArgs itself is only read.
        args.authArgs = Converter.toPairList(new HashMap(authArgs));
        // A null playerInsightSegments throws a NullPointerException here, on the caller's thread,
        // before anything is sent.
        args.segments.addAll(Arrays.asList(playerInsightSegments));
        channel.invoke(TorsaNexChannelGenerated.AUTHENTICATE, args, new TorsaNexChannelGenerated.AuthenticateOutput(),
                new Callback<TorsaNexChannelGenerated.AuthenticateOutput>() {
                    @Override
                    public void onSuccess(TorsaNexChannelGenerated.AuthenticateOutput output) {
                        // The token is set before the callback, so the Client's first call already
                        // carries it.
                        channel.token = output.token;
                        callback.onSuccess(new Client(channel, gameId, output.gameFSRedirectMap, output.playerInsightState));
                    }

                    @Override
                    public void onError(TorsaNexError error) {
                        callback.onError(error);
                    }
                });
    }
}
