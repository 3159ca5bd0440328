/*
 * A ViewModel whose constructor sets a fixed message on a LiveData that is kept only in a local
 * variable.
 */
package app.dialogs;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HomeFragmentViewModel extends ViewModel {

    public HomeFragmentViewModel() {
        final MutableLiveData importantInfo = new MutableLiveData();
        importantInfo.setValue("This is home Fragment");

    }
}
