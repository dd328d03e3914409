/*
 * Runs one round of a letter-ordering word game on a custom drawing surface: the target word from
 * the game model becomes a grid of letter tiles, and the player taps or drags them into the word
 * row in the target word's letter order. Construction runs init, which picks score, penalty, hint
 * attempts and time decrement from the stored game level. setGameModel then builds every widget
 * and the 40-second countdown, and each layout pass positions them, so setGameModel has to run
 * before the view is laid out. Correct letters are appended to placedTiles and arranged by
 * presentWord, while wrong ones cost the penalty and the countdown drains the score over time.
 * Finishing the word or running out of time posts a GoToNextWordInGameEvent on the EventBus
 * carrying the score to report.
 */
package com.midalio.reverso.synonyms.game;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.events.GoToNextWordInGameEvent;
import com.midalio.reverso.synonyms.events.PlayCorrectWordEvent;
import com.midalio.reverso.synonyms.events.PlaySoundEvent;
import com.midalio.reverso.synonyms.game.game_utils.ExpandContractAnimation;
import com.midalio.reverso.synonyms.game.game_utils.GameModel;
import com.midalio.reverso.synonyms.game.game_utils.RenderSurface;
import com.midalio.reverso.synonyms.game.game_utils.RotationAnimation;
import com.midalio.reverso.synonyms.game.game_utils.TextWidget;
import com.midalio.reverso.synonyms.game.game_utils.Tile;
import com.midalio.reverso.synonyms.game.game_utils.TranslationAnimation;
import com.midalio.reverso.synonyms.game.game_utils.Widget;
import com.midalio.reverso.synonyms.game.game_utils.WidgetClickListener;
import com.midalio.reverso.synonyms.game.game_utils.WidgetDragListener;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.models.SynonymResult;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.CustomCountdownTimer;
import com.midalio.reverso.synonyms.utils.Dimensions;
import com.midalio.reverso.synonyms.utils.LimitedArrayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class Board extends RenderSurface implements WidgetClickListener, WidgetDragListener {

    /**
     * Duration in milliseconds of the long spin each grid letter makes after it is laid out.
     */
    public static final int ANIMATION_ROTATION_DURATION = 1000;
    /**
     * Shared by every instance and overwritten on each layout with the per-screen tile size;
     * release, click and drag animations scale tiles back to this value.
     */
    public static int SIZE_OF_LETTER_GRID = 150;
    /**
     * One shared generator for the random start and end tilts of grid tiles.
     */
    public static Random random = new Random();
    GameModel gameModel;
    Context context;
    int tileColor;
    /**
     * Tiles accepted into the word, in answer order; list order decides where presentWord puts
     * each tile, and its size drives the drop-slot math in onDrag.
     */
    List<Tile> placedTiles = new LinkedList<>();
    /**
     * Grid tiles, one per character of targetWord; the tile at index i carries the model's letter
     * i and index i.
     */
    Tile[] letterTiles;
    /**
     * Answer slots, one per character; their positions anchor the word row, and showCorrectWord
     * writes the answer letters into them.
     */
    Tile[] answerTiles;
    /**
     * Upper-cased search term; every placement is checked against targetWord.charAt(currentIndex).
     */
    String targetWord;
    TextWidget answerWidget;
    TextWidget bonusWidget;
    TextWidget timerWidget;
    TextWidget scoreWidget;
    String difficulty;
    int gameLevel;
    Handler handler;
    /**
     * Kept so onWordFound can cancel the delayed hint reveal if the word is finished within the
     * first 12 seconds.
     */
    Runnable layoutRunnable;
    Tile hintTile;
    /**
     * Points removed on each fifth second of the last 25 seconds while the score is positive.
     */
    int timeDecrement;
    private int textColor;
    private AnimationState animationState;
    private int score;
    private int startX;
    /**
     * Y of the word row; onClick treats a tile sitting exactly at this y as part of the word.
     */
    private int rowY;
    /**
     * Top of the letter grid: the view height minus three grid rows.
     */
    private int baseY;
    /**
     * A dragged tile released below this y goes back to its grid cell instead of joining the word.
     */
    private int dropThresholdY;
    private int tileWidth;
    private int wordTileWidth;
    /**
     * Position in targetWord of the next expected letter, which is also the count of letters
     * placed so far.
     */
    private int currentIndex;
    private int bonusCount;
    /**
     * Points lost per wrong letter and per hint letter, applied only while the score is still
     * positive.
     */
    private int penalty;
    /**
     * Floor that onWordFound raises the final score to when penalties pushed it lower.
     */
    private int minimumScore;
    /**
     * Set only when a tick reports zero seconds; onTimerFinish does nothing unless it is set.
     */
    private boolean timeUp;
    private CustomCountdownTimer countdownTimer;
    /**
     * Hint taps left; level 2 starts at zero, so its hint never places letters.
     */
    private int attemptsLeft;
    private boolean found;
    private String synonymsText;
    private boolean hintUsed;
    private boolean isRightToLeft;
    private boolean pending = false;
    /**
     * Tile size for the grid and answer slots, chosen per screen-width band in layoutBoard.
     */
    private int gridOffset;
    /**
     * Final tilt of each grid tile in grid order, reused when a dropped tile is sent home.
     */
    private List<Float> rotations = new ArrayList<Float>();
    /**
     * Letters recorded at layout time; each layout appends again, and resetLetters reads only the
     * first targetWord.length() entries, so the first layout's letters are the ones restored.
     */
    private List<String> letters = new LinkedList<String>();
    /**
     * Word-row slot under the dragged tile, or -1 when the drag never reached the area above
     * baseY; onDragEnd sends the tile home while it is still -1.
     */
    private int dragSlot = -1;
    private TextWidget synonymsWidget;

    /**
     * Each constructor runs init right after the surface is built, so the level settings are fixed
     * at construction time.
     */
    public Board(Context context) {
        super(context);
        init(context);
    }

    public Board(Context context, AttributeSet setattributtes) {
        super(context, setattributtes);
        init(context);
    }

    public Board(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * checks if is timer is stopped and resumes it if needed
     */
    private void resumeIfStopped() {
        // Resume is requested only when the timer reports it is not running.
        if (!countdownTimer.isRunning())
            countdownTimer.resumeTimer();
    }

    /**
     * Restores the original letters of the grid tiles
     */
    private void resetLetters() {
        // Writes the recorded letters back onto the grid tiles by index; it needs layoutBoard to
        // have filled letters first, which is why scheduleLetterReset delays it.
        for (int i = 0; i < targetWord.length(); i++) {
            letterTiles[i].setText(letters.get(i));
        }
    }

    /**
     * starts the countdown
     */
    private void startCountdown() {
        // starts the countdown timer from 40 seconds
        countdownTimer.startTimer();
    }

    /**
     * expands and contracts the tile
     */
    private void expandContract(final Widget tile, int size, int margin) {
        // Queues a 500 ms resize of the widget toward size on top of whatever animations it
        // already has.
        ExpandContractAnimation expandContractAnimation = new ExpandContractAnimation(tile, 500, size);
        tile.addAnimation(expandContractAnimation);

    }

    /**
     * Adds a full view of the correct word to the GUI
     */
    private void showCorrectWord(String word) {
        // Listeners get the correct word before the tiles start moving to reveal it.
        EventBus.getDefault().post(new PlayCorrectWordEvent(word));
        final int answerHalfWidth = getWidth() / 2;
        final int halfScreenHeight = getHeight() / 2;

        //create the label
        for (int i = 0; i < word.length(); i++) {
            String letter = String.valueOf(word.charAt(i));
            answerTiles[i].setText(letter);
        }

        // Greedy match: grid tile i goes to the first free answer slot holding the same letter, so
        // repeated letters land in distinct slots; for grid N,A,A,N and answer A,N,N,A, tile 0
        // takes slot 1, tile 1 slot 0, tile 2 slot 3 and tile 3 slot 2.
        boolean[] slotTaken = new boolean[answerTiles.length];
        for (int i = 0; i < word.length(); i++) {
            for (int j = 0; j < letterTiles.length; j++) {
                if (!slotTaken[j] && letterTiles[i].getText().equals(answerTiles[j].getText())) {
                    slotTaken[j] = true;
                    animateTileTo(letterTiles[i], answerTiles[j].getX(), answerTiles[j].getY(), answerTiles[j].getWidth());
                    break;
                }
            }
        }


        //label animation movement
        int x = 0;
        int y = halfScreenHeight;
        int width = getWidth();
        int height = 100;
        // The answer label spans the full width, 100 px tall, starting at the vertical middle of
        // the board.
        answerWidget.applyLayout(x, y, width, height);
        //set the label text
        answerWidget.setText("Answer: " + word);
        LogHelper.logThis("Board", "addCorrectWordView: end");


    }

    /**
     * adds bonus points view to the GUI
     */
    private void showBonusScore(final int points) {
        //create the label
        final int halfScreenHeight = getHeight() / 2;
        final int totalWidth = getWidth();
        int x = 0;
        int y = halfScreenHeight;
        int width = totalWidth;
        int height = 100;
        // Uses the same box as the answer label; onTimerFinish shows only one of the two.
        bonusWidget.applyLayout(x, y, width, height);
        //set the label text
        bonusWidget.setText("+" + points);
    }

    /**
     * Saves the placed tile in the final order
     */
    private void moveTileToEnd(Tile view) {
        // Removing before adding moves a tile that is already placed to the end instead of listing
        // it twice; presentWord then re-arranges the row.
        placedTiles.remove(view);
        placedTiles.add(view);
        presentWord();
    }


    /**
     * Makes the tile rotate and animate while moving to it's given position.
     */
    private void animateTileTo(Tile tile, int tx, int ty, int height) {
        // Stale animations are cleared first so the new ones don't mix with them; the 300 ms
        // rotation to 0 straightens the tile while the translation moves it.
        tile.cancelAllAnimations();
        RotationAnimation rotationAnimation = new RotationAnimation(tile, 300, 0);
        tile.addAnimation(rotationAnimation);
        TranslationAnimation translationAnimation = new TranslationAnimation(tile, 300, tx, ty);
        tile.addAnimation(translationAnimation);
    }

    /**
     * Offset for the words tiles.
     */
    private int getTileOffset(Tile[] answerTiles, int i) {
        // Horizontal nudge for a word slot: a third of its width for words up to five letters and
        // a sixth for longer ones, so a 120 px slot gives 40 or 20; the starting 10 is replaced in
        // both branches.
        int offset = 10;
        if (targetWord.length() <= 5)
            offset = answerTiles[i].getWidth() / 3;
        else
            offset = answerTiles[i].getWidth() / 6;
        return offset;
    }

    /**
     * Creates a synonyms text to display on the top of the screen
     *
     * @param results server response with synonyms
     */
    private String buildSynonymsText(SynonymResponse results) {
        // Create synonyms string
        StringBuilder strSynonyms = new StringBuilder("");
        // Adds the synonym of every cluster entry of every result, in order, to a LimitedArrayList
        // set to size 3, then joins whatever the list holds.
        LimitedArrayList<String> synonyms = new LimitedArrayList<String>();
        synonyms.setSize(3);
        int index;
        // enumerates through all clusters and finds all synonyms
        for (SynonymResult result : results.getResults()) {
            for (index = 0; index < result.getCluster().size(); index++) {
                // add synonyms to the list
                synonyms.add(result.getCluster().get(index).getSynonym());
            }
        }
        // joins the synonyms of the list with commas
        index = 0;
        // Joins with ", " between entries and none after the last; an empty list gives an empty
        // string.
        while (index < synonyms.size()) {
            if (index == synonyms.size() - 1) {
                strSynonyms.append(synonyms.get(index));
            } else {
                // Add to the end of the last synonyms string a comma
                strSynonyms.append(synonyms.get(index));
                strSynonyms.append(", ");
            }
            index++;
        }
        LogHelper.logThis("Board", "createSynonymsForWord: " + strSynonyms.toString());
        return strSynonyms.toString();
    }

    /**
     * formats the time string
     */
    private String padTime(long time) {
        // Pads single digits so the timer reads like 00:07, while 12 stays 12.
        String pad = "";
        if (time < 10)
            pad = "0";
        return pad + time;
    }

    /**
     * Initializes the board: It creates the grid of letters and the synonyms
     */
    private void initBoard() {
        // The target word's length sets the size of both tile arrays and the number of letters to
        // place.
        targetWord = gameModel.getEntry().getSearch().toUpperCase();
        letterTiles = new Tile[targetWord.length()];
        answerTiles = new Tile[targetWord.length()];

        // Hebrew and Arabic search codes make the word row fill from right to left.
        isRightToLeft = gameModel.getEntry().getSearchLanguageCode().equals("he") ||
                gameModel.getEntry().getSearchLanguageCode().equals("ar");


        for (int i = 0; i < targetWord.length(); i++) {
            String letter = String.valueOf(gameModel.getLetter(i));
            // The grid letter comes from the model's letter i, not from targetWord, so the grid
            // order can differ from the answer; the tile index i is what presentWord later reports
            // to the model.
            letterTiles[i] = new Tile(i, R.color.white, letter.toUpperCase(), tileColor, true, false);
            // Screens wider than 480 px and up to 768 px get a letter text size of 50.
            if (Dimensions.getScreenWidth() <=768 && Dimensions.getScreenWidth() > 480){
                letterTiles[i].setTextSize(50);
            }
            letterTiles[i].setClickListener(this);
            letterTiles[i].setDragListener(this);
            addWidget(letterTiles[i]);

            // Answer slots start blank; only showCorrectWord fills them.
            answerTiles[i] = new Tile(i, R.color.white, "", tileColor, true, false);
            addWidget(answerTiles[i]);
        }
        synonymsText = buildSynonymsText(gameModel.getEntry());
        LogHelper.logThis("Board", "initWithGameModel: " + gameModel.getEntry());

        timerWidget = new TextWidget(0, "", -1, false, true, SynUtils.convertDpToPixel(context, 20));
        addWidget(timerWidget);

        // initializes the label that presents the correct answer
        answerWidget = new TextWidget(0, "", -1, false, true, SynUtils.convertDpToPixel(context, 20));
        addWidget(answerWidget);

        //initializes the label that will show bonus points when the user
        // has found the word
        bonusWidget = new TextWidget(0, "", -1, false, true, SynUtils.convertDpToPixel(context, 20));
        addWidget(bonusWidget);

        // Index -1 marks the hint tile, which presentWord never reports; it is added now but only
        // given a position by layoutRunnable.
        hintTile = new Tile(-1, R.color.white, "Hint", tileColor, true, true);
        // Screens up to 768 px wide get a smaller hint label.
        if (Dimensions.getScreenWidth() <= 768){
            hintTile.setTextSize(25);
        }
        addWidget(hintTile);


        // Counts down 40 seconds in one-second ticks.
        countdownTimer = new CustomCountdownTimer(40 * 1000, 1000) {
            @Override
            public void onTimerTick(long millisUntilFinished) {
                // Whole seconds left, truncated, drive every check below.
                long seconds = millisUntilFinished / 1000;
                // At 37 seconds left, about three seconds in, the synonyms label is created and
                // laid out.
                if ((int) seconds == 37) {
                    layoutSynonyms();
                }
                // In the last ten seconds the timer turns colloquial_color, and the attention
                // sound plays once at the tick for ten.
                if (seconds <= 10) {
                    if (seconds == 10) {
                        EventBus.getDefault().post(new PlaySoundEvent(R.raw.attention));
                    }
                    timerWidget.setTextColor(getResources().getColor(R.color.colloquial_color));
                }
                timerWidget.setText("00:" + padTime(seconds));
                // Time drain: each tick reporting 25, 20, 15, 10, 5 or 0 seconds takes
                // timeDecrement while the score is positive, so level 1 starting at 100 with no
                // mistakes ends six ticks later at 40.
                if ((int) seconds < 26 && (int) seconds % 5 == 0 && score > 0) {
                    score = score - timeDecrement;
                    scoreWidget.setText(context.getResources().getString(R.string.KGameScore, score));
                }
                // Marks a real timeout so onTimerFinish can tell it apart from an early stop.
                if ((int) seconds == 0) {
                    timeUp = true;
                }
            }

            @Override
            public void onTimerFinish() {
                // On timeout every listener is removed so nothing more can be placed, the
                // next-word event carries the score only if the word was found, and the answer or
                // the bonus is shown.
                if (timeUp) {
                    hintTile.setClickListener(null);
                    for (int i = 0; i < letterTiles.length; i++) {
                        letterTiles[i].setClickListener(null);
                        letterTiles[i].setDragListener(null);
                    }
                    EventBus.getDefault().post(new GoToNextWordInGameEvent(found ? score : 0, targetWord, found));
                    scoreWidget.setText(context.getResources().getString(R.string.KGameScore, found ? score : 0));
                    if (!found) {
                        showCorrectWord(targetWord);
                    } else if (score > 0) {
                        showBonusScore(score);
                    }
                }
            }

        };

        // score view initialization
        scoreWidget = new TextWidget(0, "", -1, false, true);
        addWidget(scoreWidget);

        // Only levels 0 and 1 get the hint tile, revealed after 12 seconds.
        if (gameLevel == 0 || gameLevel == 1) {
            //wait for 12 seconds and show the hint tile
            handler = new Handler();
            layoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // The hint box sits at (30, 35): 150×75 on tablets, 80×40 on screens up to 720
                    // px, 180×90 otherwise.
                    if (Dimensions.isTablet(context))
                        hintTile.applyLayout(30, 35, 150, 75);
                    else {
                        if (Dimensions.getScreenWidth() <= 720){
                            hintTile.applyLayout(30,35,80,40);
                        }
                        else {
                            hintTile.applyLayout(30,35,180,90);
                        }
                    }
                    hintTile.setClickListener(new WidgetClickListener() {
                        @Override
                        public void onTouchRelease(Widget view) {

                        }

                        @Override
                        public void onTouch(Widget view) {

                        }

                        @Override
                        public void onClick(Widget view) {
                            // Every tap uses one attempt, even when none are left, and each
                            // successful hint places exactly one letter.
                            if (attemptsLeft > 0) {
                                hintUsed = true;
                                for (int i = 0; i < letterTiles.length; i++) {
                                    // The hint looks for the first grid tile not yet placed whose
                                    // letter matches the next expected letter.
                                    if (!placedTiles.contains(letterTiles[i]) && letterTiles[i].getText().equals(Character.toString(targetWord.charAt(currentIndex)))) {
                                        // The answer slot for this position is removed from the
                                        // surface, so the placed tile shows in its place.
                                        removeWidget(answerTiles[currentIndex]);
                                        // reducing score by penalty
                                        if (score > 0) {
                                            score = score - penalty;
                                            scoreWidget.setText(context.getResources().getString(R.string.KGameScore, score));
                                        }
                                        // currentIndex advances before moveTileToEnd, the tile is
                                        // locked by dropping its listeners, and placing the last
                                        // letter ends the round.
                                        currentIndex++;
                                        moveTileToEnd(letterTiles[i]);
                                        letterTiles[i].setClickListener(null);
                                        letterTiles[i].setDragListener(null);
                                        if (currentIndex == targetWord.length()) {
                                            onWordFound();
                                        }
                                        break;
                                    }
                                }
                            }
                            attemptsLeft--;
                        }
                    });
                }
            };
            // Reveals the hint 12 seconds after setGameModel, unless onWordFound cancels it first.
            handler.postDelayed(layoutRunnable, 12000);
        }
    }

    /**
     * layout the grid of letters
     */
    private void layoutBoard() {
        // The cell width starts as the view width over GRID_COLUMNS, then screens up to 720 px
        // force 120, and wider cells above 200 jump to 250.
        int width = getWidth();
        int widthOfGrid = (width / GameModel.GRID_COLUMNS);
        int tileX, tileY;
        int screenSize = Dimensions.getScreenWidth();
        if (SynUtils.getScreenWidth() <= 720){
            widthOfGrid = 120;
        }
        else if (widthOfGrid > 200){
            widthOfGrid = 250;
        }
        int widthOfTile = widthOfGrid;
        gridOffset = 0;
        int height = getHeight();
        // baseY leaves three cell rows at the bottom: height 1600 with 250 px cells gives baseY
        // 850, rowY 425 − 125 = 300 and dropThresholdY 425 + 50 = 475.
        baseY = (height - 3 * widthOfGrid);

        rowY = (int) (((double) baseY / 2) - ((double) widthOfGrid / 2));
        dropThresholdY = (int) (((double) baseY / 2) + (0.2 * widthOfGrid));

        Tile.widthInGrid = widthOfGrid;
        // The word tile width starts equal to the grid cell, and fitTileWidth shrinks it from
        // wordTileWidth when the word is too wide.
        Tile.widthInWord = (int) (widthOfGrid * 1.0);
        wordTileWidth = Tile.widthInWord;

        // Words up to four letters are centred as one row, five or six letters centre three cells,
        // longer words four; on 1080 px with 250 px cells a six-letter word starts at (1080 − 750)
        // / 2 = 165.
        if (targetWord.length() <= 4) {
            startX = (getWidth() - widthOfTile * targetWord.length()) / 2;
        } else {
            if (targetWord.length() == 5 || targetWord.length()== 6)
                startX = (getWidth() - 3*widthOfTile) / 2;
            else
                startX = (getWidth() - 4*widthOfTile) / 2;
        }

        // For each tile, the screen-width band picks gridOffset, the tile's size, and the x offset
        // gridOffset/3; tiles after index 2 of five-letter words and after index 3 of seven-letter
        // words shift half a cell right. In the seven-letter branch tileX uses the gridOffset left
        // by the previous tile, because it is assigned afterwards.
        for (int i = 0; i < targetWord.length(); i++) {
            //implementation of the display of the grid with all screen sizes
            if (screenSize <= 480) {
                if (targetWord.length() == 5 && i > 2) {
                    gridOffset = 60;
                    tileX = startX + widthOfGrid / 2 + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                }
                else if (targetWord.length() == 7 && i > 3) {
                    tileX = startX + widthOfGrid / 2 + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3 ;
                    gridOffset = 50;
                }
                else {
                    gridOffset = 60;
                    tileX = startX + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                }
            } else if (screenSize > 480 && screenSize <= 720) {
                if (targetWord.length() == 5 && i > 2) {
                    gridOffset = 80;
                    tileX = startX + widthOfGrid / 2 + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                }
                else if (targetWord.length() == 7 && i > 3) {
                    tileX = startX + widthOfGrid / 2 + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                    gridOffset = 70;
                }
                else {
                    gridOffset = 80;
                    tileX = startX + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                }
            } else if (screenSize > 720 && screenSize <= 1280) {
                if (targetWord.length() == 5 && i > 2) {
                    gridOffset = 140;
                    tileX = startX + widthOfGrid / 2 + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                }
                else if (targetWord.length() == 7 && i > 3) {
                    tileX = startX + widthOfGrid / 2 + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                    gridOffset = 110;
                }
                else {
                    gridOffset = 140;
                    tileX = startX + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                }
            } else if (screenSize > 1280 && screenSize <= 1440) {
                if (targetWord.length() == 5 && i > 2) {
                    gridOffset = 140;
                    tileX = startX + widthOfGrid / 2 + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                }
                else if (targetWord.length() == 7 && i > 3) {
                    tileX = startX + widthOfGrid / 2 + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                    gridOffset = 130;
                }
                else {
                    gridOffset = 140;
                    tileX = startX + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                }
            } else {
                if (targetWord.length() == 5 && i > 2) {
                    gridOffset = 150;
                    tileX = startX + widthOfGrid / 2 + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                }
                else if (targetWord.length() == 7 && i > 3) {
                    tileX = startX + widthOfGrid / 2 + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                    gridOffset = 130;
                }
                else {
                    gridOffset = 150;
                    tileX = startX + (i % GameModel.GRID_COLUMNS) * widthOfTile + gridOffset/3;
                }
            }
            // These shared sizes take gridOffset on every pass, so the last tile's value is the
            // one kept.
            SIZE_OF_LETTER_GRID = gridOffset;
            Tile.widthInGrid = SIZE_OF_LETTER_GRID;
            LogHelper.logThis("Board", "layoutBoard: width " + Dimensions.getScreenWidth());
            LogHelper.logThis("Board", "layoutBoard: height" + Dimensions.getScreenHeight());
            if (Dimensions.getScreenWidth() <= 480) {
                // Rows stack down from baseY by i / GRID_COLUMNS; screens up to 480 px wide sit
                // 100 px lower.
                tileY = baseY + (i / GameModel.GRID_COLUMNS) * widthOfGrid + 100;
            }
            else {
                tileY = baseY + (i / GameModel.GRID_COLUMNS) * widthOfGrid;
            }
            // Each tile flies for 300 ms from the centre of the word row to its cell; i /
            // targetWord.length() is 0 for every index here, so the start y is rowY.
            TranslationAnimation translationAnimation = new TranslationAnimation(letterTiles[i], 300,
                    getWidth() / 2, rowY + ((i / targetWord.length()) * widthOfGrid), tileX, tileY);
            letterTiles[i].addAnimation(translationAnimation);


            letterTiles[i].applyLayout(tileX, tileY, gridOffset, gridOffset);

            // The start tilt lies in [2, 21) degrees, since the factor works out to 19.
            float startRotation = ((random.nextFloat() *
                    (Math.abs(2) + Math.abs(15) + 2) + 2));

            // The end tilt offset is 1 to 30 degrees; even tiles end at 360 + offset and odd tiles
            // at 360 − offset, so neighbours lean opposite ways.
            float finishRotation = random.nextInt(30) + 1;
            RotationAnimation startRotationAnimation = new RotationAnimation(letterTiles[i], 300, startRotation);
            letterTiles[i].addAnimation(startRotationAnimation);

            letters.add(letterTiles[i].getText());
            if (i % 2 == 0) {
                float rotation = 360 + finishRotation;
                RotationAnimation rotationAnimation = new RotationAnimation(letterTiles[i], ANIMATION_ROTATION_DURATION, rotation);
                letterTiles[i].addAnimation(rotationAnimation);
                rotations.add(rotation);
            } else {
                float rotation = 360 - finishRotation;
                RotationAnimation rotationAnimation = new RotationAnimation(letterTiles[i], ANIMATION_ROTATION_DURATION, rotation);
                letterTiles[i].addAnimation(rotationAnimation);
                rotations.add(rotation);
            }
        }

        tileWidth = widthOfGrid;
        int tmpLength = targetWord.length();

        // Answer slots use fitted word widths: six letters on 1080 px with wordTileWidth 250
        // shrink to 200, then 160, so startX is (1080 − 960) / 2 = 60 plus the slot offset, with a
        // further third of the grid tile on tablets.
        for (int i = 0; i < targetWord.length(); i++) {
            if (Dimensions.isTablet(context)) {
                startX = (getWidth() - fitTileWidth(answerTiles[i]) * targetWord.length()) / 2 + letterTiles[i].getWidth() / 3 + getTileOffset(answerTiles, i);
            }
            else {
                startX = (getWidth() - fitTileWidth(answerTiles[i]) * targetWord.length()) / 2 + getTileOffset(answerTiles, i);
            }
            // Right to left, slot i is drawn at position length − 1 − i counting from the left
            // edge.
            if (isRightToLeft && tmpLength >= 0) {
                tileX = startX + (tmpLength - 1) * fitTileWidth(answerTiles[i]);
                tmpLength--;
            } else {
                tileX = startX + fitTileWidth(answerTiles[i]) * i;
            }

            float startRotation = ((random.nextFloat() *
                    (Math.abs(2) + Math.abs(15)) + 2));
            if (Dimensions.getScreenWidth() <= 480) {
                // The answer row sits 50 px below rowY on screens up to 480 px and 100 px below
                // otherwise.
                tileY = rowY + ((i / targetWord.length()) * widthOfGrid) + 50;
            }
            else {
                tileY = rowY + ((i / targetWord.length()) * widthOfGrid) + 100;
            }
            // alignment of answer tiles
            answerTiles[i].applyLayout(tileX, tileY, gridOffset, gridOffset);
        }

        // Determines the size and position of timer widget
        if (Dimensions.getScreenWidth() <= 480) {
            // The timer strip spans the top of the board, half a cell tall, 30 px lower on small
            // screens.
            timerWidget.applyLayout(0, 30, getWidth(), widthOfGrid / 2);
        }
        else {
            timerWidget.applyLayout(0, 0, getWidth(), widthOfGrid / 2);
        }
        // Shows the full 40 seconds before the first tick arrives.
        timerWidget.setText("00:" + String.valueOf(padTime(40)));

        scoreWidget.setText(context.getResources().getString(R.string.KGameScore, score));


    }


    /**
     * Draws the synonyms on the top of the board
     */
    private void layoutSynonyms() {
        // Builds a new label on each call, at 15 dp text on screens up to 480 px and 20 dp
        // otherwise.
        if (Dimensions.getScreenWidth()<= 480) {
            synonymsWidget = new TextWidget(textColor, synonymsText, -1, false, true, SynUtils.convertDpToPixel(context, 15));
        }
        else {
            synonymsWidget = new TextWidget(textColor, synonymsText, -1, false, true, SynUtils.convertDpToPixel(context, 20));
        }
        addWidget(synonymsWidget);
        int x, y, width;
        if (Dimensions.getScreenWidth() <= 480) {
            x = 0;
            // Y comes from rowY, tileWidth and gridOffset; on a wider screen rowY 300, tileWidth
            // 250 and gridOffset 150 give 150 + 50 − 50 + 60 = 210, and a height of 83.
            y = (rowY /2) + (tileWidth/5) - gridOffset/3 - (tileWidth/2) + 10;
            width = getWidth();
            int height = tileWidth/6;
            synonymsWidget.applyLayout(x, y, width, height);
        }
        else {
            x = 0;
            y = (rowY /2) + (tileWidth/5) - gridOffset/3 + 60;
            width = getWidth();
            int height = tileWidth/3;
            synonymsWidget.applyLayout(x, y, width, height);
        }
        // Clears any animation on the new label so it appears in place.
        synonymsWidget.cancelAllAnimations();

    }

    /**
     * Wraps up the round once the word is found: stops the timer, shows the bonus and records the result
     */
    private void onWordFound() {
        // Cancels a pending hint reveal so the hint can't appear after the round is over.
        if (handler != null && layoutRunnable != null) {
            handler.removeCallbacks(layoutRunnable);
        }
        hintTile.setClickListener(null);
        found = true;
        // stops the countdown timer
        countdownTimer.stopTimer();

        // Level 0 starts at 50 with penalty 5: seven wrong letters would reach 15, which is raised
        // to the floor of 20.
        if (score < minimumScore) score = minimumScore;
        showBonusScore(score);

        // found was just set, so the title is "found", or "found with hint" after a hint tap.
        String found_title = found ? "found" : "notfound";
        if (found && hintUsed) {
            hintUsed = false;
            found_title += " with hint";
        }
        // Difficulty is read from preferences now rather than from gameLevel; any other level
        // keeps the earlier value.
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
        // Records labels such as "found with hint/<language code>/easy".
        SYNAnalytics.getInstance().recordGameEvent("card", found_title + "/" + gameModel.getEntry().getSearchLanguageCode() + "/" + difficulty, 0);
        EventBus.getDefault().post(new GoToNextWordInGameEvent(score, targetWord, found));
        LogHelper.logThis("Board", "wordWasFound: end");
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every layout pass runs layoutBoard again, restarting the entry animations and appending
        // to letters and rotations, and then schedules the letter reset.
        super.onLayout(changed, left, top, right, bottom);
        layoutBoard();
        scheduleLetterReset();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w, h, width, height;
        //is the width to height ratio less than 1.4?
        w = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        h = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Caps the aspect ratio at 1.4: a 1000×1200 spec (ratio 1.2) measures as 857×1200, while
        // taller specs keep their size.
        if ((double) h / w < 1.4) {
            height = h;
            width = (int) (h / 1.4);
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(w, h);
        }
    }

    /**
     * initialize the board's state for the current game level
     *
     * @param context the ui context
     */
    public void init(Context context) {

        currentIndex = 0;
        bonusCount = 0;
        this.context = context;
        gameLevel = SynPreferences.getInstance().getGameLevel();
        // Per-level table: level 0 is 2 hints, 50 points, penalty 5, floor 20, drain 5; each
        // harder level doubles the points and costs. Any other level leaves these fields at zero.
        switch (gameLevel) {
            case 0:
                attemptsLeft = 2;
                score = 50;
                penalty = 5;
                minimumScore = 20;
                timeDecrement = 5;
                break;
            case 1:
                attemptsLeft = 1;
                score = 100;
                penalty = 10;
                minimumScore = 40;
                timeDecrement = 10;
                break;
            case 2:
                attemptsLeft = 0;
                score = 200;
                penalty = 20;
                minimumScore = 60;
                timeDecrement = 20;
                break;
        }
        Resources res = getResources();
        tileColor = res.getColor(R.color.colorPrimary);
        textColor = res.getColor(R.color.colorPrimary);
        // The background uses the same colorPrimary as the tiles.
        setBackgroundColor(textColor);
        timeUp = false;
    }


    @Override
    public void onTouch(Widget view) {

        // On press the tile grows to twice gridOffset; onTouchRelease shrinks it back to
        // SIZE_OF_LETTER_GRID.
        view.cancelAllAnimations();
        expandContract(view, gridOffset * 2, gridOffset);

        LogHelper.logThis("Board", "onTouch: end");
    }

    @Override
    public void onTouchRelease(Widget view) {

        Tile tileView = (Tile) view;
        tileView.cancelAllAnimations();
        expandContract(tileView, SIZE_OF_LETTER_GRID, gridOffset);
        LogHelper.logThis("Board", "onTouchRelease: end");
    }

    @Override
    public void onClick(Widget view) {

        Tile tileView = (Tile) view;

        // A tile whose y is exactly rowY counts as part of the word and goes back to its grid
        // cell.
        if (view.getY() == (rowY)) {
            /**
             * moved out of the word
             */
            removeFromWord(tileView);
            animateTileTo(tileView, tileView.mPositionInGrid_x, tileView.mPositionInGrid_y, Tile.widthInGrid);
        } else {
            // Otherwise the tile's letter must equal the next expected letter; a match advances
            // currentIndex, joins the word and is locked against further taps and drags.
            if (tileView.getText().equals(Character.toString(targetWord.charAt(currentIndex)))) {

                currentIndex++;
                moveTileToEnd(tileView);
                tileView.setClickListener(null);
                tileView.setDragListener(null);
                //also - we've done guess correctly
                if (currentIndex == targetWord.length()) {
                    onWordFound();
                    expandContract(view, SIZE_OF_LETTER_GRID, SIZE_OF_LETTER_GRID);
                } else {
                    EventBus.getDefault().post(new PlaySoundEvent(R.raw.correct));
                    expandContract(view, SIZE_OF_LETTER_GRID, SIZE_OF_LETTER_GRID);
                }
                animationState = AnimationState.CONTRACTING;
            } else {

                // reducing score by penalty
                if (score > 0) {
                    score = score - penalty;
                    scoreWidget.setText(context.getResources().getString(R.string.KGameScore, score));
                }
                EventBus.getDefault().post(new PlaySoundEvent(R.raw.wrong));
                expandContract(tileView, SIZE_OF_LETTER_GRID, SIZE_OF_LETTER_GRID);
                //wrong letter
            }
        }

        LogHelper.logThis("Board", "onClick: ended");
    }

    @Override
    public void onDragStart(Widget it) {

        // A new drag forgets the last slot and pulls the tile out of the word if it was placed, so
        // the row re-arranges.
        animationState = AnimationState.NONE;

        dragSlot = -1;
        removeFromWord((Tile) it);
        LogHelper.logThis("Board", "onDragStart: ended");
    }

    @Override
    public void onDrag(Widget it, int dx, int dy) {

        Tile tile = (Tile) it;
        tile.setX(dx);
        tile.setY(dy);

        // Slots are computed only while the tile is above the grid top.
        if (dy < baseY) {
            animationState = AnimationState.NONE;
        }
        if (dy < baseY) {
            // The row is centred on the view, one word width per placed tile: at 1080 px, width
            // 160 and two tiles it spans 380 to 700, and dx 500 gives (500 − 300) / 160 = slot 1.
            int startPoint = (int) ((getWidth() / 2) - (((double) Tile.widthInWord / 2.0f) * placedTiles.size()));
            int endPoint = (Tile.widthInWord * placedTiles.size()) + startPoint;

            int slot;
            if (dx < startPoint) {
                slot = 0;
            } else if (dx > endPoint) {
                slot = placedTiles.size();
            } else {
                slot = (int) (dx - (startPoint - ((double) Tile.widthInWord / 2.0f))) / Tile.widthInWord;
            }

            // The row is re-arranged only when the slot changes, not on every move.
            if (slot != dragSlot) {
                dragSlot = slot;
                presentWord();
            }
        }
        // Pulses the tile back to SIZE_OF_LETTER_GRID on every drag event.
        expandContract(it, SIZE_OF_LETTER_GRID, SIZE_OF_LETTER_GRID);
        LogHelper.logThis("Board", "onDrag: end");
    }


    /**
     * Shrinks the word tile width until the whole word fits into the board's width
     *
     * @return the width of a word tile
     */
    private int fitTileWidth(Tile widget) {

        // Restarts from wordTileWidth on each call and shrinks by 20%, truncated to int, until the
        // whole word fits the view width; the result is also left in the shared Tile.widthInWord.
        Tile.widthInWord = wordTileWidth;
        while ((targetWord.length() * Tile.widthInWord) > getWidth()) {
            Tile.widthInWord *= 0.80;
        }

        return Tile.widthInWord;
    }

    @Override
    public void onDragEnd(Widget it) {

        Tile tile = (Tile) it;

        // Drops the drag shadow before deciding where the tile goes.
        tile.setShadow(0, 0);
        tile.cancelAllAnimations();
        expandContract(it, SIZE_OF_LETTER_GRID, SIZE_OF_LETTER_GRID);
        // The tile goes home when released below dropThresholdY or when it never reached the area
        // above baseY.
        if (it.getY() > dropThresholdY || dragSlot == -1) {

            /**
             * Put the tile back in its original place
             */
            removeFromWord(tile);
            // Finds the tile's own stored tilt, since a tile's index equals its position in
            // letterTiles, and spins it back to that tilt plus 360.
            for (int i = 0; i < rotations.size(); i++) {
                if (i == tile.getIndex()) {
                    animateTileTo(tile, tile.mPositionInGrid_x, tile.mPositionInGrid_y, Tile.widthInGrid);
                    float rotation = 360 + rotations.get(i);
                    RotationAnimation rotationAnimation = new RotationAnimation(letterTiles[i], 300, rotation);
                    tile.addAnimation(rotationAnimation);
                }
            }
            animationState = AnimationState.EXPANDING;
        } else {


            // Acceptance depends only on the letter, not on the slot dropped into; an accepted
            // tile always goes to the end of the word.
            if (tile.getText().equals(Character.toString(targetWord.charAt(currentIndex)))) {
                currentIndex++;
                moveTileToEnd(tile);
                tile.setClickListener(null);
                tile.setDragListener(null);
                //also - we've done guess correctly
                if (currentIndex == targetWord.length()) {
                    onWordFound();
                } else {
                    EventBus.getDefault().post(new PlaySoundEvent(R.raw.correct));
                }
                animationState = AnimationState.CONTRACTING;
            } else {
                EventBus.getDefault().post(new PlaySoundEvent(R.raw.wrong));
                // A wrong letter leaves the word, flies home and costs one penalty while the score
                // is positive.
                removeFromWord(tile);
                expandContract(tile, SIZE_OF_LETTER_GRID, SIZE_OF_LETTER_GRID);
                animateTileTo(tile, tile.mPositionInGrid_x, tile.mPositionInGrid_y, Tile.widthInGrid);

                // reducing score by penalty on wrong letters
                if (score > 0) {
                    score = score - penalty;
                    scoreWidget.setText(context.getResources().getString(R.string.KGameScore, score));
                }
                animationState = AnimationState.EXPANDING;
                //wrong letter
            }
        }
        expandContract(it, SIZE_OF_LETTER_GRID, SIZE_OF_LETTER_GRID);
        LogHelper.logThis("Board", "onDragEnd: ended");
    }

    /**
     * Presents the word in the top of the grid by changing the positioning and animations of the tiles
     */
    private void presentWord() {


        // Arranges placedTiles in answer-row positions with the same formula as layoutBoard's
        // answer slots, then reports the placed tiles' grid indexes to the model.
        java.util.List<Integer> indexes = new LinkedList<Integer>();
        int tmpLength = targetWord.length();
        for (int i = 0; i < placedTiles.size(); i++) {
            Tile tile = placedTiles.get(i);
            int tileX;
            startX = (getWidth() - fitTileWidth(answerTiles[i]) * targetWord.length()) / 2 + getTileOffset(answerTiles, i);

            // Right to left, the first placed tile takes the rightmost slot and each later tile
            // moves one slot left.
            if (isRightToLeft && tmpLength >= 0) {
                tileX = startX + (tmpLength - 1) * fitTileWidth(answerTiles[i]);
                tmpLength--;
            } else {
                tileX = startX + fitTileWidth(answerTiles[i]) * i;
            }

            // height of words tiles must vary depending on screen width sizes
            int tileY;
            if (Dimensions.getScreenWidth() <= 480) {
                // i / targetWord.length() is 0 for every index here, so y is rowY plus 50 or 100.
                tileY = rowY + (Tile.widthInWord * (i / targetWord.length())) + 50;
            }
            else {
                tileY = rowY + (Tile.widthInWord * (i / targetWord.length())) + 100;
            }

            LogHelper.logThis("Board", "presentWord: here added finalTitlewidth/5");
            // alignment of word's tiles
            if (Dimensions.isTablet(context)) {
                // Tablets shift each word tile right by a fifth of a grid cell.
                animateTileTo(tile, tileX + tileWidth/5, tileY, Tile.widthInWord);
            }
            else {
                animateTileTo(tile, tileX, tileY, Tile.widthInWord);
            }
            if (tile.getIndex() >= 0) {
                indexes.add(tile.getIndex());
            }
        }

        // Sorting hands the model the set of used grid positions, not the order they were placed
        // in.
        Collections.sort(indexes);

        gameModel.setWord(indexes);

        LogHelper.logThis("Board", "presentWord: called ");
    }

    /**
     * removes tiles from word's grid
     */
    private void removeFromWord(Tile view) {

        // Removing a tile that isn't in the word leaves the list unchanged, but the row is
        // re-arranged anyway.
        placedTiles.remove(view);
        presentWord();
    }

    /**
     * sets the game model, builds the board and plays the new word sound
     */
    public void setGameModel(GameModel gameModel) {
        // Builds every widget and the countdown; this has to happen before the first layout and
        // before any timer call.
        this.gameModel = gameModel;
        initBoard();
        EventBus.getDefault().post(new PlaySoundEvent(R.raw.newword));
    }

    /**
     * The countdown begins one second after this call.
     */
    public void startTimer() {
        //starts the countdown animation after 1 second
        new Handler().postDelayed(this::startCountdown, 1000);
    }

    /**
     * Resumes 1.1 seconds after the call, and only if the timer is not already running.
     */
    public void resumeTimer() {
        // resumes the countdown animation after 1.1 seconds
        new Handler().postDelayed(this::resumeIfStopped, 1100);
    }

    /**
     * Depends on setGameModel, since the countdown is created in initBoard.
     */
    public void pauseTimer() {
        countdownTimer.pauseTimer();
    }

    public void stopTimer() {
        countdownTimer.stopTimer();
    }

    /**
     * schedules when the letters should be reset
     */
    private void scheduleLetterReset() {
        //delays for 0.5 seconds before resetting the letters to original position
        Handler handler = new Handler();
        // The delay lets layoutBoard record the letters before they are written back.
        handler.postDelayed(this::resetLetters, 500);
    }

    /**
     * Phase the touch and drag handlers record for the current tile animation.
     */
    public enum AnimationState {
        NONE,
        EXPANDING,
        CONTRACTING;

        /**
         * Returns a new array on each call, so callers may change it.
         */
        public static AnimationState[] allStates() {
            return new AnimationState[]{NONE, EXPANDING, CONTRACTING};
        }
    }


}
