/*
 * Exposes a fixed prompt as read-only LiveData; the text is set at construction and never changed
 * in this class.
 */
package rate;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Holds the text of the "Rate app" screen. */
public final class RateAppViewModel extends ViewModel {
    /**
     * Because the value is set in the constructor, an observer receives the text as soon as it
     * subscribes.
     */
    private final MutableLiveData<String> text = new MutableLiveData<>(
            "Enjoying Chess H5?\nTap the picture below to rate the app in the store.");

    public LiveData<String> getText() {
        return text;
    }
}
