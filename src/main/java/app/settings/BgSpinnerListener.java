/*
 * Reacts to the background spinner by storing each selection in the fragment's backgroundIndex and
 * gating entry 4 on a purchase flag read from the saved-game preferences. With the flag set, it
 * launches the fragment's registered picker, restricted to videos. Without the flag, it shows an
 * info dialog pointing to the purchase section and moves the spinner back to entry 0.
 */
package app.settings;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import ui.ErrorDialog;

public final class BgSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SettingsFragment fragment;
    public final AppCompatSpinner spinner;

    public BgSpinnerListener(SettingsFragment settingsFragment, AppCompatSpinner appCompatSpinner) {
        this.fragment = settingsFragment;
        this.spinner = appCompatSpinner;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        SettingsFragment settingsFragment = this.fragment;
        // Written before the purchase check, so even a refused choice of 4 lands here first.
        settingsFragment.backgroundIndex = position;
        Log.d("SettingsFragment", "BG Index selected: " + position);
        if (settingsFragment.backgroundIndex == 4) {
            SharedPreferences prefs = settingsFragment.requireActivity().getApplicationContext()
                    .getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0);
            // Mode 0 is Context.MODE_PRIVATE; a missing flag reads as false, so entry 4 stays
            // locked until the purchase flag is stored as true.
            if (prefs.getBoolean("BoughtItemExtraCustomBackground", false)) {
                Log.d("SettingsFragment", "You have bg vid extra item");
                ActivityResultLauncher launcher = settingsFragment.activityResultLauncher;
                PickVisualMedia.VideoOnly localMediaFilePickContract = PickVisualMedia.VideoOnly.INSTANCE;
                // Opens the media picker; the result goes to whatever registered
                // activityResultLauncher.
                PickVisualMediaRequest localMedia = new PickVisualMediaRequest.Builder().setMediaType(localMediaFilePickContract).build();
                launcher.launch(localMedia);
                return;
            }
            Log.d("SettingsFragment", "You don't have bg vid extra item");
            EmptyAction errorAction = EmptyAction.ALT_ACTION;
            String title = "Info";
            new ErrorDialog(title, "Custom background feature needs to be purchased, go to the 'Buy items' section. \n\nTap the hamburger icon in the top left to navigate to the 'Buy items' section.", errorAction).show(settingsFragment.getParentFragmentManager(), "SettingsFragment");
            // Moves the visible choice back to the first entry after refusing entry 4.
            this.spinner.setSelection(0);
        }
    }

    /**
     * Empty: losing the selection leaves backgroundIndex as it was.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
