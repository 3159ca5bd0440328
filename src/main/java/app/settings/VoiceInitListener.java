/*
 * Fills the voice spinner once text-to-speech reports that init has finished. The list always
 * starts with a default entry, followed by the engine's voice names. The saved spokenLanguageIndex
 * is shifted up by one to pick the entry, which undoes the minus one that SpinnerSelectionListener
 * applies.
 */
package app.settings;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.Gravity;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import kotlin.collections.CollectionsKt;

import com.game.hands.h5_chess.R;
import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceInitListener implements TextToSpeech.OnInitListener {
    public final SettingsFragment fragment;
    public final AppCompatSpinner voiceSpinner;

    public VoiceInitListener(SettingsFragment settingsFragment, AppCompatSpinner appCompatSpinner) {
        fragment = settingsFragment;
        voiceSpinner = appCompatSpinner;
    }

    @Override
    public final void onInit(int status) {
        SettingsFragment settingsFragment = fragment;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        AppCompatSpinner spinner = voiceSpinner;
        Intrinsics.checkNotNullParameter(spinner, "$chessVoiceSelectionSpinner");
        // On ERROR the spinner is left untouched.
        if (status == TextToSpeech.ERROR) {
        }
        else {
            try {
                TextToSpeech textToSpeech = settingsFragment.textToSpeech;
                Set<Voice> availableVoices;
                List voices;
                // A null engine or a null voice set leaves only the default entry.
                if (textToSpeech != null && (availableVoices = textToSpeech.getVoices()) != null) {
                    voices = CollectionsKt.toList(availableVoices);
                } else {
                    voices = null;
                }
                ArrayList<String> voiceNames = new ArrayList<>();
                voiceNames.add("Default talk back language");
                if (voices != null) {
                    // Names are added in the list's order, and that order becomes the spinner
                    // position order.
                    for (Voice voice : (List<Voice>) voices) {
                        voiceNames.add(voice.getName());
                    }
                }
                spinner.setAdapter(
                        new ArrayAdapter(settingsFragment.requireContext(), R.layout.voice_spinner_item, voiceNames)
                );
                // Index -1 selects the default entry at position 0; index 2 selects position 3,
                // the third voice.
                spinner.setSelection(settingsFragment.spokenLanguageIndex + 1);
                spinner.setPrompt("Select voice language");
                spinner.setGravity(Gravity.CENTER);
            }
            catch (Exception e) {
                // Any exception, such as requireContext on a detached fragment, is logged and the
                // remaining steps are skipped.
                Log.e("SettingsFragment", "Error: " + e.getMessage());
            }
        }
    }
}
