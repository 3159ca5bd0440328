/*
 * ViewModel whose LiveData is set once, at construction, to a fixed title and version line that
 * getText returns.
 */
package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HomeViewModel extends ViewModel {
    public final MutableLiveData greeting;
    public HomeViewModel() {
        greeting = new MutableLiveData();
        greeting.setValue( "\u2658 Chess H5 \u2658\napp version 2.3.4.0");
    }

    /** The about screen's text. */
    public LiveData<String> getText() {
        return greeting;
    }
}
