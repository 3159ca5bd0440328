/*
 * Wraps two API calls on a shared channel. refresh replaces state with a PlayerInsightState read
 * from the reply, while sessionKeepAlive only reports success or failure. Both calls run on
 * TorsaNex.executor and call back on that thread. channel must be set before either method is
 * used.
 */
package com.torsanex;

/**
 * The player-insight service: state.playersOnline is the number of players online (-1 when not allowed to read it).
 */
public class PlayerInsight {
    public TorsaNexChannelProtobufHttp channel;
    public TorsaNexChannelGenerated.PlayerInsightState state;

    /** Refreshes state from the server. */
    public final void refresh(final Callback<Void> callback) {
        // A fresh output object is used for each call, so state is replaced whole on success and
        // left as it was on failure.
        channel.invoke(TorsaNexChannelGenerated.PLAYER_INSIGHT_REFRESH, null, new TorsaNexChannelGenerated.PlayerInsightState(),
                new Callback<TorsaNexChannelGenerated.PlayerInsightState>() {
                    @Override
                    public void onSuccess(TorsaNexChannelGenerated.PlayerInsightState result) {
                        state = result;
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(TorsaNexError error) {
                        callback.onError(error);
                    }
                });
    }

    /** Keeps the session alive. */
    public final void sessionKeepAlive(final Callback<Void> callback) {
        // With no arguments and no output object, read only checks the reply for an error.
        channel.invoke(TorsaNexChannelGenerated.SESSION_KEEP_ALIVE, null, null, new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(TorsaNexError error) {
                callback.onError(error);
            }
        });
    }
}
