/*
 * Shows a non-cancellable settings dialog before a game starts: a side toggle, a difficulty seek
 * bar and a CPU think-time field, which are hidden for game types 5 and 6. onCreateDialog fills
 * the controls from SavedGameStatePrefs and keeps difficultyLevel in step with the seek bar. The
 * confirm handler broadcasts a dialog-type-2 notice and then the caller's intent, both carrying
 * whether the local user picked black. The cancel handler broadcasts a dialog-type-0 notice and
 * closes the dialog. Both handlers need the fragment to be attached, because they read its
 * context.
 */
package com.game.hands.h5_chess.multiplayerio;

import app.chess.state.SavedGameStatePrefs;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.settings.RangeInputFilter;
import app.shop.DialogClickListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;

import com.game.hands.h5_chess.R;

public final class GamePlayerTypeFragment extends DialogFragment {
    private static final String TAG = "GamePlayerTypeFragment";
    public static final Companion Companion = new Companion(null);
    /**
     * Package-private. Written by onCreateDialog and by the seek bar listener, and read only by
     * the confirm handler's log line.
     */
    int difficultyLevel;
    private final int gameType;
    /**
     * Supplied by the caller and changed in place: the confirm handler adds the side extra to this
     * same object before broadcasting it.
     */
    private final Intent intent;

    public GamePlayerTypeFragment(int gameType, Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.gameType = gameType;
        this.intent = intent;
    }

    /**
     * @return the value of the field `gameType`
     */
    public final int getGameType() {
        return this.gameType;
    }

    /**
     * @return the value of the field `intent`
     */
    public final Intent getIntent() {
        return this.intent;
    }

    /**
     * Public entry point that forwards to the private handler. Its first argument is the inflated
     * dialog view that holds the toggle. dialog and which are accepted but unused.
     */
    public static void onConfirmButtonClick(View customView, GamePlayerTypeFragment fragment, DialogInterface dialog, int which) {
        sendConfirmDialogAction(customView, fragment, dialog, which);
    }

    private static final void sendConfirmDialogAction(View customView, GamePlayerTypeFragment fragment, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(customView, "$customView");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ToggleButton toggleButton = (ToggleButton) customView.findViewById(R.id.toggleButton);
        // A layout with no toggleButton gives null here, which then becomes false, so the user is
        // reported as not having picked black.
        Boolean isChecked = toggleButton != null ? Boolean.valueOf(toggleButton.isChecked()) : null;
        Log.d(TAG, "is checked: " + isChecked + " " + fragment.difficultyLevel);
        boolean selectedBlack = isChecked != null ? isChecked.booleanValue() : false;
        // Sent first, so receivers of the dialog notice run before the caller's intent is
        // broadcast at the end of this method.
        Intent intent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
        intent.putExtra("DialogTypeKey", 2);
        intent.putExtra("LocalUserSelectedBlackKey", selectedBlack);
        Context context = fragment.getContext();
        // getContext() is null once the fragment is detached. The null check then throws rather
        // than sending broadcasts without a context.
        Intrinsics.checkNotNull(context);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        fragment.intent.putExtra("LocalUserSelectedBlackKey", selectedBlack);
        Context fragmentContext = fragment.getContext();
        Intrinsics.checkNotNull(fragmentContext);
        LocalBroadcastManager.getInstance(fragmentContext).sendBroadcast(fragment.intent);
    }

    public static void onCancelButtonClick(GamePlayerTypeFragment fragment, DialogInterface dialog, int which) {
        sendCancelDialogAction(fragment, dialog, which);
    }

