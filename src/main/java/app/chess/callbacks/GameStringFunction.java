package app.chess.callbacks;

import com.game.hands.h5_chess.GameActivity;

/**
 * Input that is not a String throws ClassCastException; null is passed through.
 */
public final class GameStringFunction implements L3.l_2 {

    public final GameActivity activity;

    public GameStringFunction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object h(Object object) {
        return GameActivity.onTextReceived(this.activity, (String)object);
    }
}
