/*
 * Handles both buttons of the move list dialog, chosen by mode: 0 saves the game and any other
 * value cancels the dialog. Saving copies the fragment's game-over and AI flags, player names and
 * a Gson JSON of its move list into a new SavedGame. It then launches SaveGameCoroutine on
 * CoroutineScopes.IO and shows a "game saved" toast right away.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.game.hands.h5_chess.R;
import com.game.hands.h5_chess.database.SavedGame;
import com.google.gson.Gson;

import java.util.Calendar;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.coroutines.CoroutineScopes;
import kotlin.jvm.internal.Intrinsics;

public final class MoveListClickListener implements DialogInterface.OnClickListener {
    public final MoveListDialogFragment fragment;
    public final int mode;
    public MoveListClickListener(MoveListDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                MoveListDialogFragment moveListFragment = this.fragment;
                Intrinsics.checkNotNullParameter(moveListFragment, "this$0");
                Gson gson = new Gson();
                SavedGame savedGame = new SavedGame();
                // The date is stored as Date.toString text in the device's default time zone, not
                // as an epoch value.
                savedGame.date = Calendar.getInstance().getTime().toString();
                savedGame.isGameOver = moveListFragment.isGameOver;
                savedGame.isBlackAI = moveListFragment.isBlackAI;
                savedGame.isWhiteAI = moveListFragment.isWhiteAI;
                // The whole move Vector is serialized at click time, so moves added to it after
                // the dialog opened are included.
                savedGame.gameMoves = gson.toJson(moveListFragment.moveList);
                savedGame.whitePlayerName = moveListFragment.whitePlayerName;
                savedGame.blackPlayerName = moveListFragment.blackPlayerName;
                // launch returns without waiting, so the toast on the next line appears before the
                // database write has finished.
                BuildersKt.launch(CoroutineScopes.IO, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveGameCoroutine(moveListFragment, savedGame, null));
                Toast.makeText(moveListFragment.getContext(), moveListFragment.getResources().getText(R.string.game_saved), Toast.LENGTH_SHORT).show();
                break;
            default:
                DialogFragment dialogFragment = this.fragment;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                // getDialog is null if the fragment is not showing a dialog, in which case the tap
                // does nothing.
                Dialog dialog = dialogFragment.getDialog();
                if(dialog != null)
                    dialog.cancel();
                break;

        }
    }
}
