/*
 * A one-argument Kotlin function that casts its argument to String and returns whatever
 * GameActivity.onTextReceived gives for the stored activity. A non-String argument throws
 * ClassCastException.
 */
package app.chess.callbacks;

import com.game.hands.h5_chess.GameActivity;
import kotlin.jvm.functions.Function1;

public final class GameStringFunction implements Function1 {

    public final GameActivity activity;

    public GameStringFunction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        return GameActivity.onTextReceived(this.activity, (String)object);
    }
}
