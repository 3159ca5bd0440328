/*
 * Shows a non-cancelable dialog built from the waiting-for-opponent-to-rejoin layout, with a
 * single Cancel button. That button's listener is a DialogClickListener built with this fragment
 * and selector 6. handleConfirmClick, reached through onConfirmClick, runs the stored function and
 * then cancels the shown dialog. Because of setCancelable(false), back presses and outside touches
 * do not close it.
 */
package com.game.hands.h5_chess.multiplayerio;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import app.shop.DialogClickListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.game.hands.h5_chess.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WaitingForOpponentToReJoin extends DialogFragment {
   public static final WaitingForOpponentToReJoin.Companion Companion = new WaitingForOpponentToReJoin.Companion(null);
   public static final String TAG = "WaitingForOpponentToReJoin";
   /**
    * The action run by handleConfirmClick; the constructor and newInstance both reject null.
    */
   private final Function0 function;

   public WaitingForOpponentToReJoin(Function0 function) {
      super();
      Intrinsics.checkNotNullParameter(function, "function");
      this.function = function;
   }

   /**
    * Public entry to the private handler; dialogInterface and which are passed through but not
    * used.
    */
   public static void onConfirmClick(WaitingForOpponentToReJoin join, DialogInterface dialogInterface, int which) {
      handleConfirmClick(join, dialogInterface, which);
   }

   public final Function0 getFunction() {
      return this.function;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Null when detached; then no dialog is built and the method throws.
      FragmentActivity activity = this.getActivity();
      AlertDialog alertDialog = null;
      if(activity != null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         LayoutInflater inflater = this.requireActivity().getLayoutInflater();
         Intrinsics.checkNotNullExpressionValue(inflater, "requireActivity().layoutInflater");
         View customView = inflater.inflate(R.layout.fragment_waiting_for_opponent_to_rejoin_dialog, null);
         Intrinsics.checkNotNullExpressionValue(customView, "inflater.inflate(R.layou…t_to_rejoin_dialog, null)");
         // Only the button, or code that dismisses the fragment, can close it.
         this.setCancelable(false);
         // custom content view of the alert dialog
         builder.setView(customView);
         // Passes this fragment with selector 6 to the shared DialogClickListener.
         builder.setNegativeButton(R.string.cancel, new DialogClickListener(this, 6));
         alertDialog = builder.create();
      }

      if(alertDialog == null) {
         throw new IllegalStateException("Activity cannot be null");
      } else {
         return alertDialog;
      }
   }

   private static final void handleConfirmClick(WaitingForOpponentToReJoin join, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(join, "this$0");
      Function0 callback = join.function;
      // The call is skipped if the function is null, and the dialog is still cancelled.
      if(callback != null) {
         callback.invoke();
      }

      // Null once the dialog is gone, in which case nothing is cancelled.
      Dialog shownDialog = join.getDialog();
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
       * Builds the fragment with a non-null function; a null throws before construction.
       */
      public final WaitingForOpponentToReJoin newInstance(Function0 function) {
         Intrinsics.checkNotNullParameter(function, "function");
         return new WaitingForOpponentToReJoin(function);
      }
   }
}
