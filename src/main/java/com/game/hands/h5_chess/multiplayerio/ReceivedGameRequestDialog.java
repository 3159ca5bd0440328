/*
 * Shows an incoming game request with both players' names by colour, a 60-second countdown and
 * Accept and Reject buttons. onCreateDialog builds the view and starts a
 * ReceivedGameRequestCountDownTimer, and the same timer instance goes to both button listeners.
 * Each button cancels that timer first, so the timeout cannot reject after a click. Accept runs
 * the stored function, while Reject and the timeout both broadcast a RejectGame command, and all
 * three then cancel the shown dialog. A fragment rebuilt through the no-argument constructor has
 * no function and dismisses itself in onCreate.
 */
package com.game.hands.h5_chess.multiplayerio;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.game.hands.h5_chess.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReceivedGameRequestDialog extends DialogFragment {
   public static final ReceivedGameRequestDialog.Companion Companion = new ReceivedGameRequestDialog.Companion(null);
   public static final String TAG = "ReceivedGameRequestDialog";
   private final String playerName;
   /**
    * Run on Accept. It is null only with the no-argument constructor, which onCreate turns into an
    * immediate dismissal.
    */
   private final Function0 function;
   /**
    * True when the local player took black. It decides which name goes on which colour row and is
    * sent back with a rejection.
    */
   private final boolean isLocalPlayerSelectedBlack;
   private final String opponentName;
   /**
    * Sent with a rejection as OpponentPlayerIdKey.
    */
   private final int opponentId;
   /** The countdown of the dialog now built; stopped when its view is destroyed. */
   private CountDownTimer countDownTimer;

   public ReceivedGameRequestDialog(String playerName, String opponentName, int opponentId, boolean isLocalPlayerSelectedBlack, Function0 function) {
      super();
      // Kotlin null checks: a null name or function throws at once, while opponentId and the
      // colour flag are primitives and need no check.
      Intrinsics.checkNotNullParameter(playerName, "playerName");
      Intrinsics.checkNotNullParameter(opponentName, "opponentName");
      Intrinsics.checkNotNullParameter(function, "function");
      this.playerName = playerName;
      this.opponentName = opponentName;
      this.opponentId = opponentId;
      this.isLocalPlayerSelectedBlack = isLocalPlayerSelectedBlack;
      this.function = function;
   }

   /**
    * Used by the fragment manager when it recreates the screen. The request came to the screen that
    * is gone, which has left its room, so the recreated dialog shows nothing and closes itself.
    */
   public ReceivedGameRequestDialog() {
      super();
      this.playerName = "";
      this.opponentName = "";
      this.opponentId = 0;
      this.isLocalPlayerSelectedBlack = false;
      this.function = null;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A null function marks a recreated instance. Turning off showsDialog before dismissing
      // keeps the fragment from building its dialog, so no timer starts and no button can call the
      // missing function.
      if(this.function == null) {
         this.setShowsDialog(false);
         // Uses the state-loss variant so that dismissing does not throw if the activity's state
         // is already saved.
         this.dismissAllowingStateLoss();
      }
   }

   /**
    * Public entry for the Reject button's listener; timer is the one started in onCreateDialog.
    */
   public static void rejectRequest(ReceivedGameRequestCountDownTimer timer, ReceivedGameRequestDialog dialog, DialogInterface dialogInterface, int which) {
      rejectRequestInner(timer, dialog, dialogInterface, which);
   }

   /**
    * Public entry for the Accept button's listener.
    */
   public static void acceptRequest(ReceivedGameRequestCountDownTimer timer, ReceivedGameRequestDialog dialog, DialogInterface dialogInterface, int which) {
      acceptRequestInner(timer, dialog, dialogInterface, which);
   }

   public final Function0 getFunction() {
      return this.function;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Null when the fragment is detached; the dialog is then not built and the method throws
      // below.
      FragmentActivity activity = this.getActivity();
      AlertDialog alertDialog = null;
      if(activity != null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         LayoutInflater inflater = this.requireActivity().getLayoutInflater();
         Intrinsics.checkNotNullExpressionValue(inflater, "requireActivity().layoutInflater");
         View customView = inflater.inflate(R.layout.fragment_received_request_dialog, null);
         Intrinsics.checkNotNullExpressionValue(customView, "inflater.inflate(R.layou…ved_request_dialog, null)");
         View foundView = customView.findViewById(R.id.whitePlayerName);
         Intrinsics.checkNotNullExpressionValue(foundView, "customView.findViewById<…ew>(R.id.whitePlayerName)");
         TextView whitePlayerName = (TextView)foundView;
         foundView = customView.findViewById(R.id.blackPlayerName);
         Intrinsics.checkNotNullExpressionValue(foundView, "customView.findViewById<…ew>(R.id.blackPlayerName)");
         TextView blackPlayerName = (TextView)foundView;
         foundView = customView.findViewById(R.id.timerTv);
         Intrinsics.checkNotNullExpressionValue(foundView, "customView.findViewById<TextView>(R.id.timerTv)");
         TextView timerTextView = (TextView)foundView;
         // Back press and outside touches cannot close the dialog, so it only ends through a
         // button or the timer. A dismissal that bypassed them would stop the countdown with
         // the view, and the opponent would get no answer.
         this.setCancelable(false);
         String blackName;
         // Example: with the flag true, the white row shows opponentName and the black row shows
         // playerName; with false the names swap.
         if(this.isLocalPlayerSelectedBlack) {
            whitePlayerName.setText(this.opponentName);
            blackName = this.playerName;
         } else {
            whitePlayerName.setText(this.playerName);
            blackName = this.opponentName;
         }

         blackPlayerName.setText(blackName);
         // Counts down 60000 ms in 1000 ms ticks, so the label starts near 60. When it runs out,
         // onFinish rejects the request. The countdown starts when the dialog is built, not when
         // it is shown.
         // It stops when the dialog's view is destroyed, e.g. when the screen is recreated, so
         // that a dialog that is gone rejects nothing later.
         CountDownTimer timer = new ReceivedGameRequestCountDownTimer(60000L, 1000L, this, timerTextView);
         timer.start();
         this.countDownTimer = timer;
         // custom content view of the alert dialog
         builder.setView(customView);
         // Both listeners hold the same timer instance; kind 0 accepts and kind 1 rejects.
         builder.setPositiveButton(R.string.accept, new RequestDialogClickListener(timer, this, 0));
         builder.setNegativeButton(R.string.reject, new RequestDialogClickListener(timer, this, 1));
         alertDialog = builder.create();
      }

      if(alertDialog == null) {
         // Reached only when getActivity returned null.
         throw new IllegalStateException("Activity cannot be null");
      } else {
         return alertDialog;
      }
   }

   @Override
   public void onDestroyView() {
      // Null when onCreateDialog never ran, as with a recreated instance dismissed in onCreate.
      if(this.countDownTimer != null) {
         this.countDownTimer.cancel();
      }

      super.onDestroyView();
   }

   private static final void acceptRequestInner(CountDownTimer countDownTimer, ReceivedGameRequestDialog dialog, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(countDownTimer, "$countDownTimer");
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      // Stops the countdown first so that onFinish cannot send a rejection after the accept.
      countDownTimer.cancel();
      // Runs the caller's accept action; no broadcast is sent on this path.
      dialog.function.invoke();
      // getDialog is null once the dialog is gone, and the cancel is then skipped.
      Dialog shownDialog = dialog.getDialog();
      if(shownDialog != null) {
         shownDialog.cancel();
      }

   }

   private static final void rejectRequestInner(CountDownTimer countDownTimer, ReceivedGameRequestDialog dialog, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(countDownTimer, "$countDownTimer");
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      // Stops the countdown so that the timeout does not send a second RejectGame.
      countDownTimer.cancel();
      // Same intents and order as the timer's onFinish: the show-dialog intent of type 0 first,
      // then the RejectGame command.
      Intent showDialogIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
      showDialogIntent.putExtra("DialogTypeKey", 0);
      Intent rejectIntent = new Intent("ACTION.PLAYER.IO.MSG");
      rejectIntent.putExtra("CommandKey", "RejectGame");
      rejectIntent.putExtra("LocalUserSelectedBlackKey", dialog.isLocalPlayerSelectedBlack);
      rejectIntent.putExtra("OpponentPlayerNameKey", dialog.opponentName);
      rejectIntent.putExtra("OpponentPlayerIdKey", dialog.opponentId);
      Context context = dialog.getContext();
      // Throws if the fragment has been detached, before any broadcast goes out.
      Intrinsics.checkNotNull(context);
      LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
      Intrinsics.checkNotNullExpressionValue(broadcastManager, "getInstance(context!!)");
      broadcastManager.sendBroadcast(showDialogIntent);
      broadcastManager.sendBroadcast(rejectIntent);
      Dialog shownDialog = dialog.getDialog();
      if(shownDialog != null) {
         shownDialog.cancel();
      }

   }

   /**
    * Read by ReceivedGameRequestCountDownTimer to fill in the rejection it sends on timeout.
    */
   public final int getOpponentId() {
      return this.opponentId;
   }

   public final String getOpponentName() {
      return this.opponentName;
   }

   public final String getPlayerName() {
      return this.playerName;
   }

   public final boolean isLocalPlayerSelectedBlack() {
      return this.isLocalPlayerSelectedBlack;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Checks the same non-null arguments as the constructor and builds the fragment with them.
       */
      public final ReceivedGameRequestDialog newInstance(String playerName, String opponentName, int opponentId, boolean isLocalPlayerSelectedBlack, Function0 function) {
         Intrinsics.checkNotNullParameter(playerName, "playerName");
         Intrinsics.checkNotNullParameter(opponentName, "opponentName");
         Intrinsics.checkNotNullParameter(function, "function");
         return new ReceivedGameRequestDialog(playerName, opponentName, opponentId, isLocalPlayerSelectedBlack, function);
      }
   }
}
