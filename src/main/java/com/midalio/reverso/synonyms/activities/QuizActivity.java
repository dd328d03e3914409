/*
 * Runs a multiple-choice synonym quiz: each card shows a top word, its first listed synonym as the
 * right answer and up to three other search words as wrong answers. onResume builds a fresh
 * adapter and calls restartGame, which resets the counters and runs prepareGame. prepareGame calls
 * loadQuestions, which uses chooseGameMode to pick a word source, then generateQuestions builds a
 * Quizcard and hands it to the adapter. The source is non-favourite Realm rows, favourite rows, or
 * a bundled JSON asset for the search language. Next presses advance questionIndex and the
 * progress bar and generate another card from the same source. Answer events arrive over EventBus,
 * are collected as end-game items, and the end screen opens once questionIndex reaches 5.
 */
package com.midalio.reverso.synonyms.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midalio.reverso.synonyms.Constants.Constants;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SpeechSynthesizer;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.adapters.game.SynFlashcardQuizRecyclerAdapter;
import com.midalio.reverso.synonyms.events.FinishGameEvent;
import com.midalio.reverso.synonyms.events.OnWordChoosenEvent;
import com.midalio.reverso.synonyms.events.PlayGameAgainEvent;
import com.midalio.reverso.synonyms.game.Quiz.Word;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.Quizcard;
import com.midalio.reverso.synonyms.models.SynEndGameItem;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynonymExample;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.models.SynonymResult;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;

import io.realm.Sort;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;

public class QuizActivity extends AppCompatActivity implements SynFlashcardQuizRecyclerAdapter.OnWordPressedListener {

    /**
     * Boxed flags passed to createFavouriteCondition to query favourite and non-favourite rows.
     */
    public static final Boolean FALSE_FLAG = false;
    public static final Boolean TRUE_FLAG = true;
    public static final String VOICE_API_HOST = "https://voice.example";
    public static final String VOICE_API_PATH = VOICE_API_HOST + "/RestPronunciation.svc/v1/output=json/GetVoiceStream/voiceName=%1$s?inputText=%2$s&mp3BitRate=%3$s&voiceSpeed=%4$s";
    public final String languageCodeKey = "language_code";
    public final String scoreKey = "score";
    public final String itemsKey = "items";
    public Quizcard quizcard;
    @BindView(R.id.rv_quiz)
    RecyclerView rv_quiz;
    @BindView(R.id.btn_next_flashcard)
    Button btnNextFlashcard;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    /**
     * Counts Next presses since the last restart, from 0 to 5; it also drives the progress bar and
     * the end-of-game check.
     */
    public int questionIndex = 0;
    /**
     * Sum of the points of the answers given since the last restart, passed to the end screen.
     */
    public int gameScore;
    public RecyclerView.LayoutManager layoutManager;
    public SynFlashcardQuizRecyclerAdapter adapter;
    public int pickedIndex;
    public String example = "";
    public Random random = new Random();
    public SynonymResult synonymResult;
    public String languageCode;
    public String topWord;
    public String wrongWord;
    public List<Word> words;
    public MediaPlayer mediaPlayer;
    public String difficulty;
    public SpeechSynthesizer speechSynthesizer;
    public String searchLanguageCode;
    public List<SynonymResponse> nonFavouriteResponses = new ArrayList<>();
    public List<SynonymResponse> favouriteResponses = new ArrayList<>();
    public List<SynEndGameItem> endGameItems = new ArrayList<>();
    public List<SynonymResponse> fallbackResponses = new ArrayList<>();

    /**
     * Right answer of the current card; a card whose top word matches no entry keeps the previous
     * card's value.
     */
    public String correctSynonym = null;
    /**
     * HISTORY_GAME = non-favourite history, PHRASEBOOK_GAME = favourites, JSONFILE_GAME = bundled
     * asset list; the JSONFILE_GAME set in onCreate is overwritten by chooseGameMode before any card
     * is built.
     */
    public int gameMode = Constants.QuizGame.NOT_SET;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        ButterKnife.bind(this);

