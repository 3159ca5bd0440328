/*
 * Shows a non-cancelable dialog built from the waiting-for-response layout, with a single Cancel
 * button wired through a DialogClickListener with selector 7. Cancelling goes through
 * onCancelClick and handleCancelClick. It clears the network game's waiting state when a network
 * game exists, broadcasts a show-dialog intent of type 0 and cancels the shown dialog. The stored
 * function is kept and returned by getFunction.
 */
package com.game.hands.h5_chess.multiplayerio;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import app.shop.DialogClickListener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.game.hands.h5_chess.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WaitingForResponseDialog extends DialogFragment {
   public static final WaitingForResponseDialog.Companion Companion = new WaitingForResponseDialog.Companion(null);
   public static final String TAG = "WaitingForResponseDialog";
   /**
    * Required to be non-null by the constructor and newInstance.
    */
   private final Function0 function;

   public WaitingForResponseDialog(Function0 function) {
      super();
      Intrinsics.checkNotNullParameter(function, "function");
      this.function = function;
   }

   /**
    * Public entry to the private cancel handler; dialogInterface and which are not used.
    */
   public static void onCancelClick(WaitingForResponseDialog dialog, DialogInterface dialogInterface, int which) {
      handleCancelClick(dialog, dialogInterface, which);
   }

   public final Function0 getFunction() {
      return this.function;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Null when detached; the method then throws instead of returning a dialog.
      FragmentActivity activity = this.getActivity();
      AlertDialog alertDialog = null;
      if(activity != null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         LayoutInflater inflater = this.requireActivity().getLayoutInflater();
         Intrinsics.checkNotNullExpressionValue(inflater, "requireActivity().layoutInflater");
         View customView = inflater.inflate(R.layout.fragment_waiting_for_response_dialog, null);
         Intrinsics.checkNotNullExpressionValue(customView, "inflater.inflate(R.layou…or_response_dialog, null)");
         // Back presses and outside touches do not close it, so cancelling goes through the button
         // handler that resets the waiting state.
         this.setCancelable(false);
         // custom content view of the alert dialog
         builder.setView(customView);
         // Selector 7 for the shared DialogClickListener, paired with this fragment.
         builder.setNegativeButton(R.string.cancel, new DialogClickListener(this, 7));
         alertDialog = builder.create();
      }

      if(alertDialog == null) {
         throw new IllegalStateException("Activity cannot be null");
      } else {
         return alertDialog;
      }
   }

   /**
    * Unlike rejecting a received request, this sends only the show-dialog intent. No TorsaNex
    * command is broadcast from here, and the stored function is not called.
    */
   private static final void handleCancelClick(WaitingForResponseDialog dialog, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      // Cancelling ends the wait, so that later requests are not refused as if this one were still open.
      if(com.game.hands.h5_chess.GameActivity.networkGame != null) {
         com.game.hands.h5_chess.GameActivity.networkGame.setNotInGameNotWaiting();
      }
      Intent showDialogIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
      showDialogIntent.putExtra("DialogTypeKey", 0);
      Context context = dialog.getContext();
      // Throws if the fragment is detached, so the waiting state may already be reset when no
      // intent is sent.
      Intrinsics.checkNotNull(context);
      androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(showDialogIntent);
      // Null once the dialog is already gone, and nothing is cancelled then.
      Dialog shownDialog = dialog.getDialog();
      if(shownDialog != null) {
         shownDialog.cancel();
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Rejects a null function before building the fragment.
       */
      public final WaitingForResponseDialog newInstance(Function0 function) {
         Intrinsics.checkNotNullParameter(function, "function");
         return new WaitingForResponseDialog(function);
      }
   }
}
