/*
 * Builds the settings screen. Each control is first set from SavedGameStatePrefs and only then
 * given its listener. One save listener receives the edit text, the checkboxes and the purchase
 * flag it needs. The shake and tap options are shown only when the extra feature is bought, and
 * the face and smile voice options only when face detection is bought. A TextToSpeech engine is
 * created in onCreateView with a VoiceInitListener that gets the spoken language spinner, and
 * onStop shuts it down.
 */
package com.game.hands.h5_chess.ui.settings;

import app.settings.SettingsSaveClickListener;
import app.settings.DispatchCallback;
import app.settings.StringObserver;
import app.settings.VoiceInitListener;
import app.settings.SettingsButtonClickListener;
import app.settings.SpinnerSelectionListener;
import app.settings.ToggleCheckListener;
import app.settings.CheckBoxStateListener;
import app.settings.BgSpinnerListener;
import app.settings.SettingsViewModel;
import app.settings.SettingsViewModelFactory;
import app.settings.RangeInputFilter;
import settings.SpinnerItemAdapter;
import app.settings.SeekBarListener;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.game.hands.h5_chess.R;

import java.util.ArrayList;

import app.chess.state.SavedGameStatePrefs;

public final class SettingsFragment extends Fragment {

    /**
     * Stored shake step, read from prefs in onCreateView. The label turns it into g-force as step
     * * 0.1 + 1.1.
     */
    public int shakeForceLevel;
    /**
     * Set from the stored difficulty in onCreateView, the same value shown on the label and the
     * seek bar.
     */
    public int difficulty;
    /**
     * Stays -1 until onCreateView replaces it with the stored spoken language selection.
     */
    public int spokenLanguageIndex=-1;
    public  SettingsViewModel settingsViewModel;
    public int backgroundIndex;
    public int chessSetIndex;

