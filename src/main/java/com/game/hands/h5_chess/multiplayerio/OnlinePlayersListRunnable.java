/*
 * Defers one of two refreshes of an OnlinePlayersListDialog: kind 0 refreshes and scrolls the
 * player list, and any other kind refreshes only the list adapter.
 */
package com.game.hands.h5_chess.multiplayerio;

public final class OnlinePlayersListRunnable implements Runnable {
   public final int kind;
   public final OnlinePlayersListDialog dialog;

   public OnlinePlayersListRunnable(OnlinePlayersListDialog dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      switch(kind) {
         case 0:
            OnlinePlayersListDialog.refreshAndScrollPlayers(dialog);
            return;
         default:
            OnlinePlayersListDialog.refreshListAdapter(dialog);
      }
   }
}
