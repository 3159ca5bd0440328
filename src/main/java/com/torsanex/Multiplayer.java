/*
 * Asks the server, through the generated channel, to create or join a room and then connects to
 * one of the game servers it returns. createJoinRoom fills the request arguments and invokes
 * CREATE_JOIN_ROOM. An anonymous callback handles the reply: it walks the endpoint list in order
 * and hands the first Connection, or a TorsaNexError, to the caller's callback.
 */
package com.torsanex;

import java.util.ArrayList;
import java.util.HashMap;

public class Multiplayer {
    public final TorsaNexChannelGenerated channel;

    public Multiplayer(TorsaNexChannelProtobufHttp channel) {
        this.channel = channel;
    }

    public final void createJoinRoom(HashMap joinData, Callback callback) {
        ArrayList roomDataPairs = Converter.toPairList(null);
        ArrayList joinDataPairs = Converter.toPairList(joinData);
        Callback<TorsaNexChannelGenerated.CreateJoinRoomOutput> outputCallback = new Callback<TorsaNexChannelGenerated.CreateJoinRoomOutput>() {
            @Override
            public final void onSuccess(TorsaNexChannelGenerated.CreateJoinRoomOutput createJoinRoomOutput) {
                // With no endpoints the error is reported before any connect attempt.
                if (createJoinRoomOutput.endpoints.size() <= 0) {
                    if (callback != null) {
                        callback.onError(new TorsaNexError(ErrorCode.UnknownConnection, "This game has no Game Servers."));
                    }
                    return;
                }
                Connection connection = null;
                int i = 0;
                // try the endpoints in turn until one of them connects
                while (connection == null && i < createJoinRoomOutput.endpoints.size()) {
                    // A TorsaNexError from one endpoint is swallowed so the next one is tried. If
                    // all fail, only a generic error is reported.
                    try {
                        TorsaNexChannelGenerated.ServerEndpoint endpoint = (TorsaNexChannelGenerated.ServerEndpoint) createJoinRoomOutput.endpoints.get(i);
                        // The same joinData map goes here directly, while the request carries it
                        // converted to pairs.
                        connection = Connection.connect(new ServerEndpoint(endpoint.host, endpoint.port), createJoinRoomOutput.joinKey, joinData);
                    } catch (TorsaNexError e) {
                    }
                    i++;
                }
                // callback may be null, in which case the outcome is dropped without notice.
                if (callback != null) {
                    if (connection != null) {
                        callback.onSuccess(connection);
                    } else {
                        callback.onError(new TorsaNexError(ErrorCode.UnknownConnection, "Unable to connect to Game Server!"));
                    }
                }
            }

            @Override
            public final void onError(TorsaNexError error) {
                // Errors from the channel call itself reach the caller unchanged, with no connect
                // attempt.
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
        TorsaNexChannelGenerated.CreateJoinRoomArgs createJoinRoomArgs = new TorsaNexChannelGenerated.CreateJoinRoomArgs();
        // Only joinData varies, coming from the caller. The other arguments are the same on every call.
        createJoinRoomArgs.roomId = "mainroom";
        createJoinRoomArgs.roomType = "Chat";
        createJoinRoomArgs.visible = true;
        createJoinRoomArgs.roomData = roomDataPairs;
        createJoinRoomArgs.joinData = joinDataPairs;
        createJoinRoomArgs.isDevRoom = false;
        createJoinRoomArgs.unusedFlag = false;
        // The reply handling above runs only when the channel calls outputCallback; invoke
        // receives a new output object along with it.
        channel.invoke(TorsaNexChannelGenerated.CREATE_JOIN_ROOM, createJoinRoomArgs, new TorsaNexChannelGenerated.CreateJoinRoomOutput(), outputCallback);
    }
}
