/*
 * Shows voice settings: a five-step speed slider that saves the chosen speed and plays a sample at
 * it, a list of languages that each open a per-language voice screen, and a switch for continuous
 * speaking. A sample is either streamed as MP3 from the voice web service through a MediaPlayer
 * or, for Hebrew and Romanian, spoken by the on-device SpeechSynthesizer. The mediaPlayer and
 * synthesizer fields are the shared playback state. releasePlayback tears both down before each
 * new sample, on completion and on pause. The skipNextPlay flag keeps the slider's initial restore
 * from playing a sample.
 */
package com.midalio.reverso.synonyms.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SpeechSynthesizer;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.adapters.SimpleLanguageAdapter;
import com.midalio.reverso.synonyms.fragments.SearchResultsFragment;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynVoice;
import com.midalio.reverso.synonyms.networking.SynRestClient;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VoiceSettingsActivity extends AppCompatActivity {

    public static final String VOICE_API_HOST = "https://voice.synonyms.example";
    /**
     * Positional arguments are voice name, Base64 UTF-8 text, MP3 bit rate and speed percentage;
     * for example a speed of 113 gives voiceSpeed=113.
     */
    public static final String VOICE_API_PATH = "https://voice.synonyms.example/RestPronunciation.svc/v1/output=json/GetVoiceStream/voiceName=%1$s?inputText=%2$s&mp3BitRate=%3$s&voiceSpeed=%4$s";
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.txt_sample)
    TextView txtSample;
    @BindView(R.id.txt_drag_slider)
    TextView txtDragSlider;
    @BindView(R.id.lv_languages)
    ListView lvLanguages;
    @BindView(R.id.switch_continue_speaking)
    SwitchCompat switchContinueSpeaking;
    public SpeechSynthesizer synthesizer;
    /**
     * Set when a streamed sample starts and set back to null by releasePlayback.
     */
    public MediaPlayer mediaPlayer;
    public SimpleLanguageAdapter languageAdapter;
    /**
     * When null, playSample picks the interface language, then the system language, then English.
     */
    public SynLanguage selectedLanguage;
    public SynPreferences preferences;
    /**
     * Speed read from preferences when a sample starts; it is the value sent as voiceSpeed.
     */
    public int speedAtPlay;
    /**
     * True from onCreate until onPlayPressed consumes it or the posted slider restore clears it,
     * so restoring the saved position does not play a sample.
     */
    public boolean skipNextPlay;
    /**
     * Saved speed percentage read once in initViews; only 75, 87, 100, 113 or 125 select a slider
     * step.
     */
    public int voiceSpeed;
    public String speedCode = "2";

    /**
     * check network connection
     *
     * @return true - if network is connected and false otherwise
     */
    public final boolean isInternetConnected() {
        return NetworkManager.getInstance().isConnected();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Done before super.onCreate and setContentView so that inflated views and strings use the
        // chosen interface language.
        SynUtils.setInterfaceLanguage(getBaseContext(), SynPreferences.getInstance().getInterfaceLanguage());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_voice);
        ButterKnife.bind(this);

        if (getResources().getBoolean(R.bool.lockPortrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // requireNonNull throws if the theme provides no action bar; the next line then uses the
        // same bar unchecked.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.toolbar_background)));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set before initViews posts the slider restore, so that restore's progress change does
        // not start a sample.
        skipNextPlay = true;
        preferences = SynPreferences.getInstance();

        SYNAnalytics.getInstance().recordScreen(SYNAnalytics.Screen.VOICE_SETTINGS);

        initViews();

        // Created with the stored speed percentage; it is used only for Hebrew and Romanian
        // samples.
        synthesizer = new SpeechSynthesizer(SynPreferences.getInstance().getVoiceSpeed());
        switchContinueSpeaking.setChecked(SynPreferences.getInstance().isContinueSpeaking());
        // The static handler matches the OnCheckedChangeListener signature, so the method
        // reference serves as the listener; it is attached after setChecked, so restoring the
        // saved state records no analytics event and writes nothing back.
        switchContinueSpeaking
                .setOnCheckedChangeListener(VoiceSettingsActivity::onContinueSpeakingChanged);
    }

    /**
     * Reads the saved speed, tints the slider outside dark mode, restores the slider position,
     * wires speed changes to playback and fills the language list.
     */
    private void initViews() {
        voiceSpeed = preferences.getVoiceSpeed();

        if (!SynPreferences.getInstance().isDarkModeSelected())
            seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);

        // Posted so that the progress is set after the listener below is attached, which makes the
        // restore reach onProgressChanged and consume skipNextPlay; the flag is cleared afterwards
        // in case the restore fired no change.
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                // Maps stored speed to a step: 75 to 0, 87 to 1, 100 to 2, 113 to 3, 125 to 4; any
                // other value leaves the slider and speedCode untouched.
                switch (voiceSpeed) {
                    case 75:
                        seekBar.setProgress(0);
                        speedCode = "0";
                        break;
                    case 87:
                        seekBar.setProgress(1);
                        speedCode = "1";
                        break;
                    case 100:
                        seekBar.setProgress(2);
                        speedCode = "2";
                        break;

                    case 113:
                        seekBar.setProgress(3);
                        speedCode = "3";
                        break;
                    case 125:
                        seekBar.setProgress(4);
                        speedCode = "4";
                        break;
                }
                skipNextPlay = false;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Stops whatever is playing first, because playSample only stops when something is
                // active; this way each slider move starts a fresh sample at the new speed.
                if (mediaPlayer != null) {
                    stopPlaybackSafely(VoiceSettingsActivity.this);
                }

                // Inverse of the restore mapping; for example dragging to step 3 saves 113, which
                // the next sample sends as voiceSpeed=113. Only the two end steps record
                // analytics.
                switch (progress) {
                    case 0:
                        getVoicePreferences(VoiceSettingsActivity.this).setVoiceSpeed(75);
                        SYNAnalytics.getInstance().recordSettingsEvent("voice_speed", "lower", 0);
                        onPlayPressed();
                        break;

                    case 1:
                        getVoicePreferences(VoiceSettingsActivity.this).setVoiceSpeed(87);
                        onPlayPressed();
                        break;
                    case 2:
                        getVoicePreferences(VoiceSettingsActivity.this).setVoiceSpeed(100);
                        onPlayPressed();
                        break;
                    case 3:
                        getVoicePreferences(VoiceSettingsActivity.this).setVoiceSpeed(113);
                        onPlayPressed();
                        break;
                    case 4:
                        getVoicePreferences(VoiceSettingsActivity.this).setVoiceSpeed(125);
                        SYNAnalytics.getInstance().recordSettingsEvent("voice_speed", "higher", 0);
                        onPlayPressed();
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // List positions 0 to 4 map to these languages in this order, which the click handler
        // relies on.
        final List<SynLanguage> languages = new ArrayList<>();
        languages.add(SynLanguage.ENGLISH);
        languages.add(SynLanguage.FRENCH);
        languages.add(SynLanguage.ITALIAN);
        languages.add(SynLanguage.PORTUGUESE);
        languages.add(SynLanguage.SPANISH);
        languageAdapter = new SimpleLanguageAdapter(this, lvLanguages, languages, true, true);
        lvLanguages.setAdapter(languageAdapter);
        lvLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the five entries are ignored instead of letting get throw.
                if (position >= 0 && position < languages.size()) {
                    openLanguageVoice(VoiceSettingsActivity.this, languages.get(position));
                }
            }
        });
    }

    /**
     * Opens the per-language screen with the language code and the current sample text as the
     * query extra.
     */
    public final void launchSingleVoiceSettings(SynLanguage language) {
        Intent intent = new Intent(this, SingleVoiceSettings.class);
        intent.putExtra("languageCode", language.getLanguageCode());
        intent.putExtra("query", txtSample.getText().toString());
        startActivity(intent);
    }

    /**
     * Works as a toggle: if either player is active it stops playback and returns without starting
     * a new sample.
     */
    public final void playSample() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                releasePlayback();
                return;
            }

            if (synthesizer != null && synthesizer.isPlaying()) {
                releasePlayback();
                return;
            }

            // Read from preferences here, so the speed the slider has just saved is the one used.
            speedAtPlay = SynPreferences.getInstance().getVoiceSpeed();
            String text = txtSample.getText().toString();
            String languageCode;
            boolean usePlatformVoice;

            if (selectedLanguage == null) {
                if (SynPreferences.getInstance().getInterfaceLanguage() != null) {
                    languageCode = SynPreferences.getInstance().getInterfaceLanguage().getLanguageCode();
                } else if (SynManager.getInstance().getSystemLanguage() != null) {
                    languageCode = SynManager.getInstance().getSystemLanguage().getLanguageCode();
                } else {
                    languageCode = SynLanguage.ENGLISH.getLanguageCode();
                }
            } else {
                languageCode = selectedLanguage.getLanguageCode();
            }

            // Hebrew and Romanian are spoken on the device; every other code goes to the web voice
            // service.
            usePlatformVoice = languageCode.equals(SynLanguage.HEBREW.getLanguageCode()) ||
                    languageCode.equals(SynLanguage.ROMANIAN.getLanguageCode());

            if (usePlatformVoice) {
                // Html.fromHtml strips any markup in the sample text before it is spoken.
                speakWithSynthesizer(Html.fromHtml(text).toString(), languageCode);
            } else {
                SynVoice synVoice = new SynVoice();
                // For example speed 87 fills voiceSpeed=87; the text is Base64 encoded so it
                // travels as a single query value.
                String url = String.format(VOICE_API_PATH, SynUtils.getLanguageVoiceName(SynLanguage.getLanguage(languageCode)), encodeTextBase64(text), SearchResultsFragment.MP3_BIT_RATE, speedAtPlay);
                synVoice.setUrl(url);
                mediaPlayer = new MediaPlayer();
                // Routes playback to the music audio stream.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    mediaPlayer.setDataSource(SynRestClient.serverUrl(synVoice.getUrl()));
                    // Preparation runs in the background; playback starts only in onPrepared.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    // On failure the player stays assigned but never starts; the next
                    // releasePlayback cleans it up.
                    e.printStackTrace();
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releases the player after the sample finishes and nulls the field, so
                        // the next play starts fresh.
                        stopPlaybackSafely(VoiceSettingsActivity.this);
                    }
                });
            }


        } catch (Throwable ignored) {
        }
    }

    /**
     * Strips HTML, then encodes as UTF-8 and Base64 without line breaks; for example "Hi" becomes
     * "SGk=". Returns null only if UTF-8 were unsupported.
     */
    private String encodeTextBase64(String text) {
        text = Html.fromHtml(text).toString();
        try {
            byte[] data = text.getBytes("UTF-8");
            return new String(Base64.encode(data, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Entry point from the slider; does nothing offline, and the first call after onCreate only
     * clears skipNextPlay.
     */
    public void onPlayPressed() {
        if (isInternetConnected()) {
            if (skipNextPlay) {
                skipNextPlay = false;
            } else {
                playSample();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any sample when the screen leaves the foreground.
        releasePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the language rows when the screen returns, for example from a per-language voice
        // screen.
        if (languageAdapter != null) languageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Covers a player still held at destruction; after the releasePlayback in onPause the
        // field is normally null.
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Records the toggle in analytics and persists it; static so it can serve as a
     * method-reference listener.
     */
    public static void onContinueSpeakingChanged(CompoundButton compoundButton, boolean b) {
        SYNAnalytics.getInstance().recordSettingsEvent("continue_speaking", b ? "enable" : "disable", 0);
        SynPreferences.getInstance().setContinueSpeaking(b);
    }


    public void stopPlaying() {
        if (synthesizer != null) synthesizer.stopPlayback();
    }

    /**
     * MediaPlayer.stop throws IllegalStateException while the player is still preparing or idle;
     * that is ignored so reset and release always run, and the synthesizer is stopped as well.
     */
    private void releasePlayback() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopPlaying();
    }

    private void speakWithSynthesizer(String text, String languageCode) {
        if (synthesizer != null)
            synthesizer.speak(languageCode, text);
    }

    // Static accessors used by the inner listeners
    public static SynPreferences getVoicePreferences(VoiceSettingsActivity activity) {
        return activity.preferences;
    }

    public static MediaPlayer getMediaPlayer(VoiceSettingsActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * Returns the saved speed percentage held in voiceSpeed, not a slider step.
     */
    public static int getSpeedIndex(VoiceSettingsActivity activity) {
        return activity.voiceSpeed;
    }

    public static void setSpeedCode(VoiceSettingsActivity activity, String value) {
        activity.speedCode = value;
    }

    /**
     * Lets the anonymous listeners release playback through the private releasePlayback.
     */
    public static void stopPlaybackSafely(VoiceSettingsActivity activity) {
        activity.releasePlayback();
    }

    public static void openLanguageVoice(VoiceSettingsActivity activity, SynLanguage language) {
        activity.launchSingleVoiceSettings(language);
    }
}