    private static final void sendCancelDialogAction(GamePlayerTypeFragment fragment, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intent intent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
        intent.putExtra("DialogTypeKey", 0);
        Context context = fragment.getContext();
        Intrinsics.checkNotNull(context);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // getDialog() is null when no dialog is showing, in which case there is nothing to cancel.
        Dialog shownDialog = fragment.getDialog();
        if (shownDialog != null) {
            shownDialog.cancel();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a host activity no dialog is built, and the method falls through to the
        // IllegalStateException at its end.
        FragmentActivity activity = getActivity();
        AlertDialog dialog = null;
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "requireActivity().layoutInflater");
            // Inflated with no parent. The builder later takes it as the dialog's content view.
            View customView = layoutInflater.inflate(R.layout.fragment_game_settings, null);
            Intrinsics.checkNotNullExpressionValue(customView, "inflater.inflate(R.layou\u2026ment_game_settings, null)");
            View thinkTimeView = customView.findViewById(R.id.cpuThinkTimeEt);
            Intrinsics.checkNotNullExpressionValue(thinkTimeView, "customView.findViewById(R.id.cpuThinkTimeEt)");
            EditText cpuThinkTimeInput = (EditText) thinkTimeView;
            // Game types 5 and 6 hide the CPU settings. View.GONE means the hidden views also
            // take no space.
            if (this.gameType == 5 || this.gameType == 6) {
                cpuThinkTimeInput.setVisibility(View.GONE);
            }
            builder.setView(customView);
            // Receives customView, the same view that onConfirmButtonClick expects as its first
            // argument.
            builder.setPositiveButton(R.string.confirm, new RequestDialogClickListener(customView, this, 2));
            builder.setNegativeButton(R.string.cancel, new DialogClickListener(this, 4));
            // Back presses and outside taps do not close the dialog, so it is closed only through
            // its buttons.
            setCancelable(false);
            SeekBar difficultyBar = (SeekBar) customView.findViewById(R.id.seekBar);
            if ((this.gameType == 5 || this.gameType == 6) && difficultyBar != null) {
                difficultyBar.setVisibility(View.GONE);
            }
            TextView difficultyTV = (TextView) customView.findViewById(R.id.textView4);
            if ((this.gameType == 5 || this.gameType == 6) && difficultyTV != null) {
                difficultyTV.setVisibility(View.GONE);
            }
            TextView cpuTV = (TextView) customView.findViewById(R.id.cpuThinkTimeTv);
            if ((this.gameType == 5 || this.gameType == 6) && cpuTV != null) {
                cpuTV.setVisibility(View.GONE);
            }
            // Filters what can be typed into the think-time field.
            InputFilter[] filters = {new RangeInputFilter()};
            cpuThinkTimeInput.setFilters(filters);
            // Prefills the field with the stored think time, even when the field is hidden.
            cpuThinkTimeInput.setText(String.valueOf(SavedGameStatePrefs.getThinkTime(getActivity())));
            // The stored level is copied into difficultyLevel even when the seek bar is missing,
            // so the field holds it until the user drags the bar. For example, a stored 3 gives
            // progress 3, the label "Difficulty: 3" and difficultyLevel 3.
            int level = SavedGameStatePrefs.getDifficulty(getActivity());
            if (difficultyBar != null) {
                // setProgress runs before the listener is registered, so the label is set directly
                // below rather than through onProgressChanged.
                difficultyBar.setProgress(level);
            }
            this.difficultyLevel = level;
            if (difficultyTV != null) {
                difficultyTV.setText("Difficulty: " + level);
            }
            if (difficultyBar != null) {
                // Every later progress change updates both the label and difficultyLevel.
                difficultyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                        TextView textView = difficultyTV;
                        if (textView != null) {
                            textView.setText("Difficulty: " + progress);
                        }
                        GamePlayerTypeFragment.this.difficultyLevel = progress;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                    }
                });
            }
            dialog = builder.create();
        }
        if (dialog != null) {
            return dialog;
        }
        throw new IllegalStateException("Activity cannot be null");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Factory that passes its arguments straight to the constructor.
         */
        public final GamePlayerTypeFragment newInstance(int gameType, Intent intent) {
            Intrinsics.checkNotNullParameter(intent, "intent");
            return new GamePlayerTypeFragment(gameType, intent);
        }
    }
}
