/*
 * Runs a five-word synonym game. loadGameWords gathers five eligible words: unused unfavourited
 * and favourite search results from the Realm database first, newest first. Each of those is
 * flagged as used. If fewer than five are found, words from a bundled JSON file fill the gap. Each
 * word is played on a Board through a new GameModel. While the activity is started it listens on
 * EventBus for board events: sounds, the end of a word and pronunciation of the correct word. The
 * Next button stores each word's result. After the fifth word it adds the round total to the
 * stored overall score and opens EndGameActivity. That screen then sends back sticky events to
 * finish or restart.
 */
package com.midalio.reverso.synonyms.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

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
import com.midalio.reverso.synonyms.game.Board;
import com.midalio.reverso.synonyms.game.game_utils.GameModel;
import com.midalio.reverso.synonyms.models.SynEndGameItem;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynVoice;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.networking.SynRestClient;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;
import com.midalio.reverso.synonyms.utils.LimitedArrayList;

import io.realm.Sort;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActivity extends Activity {

    public static final String VOICE_API_HOST = "http://voice.example";
    /**
     * Format arguments in order: voice name, Base64 text, MP3 bit rate and voice speed, filled in
     * by onPlayCorrectWordEvent.
     */
    public static final String VOICE_API_PATH = VOICE_API_HOST + "/RestPronunciation.svc/v1/output=json/GetVoiceStream/voiceName=%1$s?inputText=%2$s&mp3BitRate=%3$s&voiceSpeed=%4$s";
    /**
     * Holds the round's words; the game needs at least five and plays them by currentIndex 0 to 4.
     */
    public LimitedArrayList<SynonymResponse> gameWords;
    public String languageCode;
    @BindView(R.id.board)
    Board board;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.btn_next)
    Button btnNext;
    public int currentIndex;
    /**
     * True from the moment the board reports a found word until Next is pressed; onResume uses it
     * to keep the timer stopped meanwhile.
     */
    public boolean wordWasFound;
    public int wordsFoundCount;
    public GameModel gameModel;
    /**
     * Last end-of-word event from the board; onNextPressed reads the word, score and found flag
     * from it, so Next only works after one has arrived.
     */
    public GoToNextWordInGameEvent nextWordEvent;
    public int gamesPlayedCount;
    public MediaPlayer mediaPlayer;
    /**
     * Sum of the per-word scores of the current round, passed to EndGameActivity and added to the
     * stored overall score.
     */
    public int totalGameScore;
    public String difficulty;
    /**
     * These lists keep the database rows fetched for this round so resetWordsAddedFlags can clear
     * their used flags if the round cannot start.
     */
    public List<SynonymResponse> unfavouritedWords = new ArrayList<>();
    public List<SynonymResponse> favouriteWords = new ArrayList<>();
    public List<SynEndGameItem> endGameItems = new ArrayList<>();
    public SpeechSynthesizer speechSynthesizer;

    /**
     * Each call counts one more stored game played, including restarts made through
     * onPlayAgainEvent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);

        if (getResources().getBoolean(R.bool.lockPortrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        languageCode = getIntent().getExtras().getString("languageCode");
        gamesPlayedCount = SynPreferences.getInstance().getGamesPlayed();
        gamesPlayedCount++;
        SynPreferences.getInstance().setGamesPlayed(gamesPlayedCount);

        init();
        SYNAnalytics.getInstance().recordScreen(SYNAnalytics.Screen.GAME);
        speechSynthesizer = new SpeechSynthesizer(SynPreferences.getInstance().getVoiceSpeed());
    }

    /**
     * Clears per-round lists and the index, maps the stored level to the analytics label and then
     * loads words, which may start the first word or finish the activity.
     */
    public void init() {
        unfavouritedWords = new ArrayList<>();
        favouriteWords = new ArrayList<>();
        endGameItems = new ArrayList<>();
        currentIndex = 0;
        totalGameScore = 0;
        // A level other than 0, 1 or 2 leaves difficulty unchanged.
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
        loadGameWords(languageCode);
    }

    /**
     * method that creates the game
     *
     * @param gameWord word played in this round
     */
    public void createGame(SynonymResponse gameWord) {
        // The analytics label joins language and difficulty, for example a language code followed
        // by "/easy".
        SYNAnalytics.getInstance().recordGameEvent("play", languageCode + "/" + difficulty, 0);
        onPlaySoundEvent(new PlaySoundEvent(R.raw.newword));
        // The progress bar runs from 0 to the number of round words, normally five.
        progressBar.setMax(gameWords.size());
        gameModel = new GameModel(this, gameWord);
        board.setGameModel(gameModel);
        // The board owns the per-word timer; onPause, onResume and onStop pause, resume or stop
        // it.
        board.startTimer();
    }

    /**
     * A word must consist only of \w characters, so a phrase with a space or hyphen is rejected,
     * and its length must fit the level's window.
     */
    public final boolean isValidWord(String search) {
        Pattern p = Pattern.compile("\\w+");
        Matcher m = p.matcher(search);

        boolean valid = false;

        if (m.matches()) {

            // Windows are exclusive on both ends: level 0 takes 4 or 5 characters, level 1 takes 5
            // or 6, level 2 takes 6 or 7. For example a 5-letter word is valid at levels 0 and 1
            // but not at level 2; any other level accepts nothing.
            switch (SynPreferences.getInstance().getGameLevel()) {
                case 0:
                    if (search.length() > 3 && search.length() < 6) {
                        valid = true;
                    }
                    break;
                case 1:
                    if (search.length() > 4 && search.length() < 7) {
                        valid = true;
                    }
                    break;
                case 2:
                    if (search.length() > 5 && search.length() < 8) {
                        valid = true;
                    }
                    break;
            }

        }
        return valid;
    }

    /**
     * method used to load game words from the local database or json file
     *
     * @param languageCode language of the words to load
     */
    public final void loadGameWords(String languageCode) {

        // Only entries in the current search language are used, newest first, so recent searches
        // are played first.
        WhereDatabaseCondition unfavourites = new WhereDatabaseCondition();
        unfavourites.put("isFavourite", Boolean.FALSE);
        unfavourites.put("searchLanguageCode", languageCode);
        unfavourites.sort("createdAt", Sort.DESCENDING);

        unfavouritedWords = SynRealmManager.getInstance().fetchAll(SynonymResponse.class, unfavourites);

        WhereDatabaseCondition favourites = new WhereDatabaseCondition();
        favourites.put("isFavourite", Boolean.TRUE);
        favourites.put("searchLanguageCode", languageCode);
        favourites.sort("createdAt", Sort.DESCENDING);

        favouriteWords = SynRealmManager.getInstance().fetchAll(SynonymResponse.class, favourites);


        // The list's size limit is set to 5 through setSize.
        gameWords = new LimitedArrayList<>();
        gameWords.setSize(5);

        // A word qualifies only if it has results, passes isValidWord and has not been played
        // before. Its used flag is saved right away, so later rounds move on to other words.
        for (SynonymResponse unfavourite : unfavouritedWords) {
            if (unfavourite.getResults().size() > 0 && isValidWord(unfavourite.getSearch())) {
                if (!unfavourite.itWasAddedToGame() && gameWords.size() < 5) {
                    gameWords.add(unfavourite);
                    unfavourite.setWasAddedToGame(true);
                    SynRealmManager.getInstance().updateObject(unfavourite);
                }
            }
        }

        // Favourites come second. One already in the list is still flagged as used, so it is not
        // offered again.
        for (SynonymResponse favourite : favouriteWords) {
            if (favourite.getResults().size() > 0 && isValidWord(favourite.getSearch())) {
                if (!favourite.itWasAddedToGame()) {
                    if (!gameWords.contains(favourite)) {
                        if (gameWords.size() > 4) {
                            continue;
                        }
                        gameWords.add(favourite);
                        favourite.setWasAddedToGame(true);
                        SynRealmManager.getInstance().updateObject(favourite);
                    } else {
                        favourite.setWasAddedToGame(true);
                        SynRealmManager.getInstance().updateObject(favourite);
                    }

                }

            }
        }

        // Five or more words are enough to start without the JSON file.
        if (gameWords.size() > 4) {

            createGame(gameWords.get(currentIndex));

        } else {

            /*complete Game words with json file*/
            List<SynonymResponse> jsonGameWords = new ArrayList<>();
            // The bundled file for the language is parsed with Gson into the same response type; a
            // null or empty result counts as no words.
            String json = SynUtils.loadSynonymsForGame("synonymsForGame/" + languageCode + ".json");
            Type listType = new TypeToken<List<SynonymResponse>>() {
            }.getType();
            jsonGameWords = new Gson().fromJson(json, listType);

            if (jsonGameWords != null && jsonGameWords.size() > 0) {
                // Shuffled so JSON words differ between rounds; unlike database words they are
                // never flagged as used.
                Collections.shuffle(jsonGameWords);
                for (SynonymResponse synonymResponse : jsonGameWords) {
                    if (synonymResponse.getResults().size() > 0 && isValidWord(synonymResponse.getSearch())) {
                        // Entries without a language code take the current one, so later code that
                        // reads it gets the round's language.
                        if (synonymResponse.getSearchLanguageCode() == null) {
                            synonymResponse.setSearchLanguageCode(languageCode);
                        }
                        gameWords.add(synonymResponse);
                        // Stops as soon as the list reaches five words, counting those already
                        // taken from the database.
                        if (gameWords.size() == 5) {
                            break;
                        }
                    }
                }

                if (gameWords.size() > 4) {
                    createGame(gameWords.get(currentIndex));
                } else {
                    // When the round cannot start, the used flags set above are cleared again, so
                    // those words stay available for a later attempt.
                    resetWordsAddedFlags();
                    Toast.makeText(getApplicationContext(), "Not enough entries", Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                resetWordsAddedFlags();
                Toast.makeText(getApplicationContext(), "Not enough entries", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
    }


    /**
     * Pausing stops the board timer and any speech, so time does not run out while the game is in
     * the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (board != null) {
            board.pauseTimer();
        }
        stopPlaying();
    }

    /**
     * The timer is not resumed while a found word waits for Next.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (board != null) {
            if (!wordWasFound) {
                board.resumeTimer();
            }
        }
    }

    /**
     * Events are received only between onStart and onStop; sticky events posted while stopped are
     * delivered on registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Stopping the timer here means a word's time does not continue while EndGameActivity is on
     * top.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (board != null) {
            board.stopTimer();
        }
    }

    /**
     * Releases any current player first so only one clip plays; each clip releases itself when it
     * completes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySoundEvent(PlaySoundEvent psound) {
        stopMedia();
        mediaPlayer = MediaPlayer.create(getApplicationContext(), psound.getRes());
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopMedia();
            }
        });
        mediaPlayer.start();
    }

    /**
     * Shows Next for both a found word and one that ran out; only a found word counts toward the
     * stored words-found total and triggers the win sound and effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToNextWordPresssed(GoToNextWordInGameEvent goToNext) {
        nextWordEvent = goToNext;
        btnNext.setVisibility(View.VISIBLE);
        if (goToNext.isWordWasFound()) {
            wordWasFound = goToNext.isWordWasFound();

            wordsFoundCount = SynPreferences.getInstance().getWordsFound();
            wordsFoundCount++;
            SynPreferences.getInstance().setWordsFound(wordsFoundCount);
            onPlaySoundEvent(new PlaySoundEvent(R.raw.win));

            // One burst of 70 stars is shot from the board, each living 800 ms and fading over its
            // last 200 ms, out of a pool of 100.
            ParticleSystem ps = new ParticleSystem(this, 100, R.drawable.star_white, 800);
            ps.setScaleRange(0.7f, 1.3f);
            ps.setSpeedRange(0.1f, 0.25f);
            ps.setFadeOut(200, new AccelerateInterpolator());
            ps.oneShot(board, 70);
        }

    }

    /**
     * Posted sticky by EndGameActivity on close or back. The event is removed so a later
     * registration does not finish the game again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFinishGameEvent(FinishGameEvent finish) {
        SYNAnalytics.getInstance().recordGameEvent("endofgame", "close", 0);
        EventBus.getDefault().removeStickyEvent(finish);
        finish();
    }

    /**
     * Restarts by calling onCreate again, which counts another game played, re-reads the language
     * and loads a fresh set of words.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayAgainEvent(PlayGameAgainEvent playAgain) {
        SYNAnalytics.getInstance().recordGameEvent("endofgame", "startnew", 0);
        EventBus.getDefault().removeStickyEvent(playAgain);
        onCreate(null);
    }


    @OnClick(R.id.iv_close_game)
    public void onCLoseGameClick() {
        finish();
    }

    /**
     * Records the finished word as an end-game row and adds its score. For example after the fifth
     * word currentIndex becomes 5, which passes 4, so the results screen opens instead of another
     * word.
     */
    @OnClick(R.id.btn_next)
    public void onNextPressed() {
        wordWasFound = false;
        SynEndGameItem item = new SynEndGameItem(nextWordEvent.getWord(), String.valueOf(nextWordEvent.getGameScore()), nextWordEvent.isWordWasFound());
        endGameItems.add(item);
        totalGameScore += nextWordEvent.getGameScore();
        currentIndex++;

        if (currentIndex > 4) {
            int overallGameScore = SynPreferences.getInstance().getOverallGameScore();
            overallGameScore += totalGameScore;
            SynPreferences.getInstance().setOverallGameScore(overallGameScore);
            Intent endGame = new Intent(this, EndGameActivity.class);
            // The cast holds because init always creates endGameItems as an ArrayList.
            endGame.putParcelableArrayListExtra("items", (ArrayList<? extends Parcelable>) endGameItems);
            endGame.putExtra("score", totalGameScore);
            startActivity(endGame);
        } else {
            showNextWord(gameWords.get(currentIndex), currentIndex);
        }
    }

    /**
     * Rebuilds the game screen for the next word after a short delay.
     *
     * @param nextWord word to play next
     * @param i        progress to show
     */
    public final void showNextWord(SynonymResponse nextWord, final int i) {

        // The listener is cleared so extra taps during the 100 ms delay cannot advance twice.
        btnNext.setOnClickListener(null);

        final Handler handler = new Handler();
        final Activity game = this;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The whole layout is inflated again, so all views are looked up afresh and their
                // click handlers set again, since the earlier bindings point at the old views.
                setContentView(R.layout.activity_game);

                board = findViewById(R.id.board);
                progressBar = findViewById(R.id.progress);
                progressBar.setMax(gameWords.size());
                // Progress shows how many words are done, for example 2 while the third word is
                // played.
                progressBar.setProgress(i);
                btnNext = findViewById(R.id.btn_next);
                ImageView closeGame = findViewById(R.id.iv_close_game);
                closeGame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        game.finish();
                    }
                });
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onNextPressed();
                    }
                });
                // A new model per word gives the board a fresh game state; the application context
                // is passed here, while createGame passes the activity.
                gameModel = new GameModel(getApplicationContext(), nextWord);
                board.setGameModel(gameModel);
                board.startTimer();
            }
        }, 100);

        Configuration config = getResources().getConfiguration();


        Locale locale = new Locale(languageCode);
        // API 17+ only.
        config.setLayoutDirection(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Hebrew and Romanian words are spoken by the local SpeechSynthesizer; other languages first
     * play the time-up sound and then stream the pronunciation from the voice service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayCorrectWordEvent(final PlayCorrectWordEvent sound) {
        if (!languageCode.equals(SynLanguage.HEBREW.getLanguageCode()) && !languageCode.equals(SynLanguage.ROMANIAN.getLanguageCode())) {
            stopMedia();
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.timeup);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    stopMedia();
                    SynVoice voice = new SynVoice();
                    String encodedText = "";
                    // The correct word goes into the URL as Base64 text of its HTML-stripped form.
                    encodedText = encodeBase64(sound.getCorrectWord());
                    // Bit rate passed in the URL; voice speed comes from the stored preference.
                    int MP3_BIT_RATE = 48;
                    voice.setUrl(String.format(VOICE_API_PATH,
                            SynUtils.getLanguageVoiceName(SynLanguage.getLanguage(languageCode)),
                            encodedText,
                            MP3_BIT_RATE,
                            SynPreferences.getInstance().getVoiceSpeed()));
                    // prepare() loads the stream synchronously before start.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(SynRestClient.serverUrl(voice.getUrl()));
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        stopMedia();
                        return;
                    }

                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopMedia();
                        }
                    });

                }
            });
            mediaPlayer.start();

        } else {
            // HTML markup is stripped so the synthesizer speaks plain text.
            speakText(Html.fromHtml(sound.getCorrectWord()).toString(), languageCode);
        }
    }

    /**
     * Strips HTML, takes the UTF-8 bytes and Base64-encodes them with NO_WRAP so the result has no
     * line breaks; for example "abc" becomes "YWJj". Returns null only if the UTF-8 conversion
     * throws.
     */
    public final String encodeBase64(String s) {
        StringBuilder stringBuilder = new StringBuilder(s);
        String string = Html.fromHtml(stringBuilder.toString()).toString();
        try {
            return new String(Base64.encode(string.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Release frees the native player, and the null lets later calls and checks know nothing is
     * playing.
     */
    public void stopMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Does nothing if the synthesizer is not yet created.
     */
    public final void speakText(String search, String languageCode) {
        if (speechSynthesizer != null) {
            speechSynthesizer.speak(languageCode, search);
        }
    }

    public void stopPlaying() {
        if (speechSynthesizer != null) {
            speechSynthesizer.stopPlayback();
        }
    }

    /**
     * Clears the used flag on every fetched row, including rows that were never flagged this time,
     * and saves each one.
     */
    public final void resetWordsAddedFlags() {
        for (SynonymResponse unfavourite : unfavouritedWords) {
            unfavourite.setWasAddedToGame(false);
            SynRealmManager.getInstance().updateObject(unfavourite);
        }

        for (SynonymResponse favourite : favouriteWords) {
            favourite.setWasAddedToGame(false);
            SynRealmManager.getInstance().updateObject(favourite);
        }
    }

}
