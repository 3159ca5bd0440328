package app.dialogs;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HomeFragmentViewModel extends ViewModel {

    public HomeFragmentViewModel() {
        final MutableLiveData importantInfo = new MutableLiveData();
        importantInfo.k("This is home Fragment");

    }
}
