/*
 * Returns one of four initial values from static GameActivity factories, chosen by kind, as a
 * Kotlin Function0. Each invoke() calls the factory again and caches nothing.
 */
package app.chess.callbacks;

import com.game.hands.h5_chess.GameActivity;
import kotlin.jvm.functions.Function0;

public final class ConstantSupplier implements Function0 {

    public final int kind;

    public ConstantSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                return GameActivity.createInitialValue();
            }
            case 1: {
                return GameActivity.createInitialState();
            }
            case 2: {
                return GameActivity.createInitialSelection();
            }
            case 3: {
                return GameActivity.createInitialStatus();
            }
            // Kinds outside 0 to 3 yield null rather than throwing.
            default: {
                return null;
            }
        }
    }
}
