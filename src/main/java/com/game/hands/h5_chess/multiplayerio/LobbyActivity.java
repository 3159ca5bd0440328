/*
 * Opens a screen whose whole content is the activity_lobby layout. The companion's
 * StartLobbyActivity starts it with an explicit intent from whatever context it is given.
 */
package com.game.hands.h5_chess.multiplayerio;

import runtime.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import appcompat.CompatActivity;

import com.game.hands.h5_chess.R;

public final class LobbyActivity extends CompatActivity {
    public static final String TAG = "LobbyActivity";
    public static final Companion Companion = new Companion(null);
    private WrapperTorsaNex wrapperTorsaNex;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Needs a non-null context. The new activity starts in that context's task.
         */
        public final void StartLobbyActivity(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, LobbyActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lobby);
    }
}
