/*
 * Routes a dialog button click to one of three static handlers chosen by kind, casting the stored
 * target and owner to the types that handler expects. Kinds 0 and 1 accept and reject a received
 * game request, and any other kind goes to GamePlayerTypeFragment.
 */
package com.game.hands.h5_chess.multiplayerio;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class RequestDialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;
   public final DialogFragment owner;

   public RequestDialogClickListener(Object target, DialogFragment owner, int kind) {
      this.kind = kind;
      this.target = target;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      switch(kind) {
         case 0:
            ReceivedGameRequestDialog.acceptRequest((ReceivedGameRequestCountDownTimer)target, (ReceivedGameRequestDialog)owner, dialogInterface, which);
            return;
         case 1:
            ReceivedGameRequestDialog.rejectRequest((ReceivedGameRequestCountDownTimer)target, (ReceivedGameRequestDialog)owner, dialogInterface, which);
            return;
         default:
            // Here target must be a View and owner a GamePlayerTypeFragment, or the casts throw
            // ClassCastException.
            GamePlayerTypeFragment.onConfirmButtonClick((View)target, (GamePlayerTypeFragment)owner, dialogInterface, which);
      }
   }
}
