/*
 * A GenericRequest whose command is always "RequestGame"; its player fields start null.
 */
package com.game.hands.h5_chess.multiplayermodels;

public class RequestGame extends GenericRequest {
    public RequestGame() {
        super("RequestGame");
    }
}
