package com.game.hands.h5_chess;

import android.app.Application;
import android.content.Context;

import androidx.room.o_2;
import androidx.room.r_2;

import com.game.hands.h5_chess.database.AppDatabase;

import migration.Migration;

import reflect.RoomBuilders;

import runtime.Intrinsics;

public final class ChessH5App extends Application {
    /**
     * Assigned once in onCreate; read it through getDb, which throws instead of returning null if
     * it is used before then.
     */
    public r_2 db;

    public final r_2 getDb() {
        r_2 database = db;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }
        return database;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        // The database name is fixed, and changing it opens a new, empty database instead of the
        // existing one.
        o_2 builder = RoomBuilders.databaseBuilder(applicationContext, AppDatabase.class,
                "com.game.hands.chessh5.database");
        Migration migration1To2 = AppDatabase.MIGRATION_1_2;
        Migration migration2To3 = AppDatabase.MIGRATION_2_3;
        builder.a(migration1To2, migration2To3);
        builder.l = false;
        builder.m = true;
        db = builder.b();
    }
}
