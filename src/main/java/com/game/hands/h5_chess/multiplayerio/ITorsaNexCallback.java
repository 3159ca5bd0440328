/*
 * Contract a WrapperTorsaNex owner implements: getPioId supplies the room id, and the handle
 * methods receive connection events and each message.
 */
package com.game.hands.h5_chess.multiplayerio;

import com.torsanex.Message;

/**
 * What WrapperTorsaNex tells its owner: the room id it was given, connection success, disconnect, errors
 * and each room message.
 */
public interface ITorsaNexCallback {
    int getPioId();

    void handleConnectionSuccess();

    void handleDisconnect();

    void handleError();

    void handleMessage(Message m);
}
