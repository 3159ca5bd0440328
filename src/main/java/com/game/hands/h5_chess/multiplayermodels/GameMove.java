/*
 * A plain data holder for one chess move. The command field always starts as "GameMove", which is
 * the same field GenericRequest uses to name its kind. Squares are given as int coordinates, and
 * the other fields are strings or flags.
 */
package com.game.hands.h5_chess.multiplayermodels;

/**
 * A move sent privately to the opponent (toplayer/toplayerid): from (origx, origy) to (newx, newy), with the
 * piece's colour and type, a captured piece, the promotion choice and the castling flags.
 */
public class GameMove {
    public String command = "GameMove";
    public String toplayer;
    public String toplayerid;
    public String colour;
    public String promoted;
    public String cap;
    public String type;
    public boolean isLongRook;
    public boolean isShortRook;
    public int origx;
    public int origy;
    public int newx;
    public int newy;
}
