package com.torsanex;

/**
 * The player-insight service: state.a is the number of players online (-1 when not allowed to read it).
 */
public class PlayerInsight {
    public TorsaNexChannelProtobufHttp channel;
    public TorsaNexChannelGenerated.PlayerInsightState state;

    /** Refreshes state from the server. */
    public final void a(final Callback<Void> callback) {
        channel.b(TorsaNexChannelGenerated.PLAYER_INSIGHT_REFRESH, null, new TorsaNexChannelGenerated.PlayerInsightState(),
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
    public final void b(final Callback<Void> callback) {
        channel.b(TorsaNexChannelGenerated.SESSION_KEEP_ALIVE, null, null, new Callback<Object>() {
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
