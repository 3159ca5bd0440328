/*
 * Finishes text-to-speech setup once the engine reports its status. Unless the status is ERROR, it
 * sets UK English and picks a voice when the SpokenLanguageIndex extra is given, then calls
 * speechEngineToSay.
 */
package app.chess.callbacks;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;

import com.game.hands.h5_chess.GameActivity;

import java.util.Locale;

public final class SpeechEngineInitListener implements TextToSpeech.OnInitListener {
    public final GameActivity activity;
    public final Intent intent;

    public SpeechEngineInitListener(GameActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onInit(int status) {
        Log.d(GameActivity.TAG, "Speech Engine Status: " + status);
        // On an error the engine is left as it is and speechEngineToSay is not called.
        if (status == TextToSpeech.ERROR) {
            return;
        }
        try {
            this.activity.speechEngine.setLanguage(Locale.UK);
            Log.d(GameActivity.TAG, "Voices: " + this.activity.speechEngine.getVoices().size());
            // The default -1 is returned when the extra is absent, which keeps the engine's
            // default voice.
            int voiceIndex = this.intent.getIntExtra("SpokenLanguageIndex", -1);
            if (voiceIndex >= 0) {
                Log.d(GameActivity.TAG, "Setting a voice");
                // The index counts into an array of the voice set, in whatever order the set
                // yields; an index past its end throws and is caught below.
                Voice voice = (Voice)this.activity.speechEngine.getVoices().toArray()[voiceIndex];
                this.activity.speechEngine.setVoice(voice);
            } else {
                Log.d(GameActivity.TAG, "Using default voice");
            }
            this.activity.speechEngineToSay();
        } catch (Exception e) {
            Log.d(GameActivity.TAG, "Error: " + e.getMessage());
        }
    }
}
