/*
 * Empty ViewModel with no state or behaviour of its own.
 */
package app.dialog;

import androidx.lifecycle.ViewModel;

public final class WatchDialogViewModel extends ViewModel {
}
