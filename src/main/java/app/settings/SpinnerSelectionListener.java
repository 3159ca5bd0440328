/*
 * Writes a spinner choice back into a settings fragment: kind 0 stores a spoken language index,
 * and any other kind maps the position to a chess set id.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;

import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final SettingsFragment fragment;

    public SpinnerSelectionListener(SettingsFragment fragment, int index) {
        kind = index;
        this.fragment = fragment;
    }

    private void ignoreSelectedItem(AdapterView adapterView) {
    }

    private void ignoreNothingSelected(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (kind) {
            case 0:
                // Position 0 is the default entry that VoiceInitListener puts first, so it stores
                // -1, and position 3 stores 2; VoiceInitListener adds 1 back when restoring.
                fragment.spokenLanguageIndex = position - 1;
                return;
            default:
                SettingsFragment settingsFragment = fragment;
                SettingsViewModel settingsViewModel = settingsFragment.settingsViewModel;
                // An unset view model throws here instead of storing anything.
                if (settingsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsViewModel");
                    throw null;
                } else {
                    Object chessSetId = settingsViewModel.getIndexArray().get(position);
                    Intrinsics.checkNotNullExpressionValue(chessSetId, "settingsViewModel.getIndexArray().get(p2)");
                    // The stored value is the id from the view model's index array at that
                    // position, not the position itself.
                    settingsFragment.chessSetIndex = ((Number) chessSetId).intValue();
                }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // A cleared selection leaves both fragment fields as they were.
        int i = kind;
    }
}
