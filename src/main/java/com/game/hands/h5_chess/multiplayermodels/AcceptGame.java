/*
 * Request model whose command name the constructor always fixes to AcceptGame.
 */
package com.game.hands.h5_chess.multiplayermodels;

public class AcceptGame extends GenericRequest {
    public AcceptGame() {
        super("AcceptGame");
    }
}
