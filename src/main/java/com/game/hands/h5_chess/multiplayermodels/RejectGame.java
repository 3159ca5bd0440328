/*
 * A GenericRequest whose command is always "RejectGame"; its player fields start null.
 */
package com.game.hands.h5_chess.multiplayermodels;

public class RejectGame extends GenericRequest {
    public RejectGame() {
        super("RejectGame");
    }
}
