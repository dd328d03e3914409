/*
 * Runs one five-word synonym game for the language passed in the "languageCode" extra. onCreate
 * counts the game and calls resetGame, which picks five words from stored searches or a bundled
 * JSON list and shows the first one in a new GameFragment. Game events arrive over EventBus while
 * the activity is started. A GoToNextWordInGameEvent stops the timer and reveals the Next button,
 * and onNextPressed records the result and advances until the fifth word, then opens
 * EndGameActivity. Sound effects and pronunciation share the single mediaPlayer field, which
 * stopMedia releases before each new sound, and the fragment's timer follows the activity's pause
 * and resume.
 */
package com.midalio.reverso.synonyms.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.plattysoft.leonids.ParticleSystem;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SpeechSynthesizer;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.events.FinishGameEvent;
import com.midalio.reverso.synonyms.events.GoToNextWordInGameEvent;
import com.midalio.reverso.synonyms.events.PlayCorrectWordEvent;
import com.midalio.reverso.synonyms.events.PlayGameAgainEvent;
import com.midalio.reverso.synonyms.events.PlaySoundEvent;
import com.midalio.reverso.synonyms.fragments.GameFragment;
import com.midalio.reverso.synonyms.fragments.SearchResultsFragment;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynEndGameItem;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynVoice;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.networking.SynRestClient;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;
import com.midalio.reverso.synonyms.utils.LimitedArrayList;

