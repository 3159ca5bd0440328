/*
 * Drives the activity's voice-move sessions through the speech recognizer callbacks.
 * onReadyForSpeech sets isListening and the listening icon. End of speech, partial results,
 * results and errors (other than a busy recognizer) clear isListening and set the icon to idle. In
 * always-listen mode each of these endings schedules a new session after 3000 ms, and toasts are
 * skipped. Otherwise end of speech, partial results and errors each start a UiAction thread, with
 * codes 1, 2 and 3. Only onResults hands the recognition bundle on, to voiceMoveProcessing.
 */
package app.chess.callbacks;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.widget.Toast;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.R;

import app.actions.UiAction;

public final class VoiceRecognitionListener implements RecognitionListener {
    public final GameActivity activity;

    public VoiceRecognitionListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginningOfSpeech() {
        Log.d("SRvoice", "onBeginningOfSpeech");
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Log.d("SRvoice", "onBufferReceived");
    }

    /**
     * The session has ended: isListening is cleared, so that a shake or a face can start the next one. In
     * always-listen mode listening restarts after 3000 ms; otherwise a UiAction runs on a new thread.
     */
    @Override
    public void onEndOfSpeech() {
        Log.d("SRvoice", "onEndOfSpeech");
        if (this.activity.micVoiceCommand != null) {
            this.activity.micVoiceCommand.setIcon(R.drawable.ic_mic_idle);
        }
        if (this.activity.alwaysListen.get()) {
            this.activity.isListening = false;
            this.activity.delayStartVoiceMove(3000);
        } else {
            this.activity.isListening = false;
            new Thread(new UiAction(1)).start();
        }
    }

    @Override
    public void onError(int error) {
        Log.d("SRvoice", "onError: " + error);
        // A busy recognizer leaves the icon, isListening and the restart as they are.
        if (error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
            return;
        }
        if (this.activity.micVoiceCommand != null) {
            this.activity.micVoiceCommand.setIcon(R.drawable.ic_mic_idle);
        }
        if (this.activity.alwaysListen.get()) {
            this.activity.isListening = false;
            this.activity.delayStartVoiceMove(3000);
        } else {
            this.activity.isListening = false;
            // Errors use code 3, apart from end of speech (1) and partial results (2).
            new Thread(new UiAction(3)).start();
        }
    }

    @Override
    public void onEvent(int eventType, Bundle bundle) {
        Log.d("SRvoice", "onEvent: " + eventType);
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        // Partial results are not read: the first one ends the session like end of speech, with
        // code 2 for the UiAction.
        Log.d("SRvoice", "onPartialResults");
        if (this.activity.micVoiceCommand != null) {
            this.activity.micVoiceCommand.setIcon(R.drawable.ic_mic_idle);
        }
        if (this.activity.alwaysListen.get()) {
            this.activity.isListening = false;
            this.activity.delayStartVoiceMove(3000);
        } else {
            this.activity.isListening = false;
            new Thread(new UiAction(2)).start();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        Log.d("SRvoice", "onReadyForSpeech");
        // isListening is set here and cleared when the session ends (end of speech, results, error).
        this.activity.isListening = true;
        if (!this.activity.alwaysListen.get()) {
            Toast.makeText(this.activity, "Say move, listening...", Toast.LENGTH_LONG).show();
        }
        if (this.activity.micVoiceCommand != null) {
            this.activity.micVoiceCommand.setIcon(R.drawable.ic_mic_listening);
        }
    }

    @Override
    public void onResults(Bundle bundle) {
        Log.d("SRvoice", "onResults");
        // The bundle is handed over first, then the session flag and icon are reset.
        this.activity.voiceMoveProcessing(-1, null, bundle);
        this.activity.isListening = false;
        if (!this.activity.alwaysListen.get()) {
            Toast.makeText(this.activity, "Processing move...", Toast.LENGTH_SHORT).show();
        }
        if (this.activity.micVoiceCommand != null) {
                this.activity.micVoiceCommand.setIcon(R.drawable.ic_mic_idle);
        }
        // Outside always-listen mode no restart and no UiAction follow the results.
        if (this.activity.alwaysListen.get()) {
            this.activity.isListening = false;
            this.activity.delayStartVoiceMove(3000);
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }
}
