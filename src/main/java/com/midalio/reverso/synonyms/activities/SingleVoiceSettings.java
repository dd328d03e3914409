/*
 * Lets the user choose a text-to-speech voice for one language and hear a sample sentence spoken
 * with it. onCreate reads the "languageCode" extra, loads a localized example sentence and
 * resolves the SynLanguage. It then calls updateVoiceOptions, which shows the English, Portuguese,
 * French or generic container, checks boxes from SynPreferences and only then attaches the
 * listeners. Each listener acts on a check: it records an analytics event, unchecks the sibling
 * boxes, writes the preference flags and leaves only the chosen row's play icon visible. A play
 * icon runs playVoice, which uses SpeechSynthesizer for Hebrew and Romanian and otherwise streams
 * an MP3 URL through a MediaPlayer that stopAudio, onPause and onDestroy tear down.
 */
package com.midalio.reverso.synonyms.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SpeechSynthesizer;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.databinding.ActivitySingleVoiceBinding;
import com.midalio.reverso.synonyms.fragments.SearchResultsFragment;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynVoice;
import com.midalio.reverso.synonyms.networking.SynRestClient;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Objects;

/**
 * The state is held in public fields shared by the lifecycle callbacks, the checkbox listeners and
 * playback: the data binding, the resolved language, the example sentence and the two audio
 * engines.
 */
public class SingleVoiceSettings extends AppCompatActivity
{
    public static final String VOICE_API_HOST = "https://tts.example";
    /**
     * Four positional placeholders filled by playVoice: the voice name, the Base64 example text,
     * the MP3 bit rate and the voice speed, in that order.
     */
    public static final String VOICE_API_PATH = VOICE_API_HOST + "/RestPronunciation.svc/v1/output=json/GetVoiceStream/voiceName=%1$s?inputText=%2$s&mp3BitRate=%3$s&voiceSpeed=%4$s";
    /**
     * Localized sample sentence loaded in onCreate for the chosen language's locale. It may
     * contain HTML entities, which are stripped before speaking or encoding.
     */
    public String exampleText;
    /**
     * Resolved from the intent's language code in onCreate. updateVoiceOptions and the update
     * helpers call equals on it, so they need it non-null, while playVoice falls back to the
     * interface language when it is null.
     */
    public SynLanguage language;
    public String languageCode;
    /**
     * Refreshed from SynPreferences on every playVoice call, so it is only current inside that
     * call.
     */
    public int voiceSpeed;
    /**
     * Owned by this activity. It holds at most one player at a time, and stopAudio sets it back to
     * null after releasing, so a null here means nothing is loaded.
     */
    public MediaPlayer mediaPlayer;
    public ActivitySingleVoiceBinding binding;
    /**
     * Created at the end of onCreate with the voice speed read at that moment. It handles only the
     * Hebrew and Romanian path in playVoice.
     */
    public SpeechSynthesizer speechSynthesizer;
    /**
     * Speak text.
     *
     * @param text the text
     * @param language the language
     */
	private void speakText(String text, final String language)
    {
        // Guards calls that arrive before onCreate has built the synthesizer.
        if (speechSynthesizer != null) {
            speechSynthesizer.speak(language, text);
        }
    }

