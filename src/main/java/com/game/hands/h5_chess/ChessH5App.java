/*
 * Opens the app's Room database once when the process starts and keeps it for the other
 * components, which read it through getDatabase. The builder registers the 1→2 and 2→3 migrations,
 * and allows the database to be recreated when no migration path fits.
 */
package com.game.hands.h5_chess;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.game.hands.h5_chess.database.AppDatabase;


import kotlin.jvm.internal.Intrinsics;

public final class ChessH5App extends Application {
    /**
     * Assigned once in onCreate; read it through getDatabase, which throws instead of returning null if
     * it is used before then.
     */
    public AppDatabase db;

    /**
     * Must be called only after onCreate has assigned db; earlier calls throw an
     * uninitialized-property exception naming "db" instead of returning null.
     */
    public final AppDatabase getDatabase() {
        AppDatabase database = db;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            // The call above always throws, so this line never runs; it only lets the method end
            // on this path without a return.
            throw null;
        }
        return database;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(getApplicationContext(), AppDatabase.class,
                "com.game.hands.chessh5.database");
        // Upgrades from version 1 or 2 run these migrations in sequence, so a version 1 database
        // passes through both.
        builder.addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3);
        // If a stored version has no registered path to the current one, Room drops and recreates
        // the database, losing its data.
        builder.fallbackToDestructiveMigration();
        db = builder.build();
    }
}
