/*
 * A zero-argument Kotlin function that returns the result of one static GameActivity call on the
 * stored activity. Kinds 0 to 2 each select their own method, and any other kind falls to
 * startVoiceMoveFromMenu, so an out-of-range kind still runs that default.
 */
package app.chess.callbacks;

import com.game.hands.h5_chess.GameActivity;
import kotlin.jvm.functions.Function0;

public final class GameSupplier implements Function0 {

    public final int kind;

    public final GameActivity activity;

    public GameSupplier(GameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                return GameActivity.onActionRequested(this.activity);
            }
            case 1: {
                return GameActivity.startVoiceMoveAndReturn(this.activity);
            }
            case 2: {
                return GameActivity.requestRecordAudioPermission(this.activity);
            }
            default: {
                return GameActivity.startVoiceMoveFromMenu(this.activity);
            }
        }
    }
}
