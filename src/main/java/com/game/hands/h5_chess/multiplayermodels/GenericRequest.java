/*
 * The base of the game-control messages. Subclasses pass their fixed command name through the
 * protected constructor. The public no-argument constructor leaves every field null, to be set one
 * by one.
 */
package com.game.hands.h5_chess.multiplayermodels;

/**
 * A game-control message sent as public JSON: command names the kind, bp/bpId the black player, wp/wpId
 * the white player (ids are the room's player ids as decimal strings).
 */
public class GenericRequest {
    public String command;
    public String bp;
    public String bpId;
    public String wp;
    public String wpId;

    public GenericRequest() {
    }

    protected GenericRequest(String command) {
        this.command = command;
    }
}
