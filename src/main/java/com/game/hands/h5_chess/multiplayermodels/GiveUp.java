/*
 * A GenericRequest whose command is always "GiveUp"; its player fields start null.
 */
package com.game.hands.h5_chess.multiplayermodels;

public class GiveUp extends GenericRequest {
    public GiveUp() {
        super("GiveUp");
    }
}
