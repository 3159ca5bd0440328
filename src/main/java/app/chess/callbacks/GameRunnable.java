/*
 * A Runnable that maps a kind number to one static GameActivity method taking the activity, so a
 * single class can be posted for many UI steps. Kinds 0 to 10 each select their own method. Any
 * other value falls through to showOnlinePlayersDialog. Nothing checks the range, so a mistaken
 * kind silently runs that default instead of failing.
 */
package app.chess.callbacks;

import com.game.hands.h5_chess.GameActivity;

public final class GameRunnable implements Runnable {

    public final int kind;

    public final GameActivity activity;

    public GameRunnable(GameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                GameActivity.showRecordAudioDeniedInfo(this.activity);
                return;
            }
            case 1: {
                GameActivity.setMicIconDenied(this.activity);
                return;
            }
            case 2: {
                GameActivity.hideOnlineNowAction(this.activity);
                return;
            }
            case 3: {
                GameActivity.showPermissionsDeniedInfo(this.activity);
                return;
            }
            case 4: {
                GameActivity.scrollMoveListToEnd(this.activity);
                return;
            }
            case 5: {
                GameActivity.startVoiceMoveIfHumanTurn(this.activity);
                return;
            }
            case 6: {
                GameActivity.onVoiceStartRequested(this.activity);
                return;
            }
            case 7: {
                GameActivity.recordGiveUpStats(this.activity);
                return;
            }
            case 8: {
                GameActivity.hideFaceTriggerAction(this.activity);
                return;
            }
            case 9: {
                GameActivity.startSpeechListening(this.activity);
                return;
            }
            case 10: {
                GameActivity.showFaceTriggerAction(this.activity);
                return;
            }
            // This branch is reached by every kind not listed above, including 11, negative
            // numbers and anything larger.
            default: {
                GameActivity.showOnlinePlayersDialog(this.activity);
                return;
            }
        }
    }
}
