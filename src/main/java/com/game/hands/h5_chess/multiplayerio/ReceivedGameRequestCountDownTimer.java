/*
 * Counts down a received game request and rejects it when time runs out. onTick writes the
 * remaining whole ticks to the dialog's timer label. onFinish sends the same two local broadcasts
 * as the dialog's Reject button: first a show-dialog intent of type 0, then a RejectGame command
 * carrying the opponent's name and id and the local colour choice. It then cancels the shown
 * dialog.
 */
package com.game.hands.h5_chess.multiplayerio;

import kotlin.jvm.internal.Intrinsics;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

public final class ReceivedGameRequestCountDownTimer extends CountDownTimer {
   /**
    * Divisor for the label, equal to the tick interval passed to CountDownTimer.
    */
   final long tickTime;
   final ReceivedGameRequestDialog dialog;
   final TextView timerTextView;

   public ReceivedGameRequestCountDownTimer(long millisInFuture, long tickInterval, ReceivedGameRequestDialog dialog, TextView timerTextView) {
      super(millisInFuture, tickInterval);
      this.tickTime = tickInterval;
      this.dialog = dialog;
      this.timerTextView = timerTextView;
   }

   @Override
   public void onFinish() {
      Intent showDialogIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
      showDialogIntent.putExtra("DialogTypeKey", 0);
      Intent rejectIntent = new Intent("ACTION.PLAYER.IO.MSG");
      rejectIntent.putExtra("CommandKey", "RejectGame");
      rejectIntent.putExtra("LocalUserSelectedBlackKey", dialog.isLocalPlayerSelectedBlack());
      rejectIntent.putExtra("OpponentPlayerNameKey", dialog.getOpponentName());
      rejectIntent.putExtra("OpponentPlayerIdKey", dialog.getOpponentId());
      Context context = dialog.getContext();
      // Throws if the fragment is no longer attached to a context, before any broadcast goes out.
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

   @Override
   public void onTick(long millisUntilFinished) {
      TextView textView = this.timerTextView;
      // Integer division, so 45500 ms left with a 1000 ms tick shows 45.
      if(textView != null) {
         // remaining time shown in whole ticks
         textView.setText("AUTO REJECT IN: " + millisUntilFinished / tickTime);
      }

   }
}
