package com.google.android.gms.internal.play_billing;

import android.content.Context;

import java.util.Vector;

import board.BoardPosition;

/**
 * The app's small static helpers that the build parked under this name (not Play Billing code).
 */
public final class U_2 {

    private U_2() {
    }

    /** Adds the square (x, y) to a piece's move list. */
    public static void B(int x, int y, Vector moves) {
        moves.add(new BoardPosition(x, y));
    }

    /** Reads a boolean from the named shared preferences file. */
    public static boolean F(Context context, String file, int mode, String key, boolean def) {
        return context.getApplicationContext().getSharedPreferences(file, mode).getBoolean(key, def);
    }

    /** Starts a message from three parts; the caller appends the rest. */
    public static StringBuilder u(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
