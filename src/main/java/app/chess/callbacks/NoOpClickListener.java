package app.chess.callbacks;

import android.view.View;

/**
 * View.OnClickListener with an empty body.
 */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Setting this listener makes a view clickable, yet a tap has no effect.
     */
    @Override
    public void onClick(View view) {
    }
}
