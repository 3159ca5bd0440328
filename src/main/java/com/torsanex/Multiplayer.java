package com.torsanex;

import java.util.ArrayList;
import java.util.HashMap;

public class Multiplayer {
    public final TorsaNexChannelGenerated channel;

    public Multiplayer(TorsaNexChannelProtobufHttp channel) {
        this.channel = channel;
    }

    /**
     * On success, connects to the first endpoint that accepts. callback may be null, and then
     * every outcome is dropped.
     */
    public final void createJoinRoom(HashMap roomData, Callback callback) {
        ArrayList pairList = Converter.toPairList(null);
        ArrayList pairList2 = Converter.toPairList(roomData);
        Callback<TorsaNexChannelGenerated.CreateJoinRoomOutput> callback2 = new Callback<TorsaNexChannelGenerated.CreateJoinRoomOutput>() {
            @Override
            public final void onSuccess(TorsaNexChannelGenerated.CreateJoinRoomOutput createJoinRoomOutput) {
                // Having no endpoints is reported apart from every endpoint failing.
                if (createJoinRoomOutput.c.size() <= 0) {
                    if (callback != null) {
                        callback.onError(new TorsaNexError(ErrorCode.UnknownConnection, "This game has no Game Servers."));
                    }
                    return;
                }
                Connection connection = null;
                int i = 0;
                // try the endpoints in turn until one of them connects
                while (connection == null && i < createJoinRoomOutput.c.size()) {
                    ArrayList arrayList = createJoinRoomOutput.c;
                    int i2 = i + 1;
                    // A TorsaNexError from one endpoint is swallowed so the next one is tried. If
                    // all fail, only a generic error is reported.
                    try {
                        TorsaNexChannelGenerated.ServerEndpoint endpoint = (TorsaNexChannelGenerated.ServerEndpoint) arrayList.get(i);
                        connection = Connection.connect2(new ServerEndpoint(endpoint.a, endpoint.b), createJoinRoomOutput.b, roomData);
                    } catch (TorsaNexError e) {
                    }
                    i = i2;
                }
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
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
        TorsaNexChannelGenerated torsaNexChannelGenerated = this.channel;
        TorsaNexChannelGenerated.CreateJoinRoomArgs createJoinRoomArgs = new TorsaNexChannelGenerated.CreateJoinRoomArgs();
        // Only e varies, coming from roomData. The other arguments are the same on every call.
        createJoinRoomArgs.a = "mainroom";
        createJoinRoomArgs.b = "Chat";
        createJoinRoomArgs.c = true;
        createJoinRoomArgs.d = pairList;
        createJoinRoomArgs.e = pairList2;
        createJoinRoomArgs.f = false;
        createJoinRoomArgs.g = false;
        torsaNexChannelGenerated.b(27, createJoinRoomArgs, new TorsaNexChannelGenerated.CreateJoinRoomOutput(), callback2);
    }
}
