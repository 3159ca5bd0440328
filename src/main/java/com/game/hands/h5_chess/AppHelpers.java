/*
 * Static helpers: one adds a target square to a raw move vector, one reads a boolean preference
 * through the application context, and one starts a StringBuilder message.
 */
package com.game.hands.h5_chess;

import android.content.Context;

import java.util.Vector;

import board.BoardPosition;

/**
 * The app's small static helpers.
 */
public final class AppHelpers {

    private AppHelpers() {
    }

    /** Adds the square (x, y) to a piece's move list. */
    public static void addSquare(int x, int y, Vector moves) {
        moves.add(new BoardPosition(x, y));
    }

    /** Reads a boolean from the named shared preferences file. */
    public static boolean getBooleanPref(Context context, String file, int mode, String key, boolean def) {
        // The default is returned when the key is absent.
        return context.getApplicationContext().getSharedPreferences(file, mode).getBoolean(key, def);
    }

    /** Starts a message from three parts; the caller appends the rest. */
    public static StringBuilder startMessage(String a, String b, String c) {
        // The three parts are joined with no separator.
        return new StringBuilder(a).append(b).append(c);
    }
}