import io.realm.Sort;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGameActivity extends AppCompatActivity {


    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.activity_container)
    ViewFlipper activityContainer;

    /**
     * Filled by loadGameWords from the stored searches of the current language, newest first.
     */
    public List<SynonymResponse> nonFavouriteResponses = new ArrayList<>();
    public List<SynonymResponse> favouriteResponses = new ArrayList<>();
    /**
     * The five words of this game in play order; currentWordIndex points at the one on screen.
     */
    public LimitedArrayList<SynonymResponse> gameWords;
    /**
     * gameScore sums the per-word scores of finished words; currentWordIndex runs from 0 to 4, and
     * reaching 5 ends the game.
     */
    public int currentWordIndex, gameScore;
    public GameFragment gameFragment;
    /**
     * Set when the current word was found and cleared by onNextPressed; while it is set, onResume
     * does not restart the timer.
     */
    public boolean wordWasFound;
    /**
     * Running total across all games, read from and written back to preferences.
     */
    public int wordsFound;
    /**
     * One entry per finished word, handed to EndGameActivity at the end.
     */
    public List<SynEndGameItem> endGameItems = new ArrayList<>();
    /**
     * The only player in use; every sound starts by releasing it through stopMedia.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Kept so onNextPressed can read the word, score and found flag once Next is tapped; Next is
     * only shown after this is set.
     */
    public GoToNextWordInGameEvent lastGoToNextWordEvent;

    /**
     * This game's ordinal, already counting itself.
     */
    public int gamesPlayed;
    public String languageCode;

    public final static String VOICE_API_HOST = "https://voice.example";
    /**
     * Format arguments in order: voice name, Base64 text, bitrate, voice speed.
     */
    public final static String VOICE_API_PATH = VOICE_API_HOST + "/RestPronunciation.svc/v1/output=json/GetVoiceStream/voiceName=%1$s?input" +
            "Text=%2$s&mp3BitRate=%3$s&voiceSpeed=%4$s";
    public SpeechSynthesizer speechSynthesizer;
    /**
     * Level label for analytics; stays null if the stored level is not 0, 1 or 2.
     */
    public String difficulty;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.new_game_activity);

        ButterKnife.bind(this);

        if (getResources().getBoolean(R.bool.lockPortrait))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The starting intent must carry this extra; without any extras getExtras() returns null
        // and this line throws.
        languageCode = getIntent().getExtras().getString("languageCode");
        // The stored count is bumped before the game starts, so the first game ever is numbered 1.
        gamesPlayed = SynPreferences.getInstance().getGamesPlayed() + 1;
        SynPreferences.getInstance().setGamesPlayed(gamesPlayed);


        SYNAnalytics.getInstance().recordScreen(SYNAnalytics.Screen.GAME);

        saveNumberOfGames();

        // Maps the stored level 0, 1 or 2 to the label used in the "play" event; for example,
        // level 1 gives languageCode + "/medium".
        switch (SynPreferences.getInstance().getGameLevel()) {
            case 0:
                difficulty = "easy";
                break;
            case 1:
                difficulty = "medium";
                break;
            case 2:
                difficulty = "hard";
                break;
        }
        SYNAnalytics.getInstance().recordGameEvent("play", languageCode + "/" + difficulty, 0);


        // Loads and shows the first word, or finishes the activity if too few words exist.
        resetGame();


        // Built after the words are loaded; speakText and stopPlaying check it for null.
        speechSynthesizer = new SpeechSynthesizer(SynPreferences.getInstance().getVoiceSpeed());
    }


    @SuppressLint("StaticFieldLeak")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToNextWordPresssed(final GoToNextWordInGameEvent event) {
        // Stored for onNextPressed, which turns it into an end-game item.
        lastGoToNextWordEvent = event;

        // Freezes the clock on the current word, which stays on screen until Next is tapped.
        gameFragment.getTimer().stopTimer();
        btnNext.setVisibility(View.VISIBLE);
        // A missed word leaves wordWasFound as it was.
        if (event.isWordWasFound())
            wordWasFound = true;

        // increment the number of found words and save it into the preferences
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Only a found word changes the stored total.
                if (event.isWordWasFound()) {
                    wordsFound = SynPreferences.getInstance().getWordsFound();
                    wordsFound++;
                    SynPreferences.getInstance().setWordsFound(wordsFound);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Back on the main thread, a found word gets a burst of up to 100 stars over the
                // container, each living 800 ms, with 70 emitted at once; a missed word plays the
                // timeout sound and then the correct word's pronunciation.
                if (event.isWordWasFound()) {
                    ParticleSystem ps = new ParticleSystem(NewGameActivity.this, 100, R.drawable
                            .star_white, 800);
                    ps.setScaleRange(0.7f, 1.3f);
                    ps.setSpeedRange(0.1f, 0.25f);
                    ps.setFadeOut(200, new AccelerateInterpolator());
                    ps.oneShot(activityContainer, 70);
                } else {
                    onPlayCorrectWordEvent(new PlayCorrectWordEvent(event.getWord()));
                }

            }
        }.execute();

    }

    /**
     * Sticky, so a finish posted while this activity is stopped, for example under
     * EndGameActivity, is delivered when it registers again in onStart; removing it keeps it from
     * reaching later subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFinishGameEvent(FinishGameEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        SYNAnalytics.getInstance().recordGameEvent("endofgame", "close", 0);
        finish();
    }

    /**
     * Delegates to the synthesizer with the language code as given, and does nothing before
     * onCreate has built it.
     */
    public final void speakText(String text, final String languageBmCode) {
        if (null != speechSynthesizer)
            speechSynthesizer.speak(languageBmCode, text);
    }

    /**
     * Plays audio for a particular word and voice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayCorrectWordEvent(final PlayCorrectWordEvent event) {
        // Releases any current sound first. Hebrew and Romanian words are spoken by the
        // synthesizer from their HTML-stripped text; every other language plays the bundled timeup
        // clip and, once it ends, streams the pronunciation through playCorrectWordVoice.
        stopMedia();
        if (languageCode.equals(SynLanguage.HEBREW.getLanguageCode()) || languageCode.equals
                (SynLanguage.ROMANIAN.getLanguageCode())) {
            speakText(Html.fromHtml(event.getCorrectWord()).toString(), languageCode);
        } else {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.timeup);
            mediaPlayer.setOnCompletionListener(mp -> playCorrectWordVoice(event, mp));
            mediaPlayer.start();
        }
    }

    /**
     * Plays voice for a word.
     *
     * @param synVoice Event holding the word to play.
     */
    public final void playCorrectWordVoice(PlayCorrectWordEvent synVoice, MediaPlayer mp) {
        // Releases the finished timeup player before creating the streaming one.
        stopMedia();
        final SynVoice voice = new SynVoice();

        // Builds the request from the voice name for the game language, the Base64 of the word's
        // plain text, bitrate 48 and the saved voice speed.
        String url = String.format(VOICE_API_PATH,
                SynUtils.getLanguageVoiceName(SynLanguage.getLanguage(languageCode)),
                base64EncodeText(synVoice.getCorrectWord()),
                SearchResultsFragment.MP3_BIT_RATE,
                SynPreferences.getInstance().getVoiceSpeed());
        voice.setUrl(url);

        // Prepared asynchronously so the network fetch does not block the UI; startPreparedMedia
        // starts playback once it is ready, and onVoiceCompleted releases the player.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.setOnPreparedListener(mp1 -> startPreparedMedia(mp1));
            mediaPlayer.setDataSource(SynRestClient.serverUrl(voice.getUrl()));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(mp12 -> onVoiceCompleted(mp12));
    }

    public final void onVoiceCompleted(MediaPlayer mp) {
        stopMedia();
    }

    /**
     * Starts the player held in mediaPlayer once preparation finishes.
     */
    public final void startPreparedMedia(MediaPlayer mp) {
        mediaPlayer.start();
    }


    /**
     * Plays the raw sound named by the event, cutting off any sound already playing, and releases
     * it when done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySoundEvent(final PlaySoundEvent event) {
        stopMedia();
        mediaPlayer = MediaPlayer.create(getApplicationContext(), event.getRes());
        mediaPlayer.setOnCompletionListener(mp -> onPlaySoundCompleted(mp));
        mediaPlayer.start();
    }

    public final void onPlaySoundCompleted(MediaPlayer mp) {
        stopMedia();
    }

    /**
     * Sticky like the finish event. Starts a fresh game activity for the same language and
     * finishes this one, so onCreate runs the whole setup again and loads five new words.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayAgainEvent(PlayGameAgainEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        SYNAnalytics.getInstance().recordGameEvent("endofgame", "startnew", 0);
        Intent intent = new Intent(NewGameActivity.this, NewGameActivity.class);
        intent.putExtra("languageCode", languageCode);
        startActivity(intent);

        finish();
    }

    /**
     * Releasing and clearing the field means each player is released once, and a second call does
     * nothing.
     */
    public void stopMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Leaves without opening the end screen and without adding this game's score to the overall
     * total.
     */
    @OnClick(R.id.iv_close_game)
    public void closeGame() {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; sticky events posted in the
        // meantime are delivered at registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops rather than pauses the timer once the screen is no longer visible.
        stopTimer();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Stops voice playback.
     */
    public void stopPlaying() {
        if (null != speechSynthesizer)
            speechSynthesizer.stopPlayback();
    }

    /**
     * This helper and pauseTimer do nothing until a GameFragment with a timer exists.
     */
    public void stopTimer() {
        if (null != gameFragment && null != gameFragment.getTimer()) {
            gameFragment.getTimer().stopTimer();
        }
    }

    public void pauseTimer() {
        if (null != gameFragment && null != gameFragment.getTimer()) {
            gameFragment.getTimer().pauseTimer();
        }
    }


    public void resumeTimer() {
        // Resumes 1100 ms later on the main thread's queue, and only if the timer is not already
        // running, so repeated onResume calls do not start it twice.
        new Handler().postDelayed(() -> {
            resumeGameTimer();
        }, 1100);
    }

    public final void resumeGameTimer() {
        if (null != gameFragment && null != gameFragment.getTimer()) {
            if (!gameFragment.getTimer().isRunning())
                gameFragment.getTimer().resumeTimer();
        }
    }

    /**
     * Load next word logic when user presses on Next button.
     */
    @OnClick(R.id.btn_next)

    public void onNextPressed() {
        // Clears the found flag so the next word's timer resumes normally after a pause.
        wordWasFound = false;
        btnNext.setVisibility(View.GONE);

        // Relies on lastGoToNextWordEvent, which is always set before Next becomes visible.
        SynEndGameItem item = new SynEndGameItem(lastGoToNextWordEvent.getWord(),
                String.valueOf(lastGoToNextWordEvent.getGameScore()),
                lastGoToNextWordEvent.isWordWasFound());
        endGameItems.add(item);
        gameScore += lastGoToNextWordEvent.getGameScore();
        currentWordIndex++;

        // After the fifth word the index reaches 5: for example, index 4 becomes 5, the game score
        // is added to the stored overall score, and EndGameActivity opens with the five items
        // while this activity stays open beneath it.
        if (currentWordIndex > 4) {
            int totalGameScore = SynPreferences.getInstance().getOverallGameScore();
            totalGameScore = totalGameScore + gameScore;
            SynPreferences.getInstance().setOverallGameScore(totalGameScore);

            Intent intent = new Intent(NewGameActivity.this, EndGameActivity.class);
            intent.putParcelableArrayListExtra("items", (ArrayList<? extends Parcelable>)
                    endGameItems);
            intent.putExtra("score", gameScore);
            startActivity(intent);
        } else {
            // Progress runs from 0 to 4 against the maximum of size - 1 set in loadGameWords.
            progressBar.setProgress(currentWordIndex);
            SynonymResponse r = gameWords.get(currentWordIndex);
            showNextWord(r);
        }

        LogHelper.logThis("FINAL SCORE", "" + gameScore);
    }

    /**
     * Resets the game.
     */
    public final void resetGame() {


        // analytics onboarding
        trackOnboardingGame();


        //reset words
        nonFavouriteResponses = new ArrayList<>();
        // Starts a fresh round from index 0 with empty lists.
        favouriteResponses = new ArrayList<>();
        endGameItems = new ArrayList<>();
        currentWordIndex = 0;

        //load game words
        loadGameWords(languageCode);
    }

    /**
     * Number of game analytics (first game, third game, fifth game).
     */
    public final void trackOnboardingGame() {

        // Events fire when the counter reads 1, 3 or 5, and the counter stops growing once it
        // reaches 6; for example, a read of 5 records fifth_game and stores 6, after which nothing
        // more is recorded.
        int noGamesAnalytics = SynPreferences.getInstance().getNoGamesForAnalytics();

        switch (noGamesAnalytics) {
            case 1:
                SYNAnalytics.getInstance().recordOnboardingEvent("first_game", "1st Game", 0);
                break;
            case 3:
                SYNAnalytics.getInstance().recordOnboardingEvent("third_game", "3st Game", 0);
                break;
            case 5:
                SYNAnalytics.getInstance().recordOnboardingEvent("fifth_game", "5st Game", 0);
                break;
        }

        if (noGamesAnalytics <= 5) {
            noGamesAnalytics++;
            SynPreferences.getInstance().setNoGamesForAnalytics(noGamesAnalytics);
        }
    }

    public final void saveNumberOfGames() {
        int gamesPlayedNo = SynPreferences.getInstance().getNumberOfGames();
        SynPreferences.getInstance().setNumberOfGames(gamesPlayedNo + 1);
    }

    /**
     * Changes fragments inside this activity.
     *
     * @param newFragment The new fragment to be shown.
     */
    public void changeFragment(Fragment newFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container_game, newFragment);
        // commitAllowingStateLoss lets the swap happen even after the activity state has been
        // saved, at the cost of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Loads the synonyms needed for a game.
     * <p>
     * Words not yet used in a game are taken first from the user's non favourite searches,
     * then from the favourites. If fewer than five are found, words are loaded from the
     * synonymsForGame folder instead.
     */
    public final void loadGameWords(String languageCode) {

        // Queries stored responses for this language, non-favourites and favourites separately,
        // newest first.
        WhereDatabaseCondition whereDatabaseConditionSearches = new WhereDatabaseCondition();
        whereDatabaseConditionSearches.put("isFavourite", Boolean.FALSE);
        whereDatabaseConditionSearches.put("searchLanguageCode", languageCode);
        whereDatabaseConditionSearches.sort("createdAt", Sort.DESCENDING);
        nonFavouriteResponses = SynRealmManager.getInstance().fetchAll(SynonymResponse.class,
                whereDatabaseConditionSearches);

        WhereDatabaseCondition whereDatabaseConditionSFavourites = new WhereDatabaseCondition();
        whereDatabaseConditionSFavourites.put("isFavourite", Boolean.TRUE);
        whereDatabaseConditionSFavourites.put("searchLanguageCode", languageCode);
        whereDatabaseConditionSFavourites.sort("createdAt", Sort.DESCENDING);
        favouriteResponses = SynRealmManager.getInstance().fetchAll(SynonymResponse.class,
                whereDatabaseConditionSFavourites);


        gameWords = new LimitedArrayList<>();
        // Capacity is set to 5 through setSize.
        gameWords.setSize(5);

        // A response qualifies when it has results, its search term passes isValidGameWord and it
        // has not been used in a game before; each one taken is flagged and saved at once so later
        // games skip it.
        for (SynonymResponse s : nonFavouriteResponses) {
            if (s.getResults() != null && s.getResults().size() > 0 && isValidGameWord(s
                    .getSearch()) && !s.itWasAddedToGame()) {
                if (gameWords.add(s)) {
                    s.setWasAddedToGame(true);
                    SynRealmManager.getInstance().updateObject(s);
                }
            }
        }

        // Favourites go through the same test and skip any response already in the list.
        for (SynonymResponse s : favouriteResponses) {
            if (s.getResults().size() > 0 && isValidGameWord(s.getSearch()) && !s
                    .itWasAddedToGame() && !gameWords.contains(s)) {
                if (gameWords.add(s)) {
                    s.setWasAddedToGame(true);
                    SynRealmManager.getInstance().updateObject(s);
                }

            }
        }

        // Five or more stored words start the game at once with the word at index 0.
        if (gameWords.size() > 4) {

            SynonymResponse r = gameWords.get(currentWordIndex);
            showNextWord(r);

        } else {

            // Otherwise the bundled asset for the language is read, shuffled and used to fill the
            // remaining slots up to five; for example, 2 stored words get 3 bundled ones. These
            // entries are not flagged or saved, and any without a language code take the game's.
            String json = SynUtils.loadSynonymsForGame("synonymsForGame/" + languageCode +
                    ".json");

            Type type = new TypeToken<List<SynonymResponse>>() {
            }.getType();
            List<SynonymResponse> synonymsForGame = new Gson().fromJson(json, type);
            if (synonymsForGame != null && synonymsForGame.size() > 0) {
                Collections.shuffle(synonymsForGame);

                for (SynonymResponse response : synonymsForGame) {
                    if (response.getResults().size() > 0 && isValidGameWord(response.getSearch())) {
                        if (response.getSearchLanguageCode() == null)
                            response.setSearchLanguageCode(languageCode);
                        gameWords.add(response);

                        if (gameWords.size() == 5)
                            break;
                    }
                }

                if (gameWords.size() > 4) {
                    SynonymResponse r = gameWords.get(currentWordIndex);
                    showNextWord(r);
                } else {
                    // Fewer than five words even with the bundle ends the activity with a toast.
                    Toast.makeText(getApplicationContext(), "Not enough entries", Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Not enough entries", Toast.LENGTH_LONG).show();
                finish();
            }

        }
        // Runs on every path, including after finish(); with five words the bar's maximum is 4.
        progressBar.setMax(gameWords.size() - 1);
    }

    /**
     * Check if a word meets the requirements to become a game word.
     *
     * @param w the word in question
     * @return true is the word meets the requirements.
     */
    public final boolean isValidGameWord(String w) {
        // The whole word must consist of word characters, so a space or hyphen rejects it. The
        // level then sets a length window: easy 4-5, medium 5-6, hard 6-7. For example, "house"
        // (5) passes easy and medium but not hard, and any other level rejects every word.
        boolean result = false;
        Pattern allNonWordCharacters = Pattern.compile("\\w+"); // Contains only letters, digits and/or underscores
        Matcher matcherWordCharacters = allNonWordCharacters.matcher(w);
        if (matcherWordCharacters.matches()) {
            switch (SynPreferences.getInstance().getGameLevel()) {
                case 0:
                    // Easy
                    if (w.length() > 3 && w.length() < 6) {
                        result = true;
                    }
                    break;
                case 1:
                    // Medium
                    if (w.length() > 4 && w.length() < 7) {
                        result = true;
                    }
                    break;
                case 2:
                    // Hard
                    if (w.length() > 5 && w.length() < 8) {
                        result = true;
                    }
                    break;
            }

        }
        return result;
    }

    /**
     * Changes UI to show a new word.
     *
     * @param r the next word to show.
     */
    public final void showNextWord(SynonymResponse r) {

        // Check that the activity is using the layout version with
        // the fragment_container_game view
        if (findViewById(R.id.fragment_container_game) != null) {
            // Each word plays the newword sound and gets a fresh GameFragment that replaces the
            // previous one; gameFragment then points at it for the timer helpers.
            onPlaySoundEvent(new PlaySoundEvent(R.raw.newword));
            gameFragment = new GameFragment();
            gameFragment.setSynonym(r);
            changeFragment(gameFragment);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing rather than stopping lets onResume pick the timer up where it was; speech is
        // stopped as well.
        pauseTimer();
        stopPlaying();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A found word keeps its timer stopped until Next is tapped.
        if (!wordWasFound)
            resumeTimer();
    }

    public final String base64EncodeText(String voiceText) {
        // Strips HTML markup first, then encodes the UTF-8 bytes without line breaks so the result
        // stays on one line inside the URL; returns null only if UTF-8 is unsupported.
        String json = Html.fromHtml(voiceText).toString();
        try {
            return new String(Base64.encode(json.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