    /**
     * Created in onCreateView and shut down in onStop. It is null until the first view is built.
     */
    public TextToSpeech textToSpeech;
    public SettingsFragment()
    {

    }
    public final androidx.activity.result.ActivityResultLauncher activityResultLauncher ;
    {
        // Registering in an instance initializer runs during construction. AndroidX requires
        // registerForActivityResult to be called before the fragment is created, and throws if it
        // is called later.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new DispatchCallback(0, this));
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("SettingsFragment","onCreateView - Settings");
        // The factory is given the hosting activity so it can build the view model. The provider
        // keeps one instance per fragment across configuration changes.
        settingsViewModel = new ViewModelProvider(this, new SettingsViewModelFactory(this.getActivity())).get(SettingsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_settings, container, false);

        // Read once here. Both visibility branches below and the save listener use this same
        // value.
        boolean isExtraBought = SavedGameStatePrefs.isExtraFeatureBought(getActivity());
        View shakeDeviceContainer = root.findViewById(R.id.shakeDeviceContainer);
        CheckBox shakeDeviceCheckBox = root.findViewById(R.id.shakeDeviceCheckBox);
        View shakeDeviceDivider = root.findViewById(R.id.shakeDeviceDivider);


        View shakeDeviceForceLevelTv = root.findViewById(R.id.shakeDeviceForceLevelTv);
        SeekBar shakeDeviceForceLevelseekBar = root.findViewById(R.id.ShakeDeviceForceLevelseekBar);
        View shakeDeviceForceLevelDivider = root.findViewById(R.id.shakeDeviceForceLevelDivider);

        // Both branches set the checkbox from prefs. The label, seek bar and dividers are shown
        // only in the bought branch.
        if (isExtraBought)
        {

            shakeDeviceContainer.setVisibility(View.VISIBLE);
            shakeDeviceCheckBox.setChecked(SavedGameStatePrefs.isShakeDeviceEnabled(getActivity()));
            shakeDeviceDivider.setVisibility(View.VISIBLE);

            shakeDeviceForceLevelTv.setVisibility(View.VISIBLE);
            shakeDeviceForceLevelseekBar.setVisibility(View.VISIBLE);
            shakeDeviceForceLevelDivider.setVisibility(View.VISIBLE);


        }
        else
        {
            shakeDeviceCheckBox.setChecked(SavedGameStatePrefs.isShakeDeviceEnabled(getActivity()));
            shakeDeviceDivider.setVisibility(View.GONE);

            shakeDeviceForceLevelTv.setVisibility(View.GONE);
            shakeDeviceForceLevelseekBar.setVisibility(View.GONE);
            shakeDeviceForceLevelDivider.setVisibility(View.GONE);

        }

        // The listener is attached after setChecked, so setting the stored value does not fire it.
        shakeDeviceCheckBox.setOnCheckedChangeListener(new ToggleCheckListener(root,0));

        View tapScreenContainer = root.findViewById(R.id.tapScreenContainer);
        CheckBox tapScreenCheckBox = root.findViewById(R.id.tapScreenCheckBox);
        View tapScreenDivider = root.findViewById(R.id.tapScreenDivider);


        // Same purchase gate as the shake options. Here the else branch also hides the checkbox
        // itself.
        if (isExtraBought) {

            tapScreenContainer.setVisibility(View.VISIBLE);
            tapScreenCheckBox.setChecked(SavedGameStatePrefs.isTapForVoiceDevice(getActivity()));
            tapScreenDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            tapScreenCheckBox.setChecked(SavedGameStatePrefs.isTapForVoiceDevice(getActivity()));
            tapScreenContainer.setVisibility(View.GONE);
            tapScreenCheckBox.setVisibility(View.GONE);
            tapScreenDivider.setVisibility(View.GONE);
        }

        tapScreenCheckBox.setOnCheckedChangeListener(new ToggleCheckListener(root,1));



        final CheckBox talkCheckBox = root.findViewById(R.id.enableTalkCheckBox);

        talkCheckBox.setChecked(SavedGameStatePrefs.isTalkEnabled(getActivity()));
        talkCheckBox.setOnCheckedChangeListener(new ToggleCheckListener(root, 2));



        final CheckBox isEnablePlayersAnnouncements = root.findViewById(R.id.enableAnnouncementsCheckBox);

        // Starts checked only when talk is enabled too. With talk off, this box starts unchecked
        // whatever the stored announce flag says.
        isEnablePlayersAnnouncements.setChecked(SavedGameStatePrefs.isTalkEnabled(getActivity()) && SavedGameStatePrefs.isAnnouncePlayerEnabled(getActivity()));
        isEnablePlayersAnnouncements.setOnCheckedChangeListener(new CheckBoxStateListener(talkCheckBox,0));


        final CheckBox isShowIds = root.findViewById(R.id.showIdsCheckBox);

        isShowIds.setChecked(SavedGameStatePrefs.isShowSquareIds(getActivity()));


        // faces

        final CheckBox voiceOnFaceCheckBox = root.findViewById(R.id.ctivateVoiceOnFaceCheckBox);
        final CheckBox voiceOnSmilingFaceCheckBox = root.findViewById(R.id.ctivateVoiceOnSmileCheckBox);


        voiceOnFaceCheckBox.setChecked(SavedGameStatePrefs.isVoiceOnFaceDetectionEnabled(getActivity()));
        voiceOnSmilingFaceCheckBox.setChecked(SavedGameStatePrefs.isVoiceOnSmilingFaceEnabled(getActivity()));
        // Each listener is given the opposite checkbox. Both are attached only after both boxes
        // have their stored values, so the first setChecked calls fire neither listener.
        voiceOnFaceCheckBox.setOnCheckedChangeListener(new CheckBoxStateListener(voiceOnSmilingFaceCheckBox, 1));
        voiceOnSmilingFaceCheckBox.setOnCheckedChangeListener(new CheckBoxStateListener(voiceOnFaceCheckBox, 2));

        final boolean isExtraFaceDetectionBought = SavedGameStatePrefs.isExtraFaceDetectionBought(getActivity());


        final View voiceOnFaceLevelDivider = root.findViewById(R.id.activateVoiceOnFaceLevelDivider);
        final View voiceOnFaceContainerLevel = root.findViewById(R.id.ctivateVoiceOnFaceContainer);
        final View voiceOnSmilingFaceContainerLevel = root.findViewById(R.id.ctivateVoiceOnSmileContainer);

        // One value drives all three face-detection views, so they are always shown or hidden
        // together.
        int visible = isExtraFaceDetectionBought ? View.VISIBLE : View.GONE;

        voiceOnFaceContainerLevel.setVisibility(visible);
        voiceOnSmilingFaceContainerLevel.setVisibility(visible);
        voiceOnFaceLevelDivider.setVisibility(visible);


        EditText thinkTime = root.findViewById(R.id.thinkTimeEt);
        // The filter is installed before setText, so the stored think time also passes through it.
        thinkTime.setFilters(new InputFilter[]{new RangeInputFilter()});
        thinkTime.setText(String.valueOf(SavedGameStatePrefs.getThinkTime(getActivity())));


        AppCompatSpinner chessBackgroundSpinner = root.findViewById(R.id.chessBackgroundSelector);

        chessBackgroundSpinner.setOnItemSelectedListener(new BgSpinnerListener(this,chessBackgroundSpinner));
        // backgroundIndex comes from the same pref that picks the spinner's starting position on
        // the next line.
        backgroundIndex = SavedGameStatePrefs.getBackgroundView(getActivity());
        chessBackgroundSpinner.setSelection(SavedGameStatePrefs.getBackgroundView(getActivity()));

        // currently we will be creating views only if they are bought
        ArrayList unlockedChessSets = settingsViewModel.getUnlockedChessSetRes();

        AppCompatSpinner chessImageSpinner = root.findViewById(R.id.chessImageSelector);
        Context context = getActivity();

        LayoutInflater inflater2 = LayoutInflater.from(context != null ? context.getApplicationContext() : null);



        // Spinner positions index into the unlocked lists given here, not the stored chess set
        // ids. The loop below maps a stored id to its position.
        chessImageSpinner.setAdapter(new SpinnerItemAdapter(unlockedChessSets, settingsViewModel.getUnlockedItems(), inflater2));
        chessImageSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this,1));

        // pre-select chess set
        int chessSetSelectedIndex = SavedGameStatePrefs.getChessSetSelectedIndex(getActivity());
        int indexOfPreferredSet = -1;
        int index = 0;
        // Linear search for the position whose unlocked item equals the stored set index. For
        // example, unlocked items [0, 3, 5] with stored 5 give position 2.
        for (Object item : settingsViewModel.getUnlockedItems()) {
            if (((Number) item).intValue() == chessSetSelectedIndex) {
                indexOfPreferredSet = index;
                break;
            }
            index++;
        }

        // A stored set that is not in the unlocked list falls back to the first entry.
        if (indexOfPreferredSet > -1) {
            chessImageSpinner.setSelection(indexOfPreferredSet);
        } else {
            chessImageSpinner.setSelection(0);
        }

        // Spoken language, starting from the last stored selection
        AppCompatSpinner spokenLanguageSpinner = root.findViewById(R.id.chessSpokenLanguageSelector);
        // Set before the TTS engine starts, so the stored value is already in the field when
        // VoiceInitListener receives this fragment.
        spokenLanguageIndex = SavedGameStatePrefs.getSpokenLanguageSelection(getActivity());

        FragmentActivity fragmentActivity = getActivity();

        // The third argument asks for the engine with that package name instead of the system
        // default. Setup finishes asynchronously and is reported to VoiceInitListener.
        textToSpeech = new TextToSpeech(fragmentActivity, new VoiceInitListener(this,spokenLanguageSpinner),"com.google.android.tts");

        spokenLanguageSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this,0));


        SeekBar thinkTimeDifficultyLevelSeekBar = root.findViewById(R.id.difficulty_seekBar);
        TextView thinkTimeDifficultyLabel = root.findViewById(R.id.textView4);
        int thinkTimeDifficultyvalue = SavedGameStatePrefs.getDifficulty(getActivity());

        // The label shows the raw stored difficulty, the same number used as the seek bar's
        // progress.
        thinkTimeDifficultyLabel.setText("Difficulty: " + thinkTimeDifficultyvalue);
        difficulty = thinkTimeDifficultyvalue;
        if (thinkTimeDifficultyLevelSeekBar != null)
            thinkTimeDifficultyLevelSeekBar.setProgress(thinkTimeDifficultyvalue);

        if (thinkTimeDifficultyLevelSeekBar != null) {
            thinkTimeDifficultyLevelSeekBar.setOnSeekBarChangeListener(new SeekBarListener(root, this, 0));
        }
        SeekBar shakeForceLevelSeekBar = root.findViewById(R.id.ShakeDeviceForceLevelseekBar);
        TextView shakeForceLevelLabel = root.findViewById(R.id.shakeDeviceForceLevelTv);
        int shakeForceLevelvalue = SavedGameStatePrefs.getShakeDeviceForceLevel(getActivity());

        // Turns the stored step into g-force to one decimal. Step 4 gives 4 * 0.1 + 1.1 = 1.5,
        // shown as 1.5G, and step 0 gives 1.1G.
        shakeForceLevelLabel.setText("Shake force level:  " + String.format("%.1f", ((shakeForceLevelvalue * 0.1f) + 1.1f)) + "G");

        // Kept in the field like difficulty, and each seek bar listener is given this fragment and
        // the root view.
        shakeForceLevel = shakeForceLevelvalue;
        if (shakeForceLevelSeekBar != null) {
            shakeForceLevelSeekBar.setProgress(shakeForceLevelvalue);
        }

        if (shakeForceLevelSeekBar != null) {
            shakeForceLevelSeekBar.setOnSeekBarChangeListener(new SeekBarListener(root, this, 1));
        }


        // Time for the simple button clicks
        Button userNameSaveButton = root.findViewById(R.id.setUserNameButton);
        userNameSaveButton.setOnClickListener(new SettingsButtonClickListener(this,0));

        Button androidTsSettings = root.findViewById(R.id.speechSettings);

        androidTsSettings.setOnClickListener(new SettingsButtonClickListener(this,1));

        Button saveButton = root.findViewById(R.id.saveButton);
        // Gets the controls themselves plus this fragment, and the isExtraBought value read when
        // this view was built.
        saveButton.setOnClickListener(new SettingsSaveClickListener(thinkTime,this,isShowIds,talkCheckBox,isExtraBought,
                shakeDeviceCheckBox,tapScreenCheckBox,isEnablePlayersAnnouncements,voiceOnFaceCheckBox,voiceOnSmilingFaceCheckBox));



        // Observed with the view lifecycle, so the observer is removed when the view is destroyed.
        settingsViewModel.getStatusMessage().observe(this.getViewLifecycleOwner(), new StringObserver());

        return root;

    }
    @Override
    public void onStop() {
        super.onStop();

        // After shutdown the engine can't be used again. A new one is made only by the next
        // onCreateView.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

}