    /**
     * Returns the string for resourceId as it would appear under requestedLocale, without changing
     * the app's own configuration. For example, Locale("fr") reads the French resources if they
     * exist, and otherwise falls back to the default resources.
     */
    public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) {
        String result;
        // set the (new) locale
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        // A copy of the current configuration is changed, not the live one, so the rest of the app
        // keeps its locale.
        conf.setLocale(requestedLocale);

        // load the string into the given locale as
        // if there is no resource file corresponding
        // to the given local a resource file for the
        // default locale will get used
        Context localisedContext = context.createConfigurationContext(conf);
        // createConfigurationContext gives a separate Context whose resources resolve against the
        // copied configuration.
        CharSequence localisedText = localisedContext.getText(resourceId);
        result = localisedText.toString();

        return result;
    }

    /**
     * Static accessor used by the gender listeners to read the field from inside their anonymous
     * classes.
     */
    public static SynLanguage getLanguage(SingleVoiceSettings sp) {
        return sp.language;
    }

    public static ActivitySingleVoiceBinding getBinding(SingleVoiceSettings sp) {
        return sp.binding;
    }

    /**
     * Converts the HTML-bearing example text to plain text and Base64-encodes its UTF-8 bytes for
     * the inputText query parameter. For example, "Hi" becomes the bytes 0x48 0x69 and then the
     * string "SGk=".
     */
    private String encodeBase64Text(String source)
    {
        // Entities and tags are resolved first, so the server receives the spoken text. For
        // example, "a &amp; b" becomes "a & b".
        String toSpeak = android.text.Html.fromHtml(source).toString();

        String encText;
        try
        {
            // Flag 2 is Base64.NO_WRAP, which keeps line breaks out of the encoded text so it
            // stays on one URL line.
            encText = new String(Base64.encode(toSpeak.getBytes("UTF-8"), 2), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            // Only reached if the platform lacks UTF-8, in which case the caller gets null instead
            // of encoded text.
            return null;
        }

        return encText;
    }

    /**
     * Update enus options.
     */
    public final void updateEnglishOptions()
    {
        // Reveals the English block, then checks the one box for the first stored flag found true,
        // in the order US male, US female, UK male, UK female. It hides the other three play
        // icons. If no flag is true, no box is checked and the icons keep their layout visibility.
        binding.containerEnglish.setVisibility(View.VISIBLE);
        if (SynPreferences.getInstance()
                .useEnglishMale())
        {
            binding.chkEnUsMale.setChecked(true);
            binding.chkEnUsFemale.setChecked(false);
            binding.chkEnUkMale.setChecked(false);
            binding.chkEnUkFemale.setChecked(false);

            binding.ivPlayEnUsFemale.setVisibility(View.GONE);
            binding.ivPlayEnUkMale.setVisibility(View.GONE);
            binding.ivPlayEnUkFemale.setVisibility(View.GONE);
        }
        else if (SynPreferences.getInstance()
                .useEnglishFemale())
        {
            binding.chkEnUsMale.setChecked(false);
            binding.chkEnUsFemale.setChecked(true);
            binding.chkEnUkMale.setChecked(false);
            binding.chkEnUkFemale.setChecked(false);

            binding.ivPlayEnUsMale.setVisibility(View.GONE);
            binding.ivPlayEnUkMale.setVisibility(View.GONE);
            binding.ivPlayEnUkFemale.setVisibility(View.GONE);
        }
        else if(SynPreferences.getInstance()
                .useEnglishUKMale())
        {
            binding.chkEnUsMale.setChecked(false);
            binding.chkEnUsFemale.setChecked(false);
            binding.chkEnUkMale.setChecked(true);
            binding.chkEnUkFemale.setChecked(false);

            binding.ivPlayEnUsMale.setVisibility(View.GONE);
            binding.ivPlayEnUsFemale.setVisibility(View.GONE);
            binding.ivPlayEnUkFemale.setVisibility(View.GONE);
        }
        else if(SynPreferences.getInstance()
                .useEnglishUKFemale())
        {
            binding.chkEnUsMale.setChecked(false);
            binding.chkEnUsFemale.setChecked(false);
            binding.chkEnUkMale.setChecked(false);
            binding.chkEnUkFemale.setChecked(true);

            binding.ivPlayEnUsMale.setVisibility(View.GONE);
            binding.ivPlayEnUsFemale.setVisibility(View.GONE);
            binding.ivPlayEnUkMale.setVisibility(View.GONE);
        }

        // Listeners are attached only after the initial setChecked calls, so restoring the saved
        // state fires no analytics events and writes no preferences.
        bindEnglishListeners();
    }

    /**
     * Update ptbr options.
     */
    public final void updatePortugueseOptions()
    {
        // Brazil is checked only when its flag is set. Any other stored state shows Portugal as
        // the selection.
        binding.containerPortuguese.setVisibility(View.VISIBLE);

        if (SynPreferences.getInstance()
                .useBrazilPortuguese())
        {
            binding.chkBrazil.setChecked(true);
            binding.chkPortugal.setChecked(false);
            binding.ivPlayPortugal.setVisibility(View.GONE);
        }
        else
        {
            binding.chkBrazil.setChecked(false);
            binding.chkPortugal.setChecked(true);
            binding.ivPlayBrazil.setVisibility(View.GONE);
        }

        // Bound after the initial state for the same reason as the English listeners: restoring
        // state must not record events or write preferences.
        bindPortugueseListeners();
    }

    /**
     * Bind listeners for ptbr voices.
     */
    public final void bindPortugueseListeners()
    {
        // A handler acts only when its box becomes checked. The setChecked(false) it makes on the
        // sibling calls the sibling's handler with false, which does nothing, so the two handlers
        // do not loop.
        binding.chkBrazil.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (b)
                {
                    SYNAnalytics.getInstance()
                            .recordSettingsEvent("voice_type", "BR", 0);
                    // Unchecking the sibling by code keeps the pair behaving like a radio group.
                    binding.chkPortugal.setChecked(false);
                    SynPreferences.getInstance()
                            .setBrazilPortuguese(true);

                    binding.ivPlayBrazil.setVisibility(View.VISIBLE);
                    binding.ivPlayPortugal.setVisibility(View.GONE);
                }
            }
        });

        binding.chkPortugal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (b)
                {
                    SYNAnalytics.getInstance()
                            .recordSettingsEvent("voice_type", "PT", 0);
                    binding.chkBrazil.setChecked(false);
                    SynPreferences.getInstance()
                            .setBrazilPortuguese(false);
                    binding.ivPlayBrazil.setVisibility(View.GONE);
                    binding.ivPlayPortugal.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Update es options.
     */
    public final void updateSpanishOptions()
    {
        // Spanish shares the generic male/female boxes with Italian. The checked box is made
        // non-clickable so a tap cannot leave both boxes unchecked, and bindGenderListeners later
        // swaps which box is clickable.
        if (SynPreferences.getInstance()
                .useSpanishMale())
        {
            binding.chkLanguageMale.setChecked(true);
            binding.chkLanguageMale.setClickable(false);
            binding.chkLanguageFemale.setChecked(false);
            binding.ivPlayLanguageFemale.setVisibility(View.GONE);
        }
        else
        {
            binding.chkLanguageMale.setChecked(false);
            binding.chkLanguageFemale.setChecked(true);
            binding.chkLanguageFemale.setClickable(false);
            binding.ivPlayLanguageMale.setVisibility(View.GONE);
        }
    }

    /**
     * Update fr options.
     */
    public final void updateFrenchOptions()
    {
        // Three options share two flags: male, female, or neither. When neither flag is set, the
        // Canadian female voice is the one selected.
        binding.containerFrench.setVisibility(View.VISIBLE);

        if (SynPreferences.getInstance()
                .useFrenchMale())
        {
            binding.chkFrMale.setChecked(true);
            binding.chkFrFemale.setChecked(false);
            binding.chkFrCaFemale.setChecked(false);

            binding.ivPlayFrFemale.setVisibility(View.GONE);
            binding.ivFrCaFemale.setVisibility(View.GONE);
        }
        else if (SynPreferences.getInstance()
                .useFrenchFemale())
        {
            binding.chkFrMale.setChecked(false);
            binding.chkFrFemale.setChecked(true);
            binding.chkFrCaFemale.setChecked(false);

            binding.ivPlayFrMale.setVisibility(View.GONE);
            binding.ivFrCaFemale.setVisibility(View.GONE);
        }
        else
        {
            binding.chkFrMale.setChecked(false);
            binding.chkFrFemale.setChecked(false);
            binding.chkFrCaFemale.setChecked(true);

            binding.ivPlayFrMale.setVisibility(View.GONE);
            binding.ivPlayFrFemale.setVisibility(View.GONE);
        }

        // Attached after the initial checks so that restoring state triggers no listener work.
        bindFrenchListeners();
    }

    /**
     * Update it options.
     */
    public final void updateItalianOptions()
    {
        // Same shared-box logic as the Spanish options, driven by the Italian male flag.
        if (SynPreferences.getInstance()
                .useItalianMale())
        {
            binding.chkLanguageMale.setChecked(true);
            binding.chkLanguageMale.setClickable(false);
            binding.chkLanguageFemale.setChecked(false);
            binding.ivPlayLanguageFemale.setVisibility(View.GONE);
        }
        else
        {
            binding.chkLanguageMale.setChecked(false);
            binding.chkLanguageFemale.setChecked(true);
            binding.chkLanguageFemale.setClickable(false);
            binding.ivPlayLanguageMale.setVisibility(View.GONE);
        }
    }
    /**
     * Bind listeners for enus voices.
     */
    public final void bindEnglishListeners()
    {
        // Four mutually exclusive boxes. Each handler unchecks the other three, clears the other
        // flags and shows only its own play icon.
        binding.chkEnUsMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (b)
                {
                    SYNAnalytics.getInstance()
                            .recordSettingsEvent("voice_type", "US/male", 0);
                    binding.chkEnUsFemale.setChecked(false);
                    binding.chkEnUkMale.setChecked(false);
                    binding.chkEnUkFemale.setChecked(false);

                    // All four flags are written on each selection, so after any check exactly one
                    // English flag is true. updateEnglishOptions depends on this when it picks the
                    // first true flag.
                    SynPreferences.getInstance()
                            .setEnglishMale(true);
                    SynPreferences.getInstance()
                            .setEnglishFemale(false);
                    SynPreferences.getInstance()
                            .setEnglishUKMale(false);
                    SynPreferences.getInstance()
                            .setEnglishUKFemale(false);

                    binding.ivPlayEnUsMale.setVisibility(View.VISIBLE);
                    binding.ivPlayEnUsFemale.setVisibility(View.GONE);
                    binding.ivPlayEnUkMale.setVisibility(View.GONE);
                    binding.ivPlayEnUkFemale.setVisibility(View.GONE);
                }
            }
        });

        binding.chkEnUsFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (b)
                {
                    SYNAnalytics.getInstance()
                            .recordSettingsEvent("voice_type", "US/female", 0);
                    binding.chkEnUsMale.setChecked(false);
                    binding.chkEnUkMale.setChecked(false);
                    binding.chkEnUkFemale.setChecked(false);

                    SynPreferences.getInstance()
                            .setEnglishMale(false);
                    SynPreferences.getInstance()
                            .setEnglishFemale(true);
                    SynPreferences.getInstance()
                            .setEnglishUKMale(false);
                    SynPreferences.getInstance()
                            .setEnglishUKFemale(false);

                    binding.ivPlayEnUsMale.setVisibility(View.GONE);
                    binding.ivPlayEnUsFemale.setVisibility(View.VISIBLE);
                    binding.ivPlayEnUkMale.setVisibility(View.GONE);
                    binding.ivPlayEnUkFemale.setVisibility(View.GONE);
                }
            }
        });

        binding.chkEnUkMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (b)
                {
                    SYNAnalytics.getInstance()
                            .recordSettingsEvent("voice_type", "UK/male", 0);
                    binding.chkEnUsFemale.setChecked(false);
                    binding.chkEnUsMale.setChecked(false);
                    binding.chkEnUkFemale.setChecked(false);

                    SynPreferences.getInstance()
                            .setEnglishMale(false);
                    SynPreferences.getInstance()
                            .setEnglishFemale(false);
                    SynPreferences.getInstance()
                            .setEnglishUKMale(true);
                    SynPreferences.getInstance()
                            .setEnglishUKFemale(false);

                    binding.ivPlayEnUsMale.setVisibility(View.GONE);
                    binding.ivPlayEnUsFemale.setVisibility(View.GONE);
                    binding.ivPlayEnUkMale.setVisibility(View.VISIBLE);
                    binding.ivPlayEnUkFemale.setVisibility(View.GONE);
                }
            }
        });

        binding.chkEnUkFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (b)
                {
                    SYNAnalytics.getInstance()
                            .recordSettingsEvent("voice_type", "UK/female", 0);
                    binding.chkEnUsFemale.setChecked(false);
                    binding.chkEnUsMale.setChecked(false);
                    binding.chkEnUkMale.setChecked(false);

                    SynPreferences.getInstance()
                            .setEnglishMale(false);
                    SynPreferences.getInstance()
                            .setEnglishFemale(false);
                    SynPreferences.getInstance()
                            .setEnglishUKMale(false);
                    SynPreferences.getInstance()
                            .setEnglishUKFemale(true);

                    binding.ivPlayEnUsMale.setVisibility(View.GONE);
                    binding.ivPlayEnUsFemale.setVisibility(View.GONE);
                    binding.ivPlayEnUkMale.setVisibility(View.GONE);
                    binding.ivPlayEnUkFemale.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Bind listeners for frca frfr voices.
     */
    public final void bindFrenchListeners() {
        binding.chkFrMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    SYNAnalytics.getInstance()
                            .recordSettingsEvent("voice_type", "FR/male", 0);
                    binding.chkFrFemale.setChecked(false);
                    binding.chkFrCaFemale.setChecked(false);

                    // Canadian female has no flag of its own. Selecting male or female sets one
                    // flag and clears the other.
                    SynPreferences.getInstance()
                            .setFrenchMale(true);
                    SynPreferences.getInstance()
                            .setFrenchFemale(false);

                    binding.ivPlayFrMale.setVisibility(View.VISIBLE);
                    binding.ivPlayFrFemale.setVisibility(View.GONE);
                    binding.ivFrCaFemale.setVisibility(View.GONE);
                }
            }
        });

        binding.chkFrFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    SYNAnalytics.getInstance()
                            .recordSettingsEvent("voice_type", "FR/female", 0);
                    binding.chkFrMale.setChecked(false);
                    binding.chkFrCaFemale.setChecked(false);

                    SynPreferences.getInstance()
                            .setFrenchFemale(true);
                    SynPreferences.getInstance()
                            .setFrenchMale(false);

                    binding.ivPlayFrMale.setVisibility(View.GONE);
                    binding.ivPlayFrFemale.setVisibility(View.VISIBLE);
                    binding.ivFrCaFemale.setVisibility(View.GONE);
                }
            }
        });

        binding.chkFrCaFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    SYNAnalytics.getInstance()
                            .recordSettingsEvent("voice_type", "CA/female", 0);
                    binding.chkFrMale.setChecked(false);
                    binding.chkFrFemale.setChecked(false);

                    // Clearing both French flags is what makes updateFrenchOptions fall through to
                    // the Canadian female branch the next time the screen opens.
                    SynPreferences.getInstance()
                            .setFrenchMale(false);
                    SynPreferences.getInstance()
                            .setFrenchFemale(false);

                    binding.ivPlayFrMale.setVisibility(View.GONE);
                    binding.ivPlayFrFemale.setVisibility(View.GONE);
                    binding.ivFrCaFemale.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * On play pressed.
     */
    @OnClick({R.id.iv_play_fr_male, R.id.iv_play_fr_female, R.id.iv_play_portugal, R.id.iv_play_en_uk_male, R.id.iv_play_en_uk_female, R.id.iv_play_brazil, R.id.iv_play_en_us_male, R.id.iv_play_en_us_female, R.id.iv_play_language_male, R.id.iv_play_language_female, R.id.iv_fr_ca_female})
    public void onPlayPressed()
    {
        // The eleven play icons bound by @OnClick all arrive here without the tapped view. Nothing
        // is played while offline, and this applies to the synthesizer path too.
        if (NetworkManager.getInstance().isConnected()) {
            playVoice();
        }
    }

    @Override
    public void onDestroy()
    {
        // stopAudio in onPause usually leaves this null already. The check covers a player created
        // after that pause.
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow, enabled in onCreate, acts like the back button.
        switch (item.getItemId())
        {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause()
    {
        // Playback is stopped whenever the screen leaves the foreground, which releases the
        // MediaPlayer and stops the synthesizer.
        super.onPause();
        stopAudio();
    }

    /**
     * Start player.
     *
     * @param player the player
     */
    public static void startPlayer(MediaPlayer player)
    {
        // Called from the prepared listener once prepareAsync finishes. An IllegalStateException,
        // which MediaPlayer throws when start is called in a state that does not allow it, is
        // logged instead of crashing the callback.
        if ( player != null)
        {
            try
            {
                player.start();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
                Log.d("SYN", "onButtonPlayPressed: " + e.getMessage());
            }
        }
    }

    /**
     * Updates the voice options.
     */
    public final void updateVoiceOptions()
    {

        // Chooses which block of the layout is shown. Every language other than English,
        // Portuguese and French, Italian and Spanish included, goes through the generic
        // male/female block.
        if (language.equals(SynLanguage.ENGLISH))
        {
            updateEnglishOptions();
        }
        else if ( language.equals(SynLanguage.PORTUGUESE))
        {
            updatePortugueseOptions();
        }
        else if ( language.equals(SynLanguage.FRENCH))
        {
            updateFrenchOptions();
        }
        else
        {
            // For languages other than Italian and Spanish, this still shows the generic block and
            // binds its listeners, but sets no initial check state.
            updateLanguageOptions();
        }


    }


    /**
     * On playback completed.
     *
     * @param mp the mp
     */
    public final void onPlaybackCompleted(MediaPlayer mp)
    {
        // Runs on the completion listener. It releases the finished player so the next press
        // builds a fresh one.
        stopAudio();
    }

    /**
     * Plays the example text, or stops the current playback if one is in progress.
     */
    public final void playVoice() {


        try {

            // A press during playback acts as a stop toggle: it halts the audio and returns
            // without starting a new sample.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopAudio();
                return;
            }

            // If current pronunciation is in progress then stop.
            if (speechSynthesizer != null && speechSynthesizer.isPlaying()) {
                stopAudio();
                return;
            }

            try {

                // Read again on each press, so a speed change made elsewhere affects the next URL.
                voiceSpeed = SynPreferences.getInstance().getVoiceSpeed();

                // Uses the page's language code. If the language could not be resolved, it falls
                // back to the interface language, then to English. For example, with a null
                // language and no interface language, the code is English's code.
                String locale = (language == null ?
                        ((SynPreferences.getInstance().getInterfaceLanguage() != null) ? SynPreferences.getInstance().getInterfaceLanguage().getLanguageCode() : SynLanguage.ENGLISH.getLanguageCode()) :
                        language.getLanguageCode());

                // These two languages are spoken locally through SpeechSynthesizer with HTML
                // already stripped, rather than streamed from the voice API.
                if (locale.equals(SynLanguage.HEBREW.getLanguageCode()) || locale.equals(SynLanguage.ROMANIAN.getLanguageCode()))
                {
                    speakText(Html.fromHtml(exampleText).toString(), locale);
                }
                else
                {
                    SynVoice voice = new SynVoice();

                    // The example text is Base64-encoded, so spaces and punctuation in the
                    // sentence never appear raw in the query string.
                    String sentence = String.format(VOICE_API_PATH, SynUtils.getLanguageVoiceName(SynLanguage.getLanguage(locale)), encodeBase64Text(exampleText), SearchResultsFragment.MP3_BIT_RATE, voiceSpeed);

                    LogHelper.logThis("SingleVoiceSettings", "URL play is: " + sentence);

                    voice.setUrl(sentence);

                    // A new player is created on every press. Any earlier player still held here
                    // is released first.
                    if (mediaPlayer != null) {
                        // Releasing the earlier player first keeps only one native player alive at
                        // a time.
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    // On completion, onPlaybackCompleted calls stopAudio, which resets and
                    // releases this player and nulls the field.
                    mediaPlayer.setOnCompletionListener(player -> onPlaybackCompleted(player));

                    // Playback starts only in the prepared callback, because prepareAsync returns
                    // before the stream is ready.
                    mediaPlayer.setOnPreparedListener(player -> startPlayer(player));

                    try
                    {
                        // The URL goes through SynRestClient.serverUrl before it is used as the
                        // data source. An IOException here is logged, and the player stays
                        // allocated until the next stopAudio.
                        mediaPlayer.setDataSource(SynRestClient.serverUrl(voice.getUrl()));
                        mediaPlayer.prepareAsync(); // prepare async to not block main thread
                    }
                    catch (IOException e)
                    {
                        Log.d("SYN", "onButtonPlayPressed: " + e.getMessage());
                        e.printStackTrace();
                    }
                }

            } catch (Throwable e) {
                // Any failure while building or starting the sample is logged. The press then
                // simply produces no sound.
                Log.e("SYN: ", e.getMessage(), e);
            }
        } catch (Throwable e) {
            // Covers failures in the stop checks before the inner block, such as the isPlaying
            // calls.
            Log.e("SYN: ", e.getMessage(), e);
        }

    }

    /**
     * Stop playing.
     */
    public void stopPlaying() {
        // Only the synthesizer is stopped here. MediaPlayer teardown is handled by stopAudio.
        if (speechSynthesizer != null) {
            speechSynthesizer.stopPlayback();
        }
    }

    /**
     * This will stop speaking and release resources and clean the text view.
     */
    public final void stopAudio() {
        // The player is reset, then released, then nulled. The null makes the checks in playVoice,
        // onDestroy and the next stopAudio treat it as gone.
        if (mediaPlayer != null) {
            // Stop MediaPlayer from playing
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // The synthesizer is stopped as well, so one call silences both playback paths.
        stopPlaying();
    }

    /**
     * Update generic language options.
     */
    public final void updateLanguageOptions()
    {
        // Reveals the shared male/female block and labels it with the language's name resource.
        binding.containerGeneral.setVisibility(View.VISIBLE);
        binding.txtLanguage.setText(language.getLabelResourceId());

        if (language.equals(SynLanguage.ITALIAN))
        {
            updateItalianOptions();
        }
        else if (language.equals(SynLanguage.SPANISH))
        {
            updateSpanishOptions();
        }

        // Bound after the Italian or Spanish initial state, so the restored check does not record
        // an event or rewrite the flag.
        bindGenderListeners();
    }

    /**
     * Bind listeners for male/female voices.
     */
    public final void bindGenderListeners() {
        binding.chkLanguageMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    SYNAnalytics.getInstance()
                            .recordSettingsEvent("voice_type", "male", 0);
                    // The checked box becomes non-clickable and the other clickable, so the user
                    // can only switch selection, never clear it.
                    binding.chkLanguageMale.setClickable(false);
                    binding.chkLanguageFemale.setClickable(true);
                    binding.chkLanguageFemale.setChecked(false);
                    binding.ivPlayLanguageMale.setVisibility(View.VISIBLE);
                    binding.ivPlayLanguageFemale.setVisibility(View.GONE);

                    // The flag written depends on the page's language. For any language other than
                    // French, Italian or Spanish, only the checkboxes and icons change and no flag
                    // is saved.
                    if (getLanguage(SingleVoiceSettings.this).equals(SynLanguage.FRENCH)) {
                        SynPreferences.getInstance()
                                .setFrenchMale(true);
                    } else if (getLanguage(SingleVoiceSettings.this).equals(SynLanguage.ITALIAN)) {
                        SynPreferences.getInstance()
                                .setItalianhMale(true);
                    } else if (getLanguage(SingleVoiceSettings.this).equals(SynLanguage.SPANISH)) {
                        SynPreferences.getInstance()
                                .setSpanishMale(true);
                    }
                }
            }
        });

        binding.chkLanguageFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    SYNAnalytics.getInstance()
                            .recordSettingsEvent("voice_type", "female", 0);
                    binding.chkLanguageFemale.setClickable(false);
                    binding.chkLanguageMale.setClickable(true);
                    binding.chkLanguageMale.setChecked(false);

                    binding.ivPlayLanguageMale.setVisibility(View.GONE);
                    binding.ivPlayLanguageFemale.setVisibility(View.VISIBLE);

                    if (getLanguage(SingleVoiceSettings.this).equals(SynLanguage.FRENCH)) {
                        SynPreferences.getInstance()
                                .setFrenchMale(false);
                    } else if (getLanguage(SingleVoiceSettings.this).equals(SynLanguage.ITALIAN)) {
                        SynPreferences.getInstance()
                                .setItalianhMale(false);
                    } else if (getLanguage(SingleVoiceSettings.this).equals(SynLanguage.SPANISH)) {
                        SynPreferences.getInstance()
                                .setSpanishMale(false);
                    }
                }
            }
        });
    }

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // set the interface locale here
        SynUtils.setInterfaceLanguage(getBaseContext(), SynPreferences.getInstance()
                .getInterfaceLanguage());

        super.onCreate(savedInstanceState);

        // Inflates the layout and sets it as the content view, returning the generated binding
        // that every update and bind method reads.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single_voice);

        // Wires the @OnClick play icons to onPlayPressed.
        ButterKnife.bind(this);

        if (getResources().getBoolean(R.bool.lockPortrait))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // requireNonNull fails fast if the theme provides no action bar, before the up button is
        // enabled on the next line.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.toolbar_background)));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The launching intent must carry a "languageCode" string extra. Without the extras
        // bundle, getString is called on null and onCreate fails.
        languageCode = getIntent().getExtras().getString("languageCode");
        Locale locale = new Locale(languageCode);

        // The example sentence is loaded in the page's language, not the interface language, so
        // the sample is spoken in the voice being chosen.
        exampleText = getLocaleStringResource(locale, R.string.KExampleText, getApplicationContext());
        language = SynLanguage.getLanguage(languageCode);
        // Runs before the synthesizer exists. This is safe because speakText and stopPlaying both
        // check it for null.
        updateVoiceOptions();

        // Created last, with the stored voice speed. Later speed changes reach only the streamed
        // URL path, through voiceSpeed.
        speechSynthesizer = new SpeechSynthesizer(SynPreferences.getInstance().getVoiceSpeed());
    }
}
