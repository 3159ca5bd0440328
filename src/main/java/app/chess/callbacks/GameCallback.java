/*
 * Sends an activity result to a static GameActivity handler chosen by kind. Kind 0 casts the
 * result to Map and calls onPermissionsResult. Any other kind casts it to Boolean and calls
 * onPermissionResult, so a result of the wrong type throws ClassCastException.
 */
package app.chess.callbacks;

import com.game.hands.h5_chess.GameActivity;

import java.util.Map;
import androidx.activity.result.ActivityResultCallback;

public final class GameCallback implements ActivityResultCallback {

    public final int kind;

    public final GameActivity activity;

    public GameCallback(GameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object object) {
        switch(this.kind) {
            case 0: {
                GameActivity.onPermissionsResult(this.activity, (Map)object);
                return;
            }
            default: {
                GameActivity.onPermissionResult(this.activity, (Boolean)object);
                return;
            }
        }
    }
}
