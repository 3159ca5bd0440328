/*
 * Runs one of two calls, picked by kind, on the target and argument fixed at construction, so the
 * call can be queued as a Runnable.
 */
package com.game.hands.h5_chess.multiplayerio;

import android.app.Activity;

import com.torsanex.Message;

public final class CallbackRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Object argument;

   public CallbackRunnable(Object target, int kind, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch(kind) {
         case 0:
            WrapperTorsaNex$2$3$1.invokeHandleMessage((WrapperTorsaNex$2$3$1)target, (Message)argument);
            return;
         // Any kind other than 0 lands here, and target and argument of the wrong types throw
         // ClassCastException.
         default:
            WrapperTorsaNex.invokeUpdateScoresFromDB((WrapperTorsaNex)target, (Activity)argument);
      }
   }
}
