/*
 * Plain data holder for one saved game with no methods, written and read through SavedGameDao.
 */
package com.game.hands.h5_chess.database;

/**
 * Row of the SavedGame table: one game's moves and players. A uid left at 0 is inserted as NULL, so the table assigns it.
 */
public class SavedGame {
    /**
     * Leave at 0 when saving a new game so the table picks the id.
     */
    public int uid;
    public String gameMoves;
    public String date;
    public boolean isGameOver;
    public boolean isWhiteAI;
    public boolean isBlackAI;
    public String whitePlayerName;
    public String blackPlayerName;
}
