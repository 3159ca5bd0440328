/*
 * Supplies SettingsViewModel to a ViewModelProvider, together with the activity it needs. create
 * ignores the requested class and always returns a SettingsViewModel, so it must only be asked for
 * that type.
 */
package app.settings;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.ViewModelProvider;

public final class SettingsViewModelFactory implements ViewModelProvider.Factory {
    public final Activity activity;
    
    public SettingsViewModelFactory(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }
    
    @Override
    public final ViewModel create(final Class clazz) {
        return new SettingsViewModel(this.activity);
    }
}
