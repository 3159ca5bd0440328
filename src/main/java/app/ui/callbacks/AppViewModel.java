package app.ui.callbacks;

import androidx.lifecycle.ViewModel;

/**
 * Declares nothing of its own, and all behaviour is inherited from ViewModel.
 */
public final class AppViewModel extends ViewModel {
}
