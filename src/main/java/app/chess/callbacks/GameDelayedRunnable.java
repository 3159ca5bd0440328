/*
 * A Runnable that calls a static GameActivity method with the stored activity and int value. Kind
 * 0 calls delayThenRefreshUi and any other kind calls applyDelayedUpdate. The value is fixed at
 * construction, so each posted instance carries its own number.
 */
package app.chess.callbacks;

import com.game.hands.h5_chess.GameActivity;

public final class GameDelayedRunnable implements Runnable {

    public final int kind;

    public final GameActivity activity;

    public final int value;

    public GameDelayedRunnable(GameActivity activity, int value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                GameActivity.delayThenRefreshUi(this.activity, this.value);
                return;
            }
            default: {
                GameActivity.applyDelayedUpdate(this.activity, this.value);
                return;
            }
        }
    }
}
