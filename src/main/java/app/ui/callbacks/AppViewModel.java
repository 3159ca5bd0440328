package app.ui.callbacks;

import androidx.lifecycle.X_2;

/**
 * Declares nothing of its own, and all behaviour is inherited from X_2.
 */
public final class AppViewModel extends X_2 {
}