        boolean lockPortrait = getResources().getBoolean(R.bool.lockPortrait);
        if (lockPortrait)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        // Without the extra, languageCode stays null and prepareGame never loads questions.
        if (intent != null && intent.hasExtra(languageCodeKey))
            languageCode = intent.getStringExtra(languageCodeKey);
        searchLanguageCode = languageCode;
        gameMode = Constants.QuizGame.JSONFILE_GAME;
        setupRecyclerView();
    }

    private void prepareGame() {
        initSpeechSynthesizer();
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.newword);

        nonFavouriteResponses = new ArrayList<>();
        favouriteResponses = new ArrayList<>();

        // Levels other than 0–2 leave difficulty at its previous value.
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

        if (languageCode != null) {
            loadQuestions();
        }

    }

    /**
     * True only if the whole string is word characters (letters, digits, underscore; no spaces or
     * hyphens) and its length fits the level: 4–5 for level 0, 5–6 for level 1, 6–7 for level 2;
     * unknown levels give false. Example: "happy" (5) passes at levels 0 and 1 but not at 2.
     */
    private boolean isEligibleWord(String nonEligibleWord) {
        Pattern p = Pattern.compile("\\w+");
        if (p.matcher(nonEligibleWord).matches()) {

            int gameLevel = SynPreferences.getInstance().getGameLevel();
            switch (gameLevel) {
                case 0:
                    if (nonEligibleWord.length() > 3 && nonEligibleWord.length() < 6)
                        return true;
                    return false;
                case 1:
                    if (nonEligibleWord.length() > 4 && nonEligibleWord.length() < 7)
                        return true;
                    return false;
                case 2:
                    if (nonEligibleWord.length() > 5 && nonEligibleWord.length() < 8)
                        return true;
                    return false;
            }
        }
        return false;
    }

    private void speak(String title, String language) {
        if (speechSynthesizer != null) {
            speechSynthesizer.speak(language, title);
        }
    }

    /**
     * Falls back to English and saves it, so later calls read a stored value.
     */
    public SynLanguage getTargetLanguage() {
        SynLanguage targetLanguage = SynPreferences.getInstance().getPreferredTargetLanguage();
        if (targetLanguage == null) {
            targetLanguage = SynLanguage.ENGLISH;
            SynPreferences.getInstance().setPreferredTargetLanguage(targetLanguage);
        }
        return targetLanguage;
    }

    public final void generateQuestions(List<SynonymResponse> words, int gameMode) {

        // In asset mode the list passed in is ignored and replaced by
        // "synonymsForGame/<searchLanguageCode>.json" parsed with Gson.
        if (gameMode == Constants.QuizGame.JSONFILE_GAME) {
            String synonymsForGame = "synonymsForGame/" + searchLanguageCode + ".json";
            String jsonFromAssets = SynUtils.loadSynonymsForGame(synonymsForGame);
            Type dataType = new TypeToken<List<SynonymResponse>>() {
            }.getType();
            words = (new Gson().fromJson(jsonFromAssets, dataType));
        }

        if (words != null && words.size() > 0) {
            // Shuffling reorders the caller's list, so candidate order changes on every card.
            Collections.shuffle(words);
            this.words = new ArrayList<>();
            // pick position
            int max = words.size();
            int min = 0;
            // The cast truncates toward zero, so the result lies in 0..max-2; for max 5,
            // Math.random()*5-1 lies in [-1,4) and gives 0–3, never the last index.
            pickedIndex = (int) (Math.random() * max - 1);

            topWord = words.get(pickedIndex).getSearch().trim();
            // The top word is spoken aloud in the target language as soon as it is chosen.
            speak(topWord, getTargetLanguage().getLanguageCode());
            LogHelper.logThis("QuizActivity", "TOP WORD: " + topWord);


            // collect the correct synonym and the wrong answers
            for (SynonymResponse word : words) {
                // Each entry contributes only its first result; that result's first cluster
                // synonym becomes the correct answer.
                if (word.getResults().size() > 0) {
                    synonymResult = word.getResults().get(0);

                    //insert language search
                    if (isEligibleWord(word.getSearch())) {
                        // Only eligible search words with no language code get stamped with the
                        // current search language.
                        if (word.getSearchLanguageCode() == null)
                            word.setSearchLanguageCode(searchLanguageCode);
                    }


                    List<SynonymExample> examples = synonymResult.getExamples();

                    // The option list is capped at 4: the correct synonym plus at most three wrong
                    // words; duplicates are skipped through contains, which uses Word's equals.
                    if (this.words.size() < 4) {
                        if (topWord.equalsIgnoreCase(word.getSearch().trim())) {
                            if (examples != null && examples.size() > 0)
                                example = stripHtml(examples.get(0).getExample());
                            else
                                example = "";
                            LogHelper.logThis("QuizActivity", "Exemple: " + example);
                            correctSynonym = synonymResult.getCluster().get(0).getSynonym().trim();
                            Word correctWord = new Word(correctSynonym);
                            if (!this.words.contains(correctWord))
                                this.words.add(correctWord);

                        } else if (this.words.size() < 3) {
                            // The wrong word comes from a random entry other than pickedIndex, not
                            // from the loop's current entry; with max 5 it draws from indices 0–4
                            // minus the picked one.
                            wrongWord = words.get(pickRandomIndex(random, min, max - 1, pickedIndex)).getSearch();
                            Word wrong = new Word(wrongWord);
                            if (!this.words.contains(wrong)) {
                                LogHelper.logThis("QuizActivity", "generateDataForAdapter: adding incorect " + wrongWord);
                                this.words.add(new Word(wrongWord));
                            }
                        }
                    }
                }

            }

            // Wrong words stop at three options in all and the draws can repeat, so the options
            // are filled up to four from the other entries; the adapter shows four.
            for (int i = 0; i < words.size() && this.words.size() < 4; i++) {
                Word other = new Word(words.get(i).getSearch());
                if (i != pickedIndex && !this.words.contains(other))
                    this.words.add(other);
            }

            // The card is built even if the top word's entry never matched, in which case
            // correctSynonym and example carry over from earlier cards.
            quizcard = new Quizcard(topWord, correctSynonym, example, this.words);
            adapter.setQuizcard(quizcard);
            Log.d("QuizActivity", "word size " + this.words.size());
            for (Word word : this.words)
                LogHelper.logThis("QuizActivity", "Word is: " + word);

        }
    }

    /**
     * Selects rows by favourite flag within the current search language, newest createdAt first.
     */
    public final WhereDatabaseCondition createFavouriteCondition(Boolean condition) {
        WhereDatabaseCondition conditionWhere = new WhereDatabaseCondition();
        conditionWhere.put("isFavourite", condition);
        conditionWhere.put("searchLanguageCode", searchLanguageCode);
        conditionWhere.sort("createdAt", Sort.DESCENDING);
        return conditionWhere;
    }

    // Random index in [startIndex, endIndex] that skips the excluded indices (given in ascending order).
    public final int pickRandomIndex(Random random, int startIndex, int endIndex, int... excludedIndices) {
        // Draws from a range shortened by the number of exclusions, then steps past each exclusion
        // at or below the draw. Example: range 0–4 excluding {2}: nextInt(4) gives 0–3; 0 and 1
        // are kept, 2 and 3 become 3 and 4, so 2 is never returned.
        int randomIndex = startIndex + random.nextInt((endIndex - startIndex + 1) - excludedIndices.length);
        for (int excludedIndex : excludedIndices) {
            if (randomIndex < excludedIndex) {
                break;
            }
            randomIndex++;
        }
        return randomIndex;
    }

    /**
     * Re-queries Realm on every load, so the mode reflects the history at restart time.
     */
    public final void loadQuestions() {
        chooseGameMode();
        switch (gameMode) {
            case Constants.QuizGame.HISTORY_GAME:
                generateQuestions(nonFavouriteResponses, gameMode);
                break;
            case Constants.QuizGame.PHRASEBOOK_GAME:
                generateQuestions(favouriteResponses, gameMode);
                break;
            case Constants.QuizGame.JSONFILE_GAME:
                generateQuestions(fallbackResponses, gameMode);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new adapter and a new game are created every time the activity returns to the
        // foreground, discarding the previous progress.
        setupRecyclerView();
        restartGame();
    }


    @Override
    public void onPause() {
        super.onPause();
        stopPlaying();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so answer events are delivered only while the
        // activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The end screen posts these sticky; taken here they do not reach the next word game. Play
     * again needs nothing more, as onResume starts a new quiz.
     */
    @Subscribe(sticky = true)
    public void onFinishGameEvent(FinishGameEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        finish();
    }

    @Subscribe(sticky = true)
    public void onPlayAgainEvent(PlayGameAgainEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe
    public void onWordClickEvent(OnWordChoosenEvent event) {
        int numberOfPoints = event.getNumberOfPoints();
        Log.d("QuizActivity", "onWordClickEvent: " + numberOfPoints);
        // Every answer is recorded, whether right or wrong, for the end screen.
        endGameItems.add(new SynEndGameItem(event.getTopWord(), event.getChoosenWord(), event.isCorrect()));
        gameScore += numberOfPoints;
        // Fires only for the answer given while questionIndex is 5, i.e. after five Next presses,
        // so six cards are answered in a full game.
        if (questionIndex == 5)
            startEndGameActivity(gameScore);
        Log.d("QuizActivity", "onWordClickEvent: " + event.getChoosenWord());
    }

    @Override
    public void onWordPressed(boolean isPressed) {
        // The Next button appears only after an option has been pressed.
        int visibility = isPressed ? View.VISIBLE : View.INVISIBLE;
        btnNextFlashcard.setVisibility(visibility);
    }

    @OnClick(R.id.btn_next_flashcard)
    public void onNextClick() {
        // Re-enables option taps and clears answer colours before the next card is shown.
        adapter.isClickable = true;
        adapter.resetButtonColor();

        // At progress 5, Next stores the score and builds no further card; otherwise it advances
        // and reuses the gameMode chosen at load time.
        if (progressBar.getProgress() == 5) {
            SynPreferences.getInstance().setOverallGameScore(gameScore);
        } else {
            questionIndex++;
            progressBar.setProgress(questionIndex);
            Log.d("QuizActivity", "onNextClick: " + progressBar.getProgress());

            switch (gameMode) {
                case Constants.QuizGame.HISTORY_GAME:
                    generateQuestions(nonFavouriteResponses, gameMode);
                    break;
                case Constants.QuizGame.PHRASEBOOK_GAME:
                    generateQuestions(favouriteResponses, gameMode);
                    break;
                case Constants.QuizGame.JSONFILE_GAME:
                    generateQuestions(fallbackResponses, gameMode);
                    break;
            }
        }

    }

    @OnClick(R.id.iv_close_game)
    public void onCloseIconClick() {
        finish();
    }


    public final void chooseGameMode() {
        nonFavouriteResponses = SynRealmManager.getInstance().fetchAll(SynonymResponse.class, createFavouriteCondition(FALSE_FLAG));
        favouriteResponses = SynRealmManager.getInstance().fetchAll(SynonymResponse.class, createFavouriteCondition(TRUE_FLAG));

        // A history source needs at least five rows; non-favourites take precedence over
        // favourites, and the bundled list is the fallback.
        if (nonFavouriteResponses != null && nonFavouriteResponses.size() > 4)
            gameMode = Constants.QuizGame.HISTORY_GAME;
        else if (favouriteResponses != null && favouriteResponses.size() > 4)
            gameMode = Constants.QuizGame.PHRASEBOOK_GAME;
        else
            gameMode = Constants.QuizGame.JSONFILE_GAME;
    }

    public final void initSpeechSynthesizer() {
        speechSynthesizer = new SpeechSynthesizer(SynPreferences.getInstance().getVoiceSpeed());
    }

    public final String stripHtml(String html) {
        // Jsoup keeps only the text content, dropping tags and decoding entities in example
        // sentences.
        return Jsoup.parse(html).text();
    }

    public final void restartGame() {
        // Resets the counter, score, collected answers and progress bar before prepareGame builds
        // the first card.
        questionIndex = 0;
        gameScore = 0;
        endGameItems.clear();
        progressBar.setProgress(0);
        prepareGame();
    }

    public void stopPlaying() {
        if (speechSynthesizer != null)
            speechSynthesizer.stopPlayback();
    }


    public final void setupRecyclerView() {
        adapter = new SynFlashcardQuizRecyclerAdapter(this, new Quizcard(), this);
        layoutManager = new LinearLayoutManager(this);
        rv_quiz.setLayoutManager(layoutManager);
        rv_quiz.setAdapter(adapter);
    }

    public final void startEndGameActivity(int numberOfPoints) {
        Intent intent = new Intent(this, EndGameActivity.class);
        intent.putExtra(scoreKey, numberOfPoints);
        LogHelper.logThis("QuizActivity", "startEndGameActivity: " + numberOfPoints);
        // endGameItems is always created as an ArrayList, which the intent extra needs.
        intent.putParcelableArrayListExtra(itemsKey, (ArrayList<? extends Parcelable>) endGameItems);
        startActivity(intent);
    }
}
