/*
 * Declares listing, fetching, inserting and deleting saved games; get takes the uid as a String,
 * unlike the int field.
 */
package com.game.hands.h5_chess.database;

import java.util.List;

/**
 * Access to SavedGame rows.
 */
public interface SavedGameDao {
    List<SavedGame> getAll();

    SavedGame get(String uid);

    void insertAll(SavedGame... savedGames);

    void delete(SavedGame savedGame);
}
