/*
 * Runs one round of a letter-ordering word game: the target word's letters fill a row of answer
 * slots, and the same letters, shuffled, fill a row of rotated tiles that the player taps or drags
 * back in order. onCreateView reads density and screen width, then setUpListeners sets the
 * difficulty values and calls createGame, which fills slots and tiles, starts the intro
 * animations, schedules the hint button on easy and normal, and starts a 40-second countdown one
 * second later. Each correct tile moves currentIndex forward, leaves bottomViews and answerViews,
 * and flies onto its slot, while wrong tiles, hints and timer ticks lower score. The round ends in
 * finishGame, or in the timer's finish handler after time runs out, and both post a
 * GoToNextWordInGameEvent on the EventBus.
 */
package com.midalio.reverso.synonyms.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.enums.ScreenWidth;
import com.midalio.reverso.synonyms.events.GoToNextWordInGameEvent;
import com.midalio.reverso.synonyms.events.PlaySoundEvent;
import com.midalio.reverso.synonyms.events.RephraseCallEvent;
import com.midalio.reverso.synonyms.game.game_utils.GameAnimations;
import com.midalio.reverso.synonyms.game.game_utils.TextViewClickListener;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.models.SynonymResult;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.CustomCountdownTimer;
import com.midalio.reverso.synonyms.utils.Dimensions;
import com.midalio.reverso.synonyms.utils.LimitedArrayList;
import com.midalio.reverso.synonyms.utils.views.CustomTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class GameFragment extends Fragment implements TextViewClickListener, GameAnimations.AnimListener {

    /**
     * Index in targetWord of the next letter the player must place; checkLetter and the hint
     * button move it forward by one, and it reaches targetWord.length() when the word is complete.
     */
    public int currentIndex;
    /**
     * Letter count set by populateLetters; applySizeForWidth uses it to pick smaller sizes for
     * seven-letter words.
     */
    public int wordLength = 0;
    /**
     * Set to true only in finishGame; the timer's finish handler uses it to choose between
     * reporting the score and reporting 0 with the answer shown.
     */
    public boolean gameOver;
    /**
     * Set to false in setUpListeners and to true only on the tick that reports 0 seconds;
     * onTimerFinish does nothing unless that tick has run.
     */
    public boolean timerRunning;
    /**
     * Lowest score finishGame will report, set per difficulty in setUpListeners.
     */
    public int minScore;
    /**
     * Difficulty read from preferences: 0, 1 or 2, per the comments in setUpListeners.
     */
    public int gameLevel;
    /**
     * Difficulty label that finishGame appends to the analytics event.
     */
    public String difficulty;
    /**
     * Search word and its synonym results; must be set through setSynonym before onCreateView, or
     * the screen is left at once.
     */
    public SynonymResponse synonym;
    /**
     * Where the current touch began, written on ACTION_DOWN by whichever tile was pressed and
     * compared on ACTION_MOVE to detect a drag.
     */
    public float touchDownX, touchDownY;
    /**
     * True for the "he" and "ar" language codes; createGame uses it to choose the layout
     * direction.
     */
    public boolean rtl;
    /**
     * Search word in lower case; every letter check compares against it.
     */
    public String targetWord;
    /**
     * Up to three synonyms joined by commas, shown when the countdown reaches 37 seconds.
     */
    public String synonymText;
    /**
     * Tile being dragged, kept here because startDrag is given no local state, so the drop handler
     * reads the tile from this field.
     */
    public TextView draggedWidget;
    /**
     * True from ACTION_DOWN until a drag starts; ACTION_UP counts as a tap only while it is still
     * true.
     */
    public boolean canDrag;
    /**
     * Handler and runnable that reveal the hint button after a delay; finishGame removes the
     * runnable so the button cannot appear after the round ends.
     */
    public Handler hintHandler;
    public Runnable hintRunnable;
    public boolean hintUsed;
    /**
     * Starts at the difficulty's value and only goes down: wrong letters, hints and late timer
     * ticks each subtract a penalty.
     */
    public int score;
    public CustomCountdownTimer timer;
    /**
     * Holds an event with the same values as the last GoToNextWordInGameEvent posted.
     */
    public GoToNextWordInGameEvent nextWordEvent;
    @BindView(R.id.tv_correct_answer)
    TextView tvCorrectAnswer;
    @BindView(R.id.tv_single_game_score)
    TextView tvSingleGameScore;
    public View rootView;
    public int offsetY = 0;
    /**
     * Screen density factor, read in onCreateView before computeOffsetY and applySizeForWidth use
     * it.
     */
    public float density = 0;
    @BindView(R.id.btn_hint)
    Button btnHint;
    @BindView(R.id.tv_game_synonyms)
    TextView tvGameSynonyms;
    /**
     * Answer slots still waiting for a letter; removeFromAnswers drops one per placed letter, and
     * animateMatches and fadeOutAnswers work on what remains.
     */
    public List<TextView> answerViews;
    public Iterator<TextView> answerIterator;
    /**
     * Tiles not yet placed; animateLetterToSlot removes each tile it is given, so the hint button
     * and animateMatches only search tiles that are left.
     */
    public List<CustomTextView> bottomViews;
    /**
     * Half the display height in pixels, computed in onCreateView.
     */
    public float halfScreenHeight;
    /**
     * Hints left: 2 on easy, 1 on normal, 0 on hard; each hint button click lowers it.
     */
    public int hintLevel;
    @BindView(R.id.middle)
    View middleView;
    @BindView(R.id.layoutGame)
    View layoutGame;
    @BindView(R.id.txt_counter)
    TextView tvCounter;
    @BindView(R.id.board)
    RelativeLayout boardLayout;
    /**
     * Answer slots indexed by letter position, so answerSlots[currentIndex] is where the next
     * correct letter goes; only the first wordLength entries are filled.
     */
    public TextView[] answerSlots = new TextView[7];
    /**
     * Tiles in use for this word; the timer's finish handler clears their touch listeners,
     * skipping empty entries.
     */
    public TextView[] letterSlots = new TextView[7];
    /**
     * Both are a tenth of the starting score, e.g. 100 / 10 = 10 on normal.
     */
    public int tickPenalty, wrongPenalty;
    public final float dpBase = 10f;
    /* Answer elements */
    @BindView(R.id.tv_answ_letter_1)
    TextView tvAnswLetter1;
    @BindView(R.id.tv_answ_letter_2)
    TextView tvAnswLetter2;
    @BindView(R.id.tv_answ_letter_3)
    TextView tvAnswLetter3;
    @BindView(R.id.tv_answ_letter_4)
    TextView tvAnswLetter4;
    @BindView(R.id.tv_answ_letter_5)
    TextView tvAnswLetter5;
    @BindView(R.id.tv_answ_letter_6)
    TextView tvAnswLetter6;
    @BindView(R.id.tv_answ_letter_7)
    TextView tvAnswLetter7;
    /* LETTERS  */
    @BindView(R.id.tv_letter_1)
    CustomTextView tvLetter1;
    @BindView(R.id.tv_letter_2)
    CustomTextView tvLetter2;
    @BindView(R.id.tv_letter_3)
    CustomTextView tvLetter3;
    @BindView(R.id.tv_letter_4)
    CustomTextView tvLetter4;
    @BindView(R.id.tv_letter_5)
    CustomTextView tvLetter5;
    @BindView(R.id.tv_letter_6)
    CustomTextView tvLetter6;
    @BindView(R.id.tv_letter_7)
    CustomTextView tvLetter7;
    @BindView(R.id.tv_letter_8)
    CustomTextView tvLetter8;
    /**
     * Width bucket set by classifyScreenWidth; it stays NOT_SET until then, and applySizeForWidth
     * changes no sizes for NOT_SET.
     */
    public ScreenWidth screenSizeClass = ScreenWidth.NOT_SET;

    /**
     * Does nothing; tile input goes through LetterTouchListener.
     */
    @Override
    public void onLongClick(TextView v) {

    }

    /**
     * Wires input for the board and all eight tiles, sets the difficulty values, then starts the
     * round, so it must run after the views are bound.
     */
    private void setUpListeners() {

        boardLayout.setOnDragListener(new CustomDragListener());

        tvLetter1.setOnTouchListener(new LetterTouchListener(tvLetter1));
        tvLetter2.setOnTouchListener(new LetterTouchListener(tvLetter2));
        tvLetter3.setOnTouchListener(new LetterTouchListener(tvLetter3));
        tvLetter4.setOnTouchListener(new LetterTouchListener(tvLetter4));
        tvLetter5.setOnTouchListener(new LetterTouchListener(tvLetter5));
        tvLetter6.setOnTouchListener(new LetterTouchListener(tvLetter6));
        tvLetter7.setOnTouchListener(new LetterTouchListener(tvLetter7));
        tvLetter8.setOnTouchListener(new LetterTouchListener(tvLetter8));

        // A level outside 0 to 2 matches no case, so hintLevel, score, penalties and minScore keep
        // their current values, which are 0 on a new fragment.
        gameLevel = SynPreferences.getInstance().getGameLevel();

        switch (gameLevel) {
            case 0: // IF SELECTED GAME IS EASY
                hintLevel = 2;
                score = 50;
                tickPenalty = score / 10;
                wrongPenalty = score / 10;
                minScore = 20;
                break;
            case 1: // IF GAME IS NORMAL
                hintLevel = 1;
                score = 100;
                tickPenalty = score / 10;
                wrongPenalty = score / 10;
                minScore = 40;

                break;
            case 2: // IF GAME IS HARD
                hintLevel = 0;
                score = 200;
                tickPenalty = score / 10;
                wrongPenalty = score / 10;
                minScore = 60;
                break;
        }

        timerRunning = false;

        // With no word to play, the back press is posted to run later rather than inside
        // onCreateView, and the activity is checked again because the fragment may have detached
        // by the time it runs.
        if (synonym != null)
            createGame(synonym);
        else if (getActivity() != null)
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity()!=null) {
                        getActivity().onBackPressed();
                    }
                }
            });

    }

    /**
     * Hands the fragment and the answer slots to GameAnimations to animate the top row.
     */
    public final void animateTopTexts() {
        GameAnimations.animateTopTextsViews(this, answerViews, true);
    }

    public final void rotateBottomLetters() {
        GameAnimations.rotateToAngle(bottomViews, false);
    }

    public TextView getDraggendWidget() {
        return draggedWidget;
    }

    public void setDraggendWidget(TextView widget) {
        this.draggedWidget = widget;
    }

    public final void rotateLetter(TextView tv, float angle, boolean phaseOut) {
        GameAnimations.rotate(tv, angle, phaseOut);
    }

    public final void popView(TextView view) {
        GameAnimations.scaleUp(view);
    }

    /**
     * The state decides the board: after 250 ms every descendant of the board is enabled when it
     * is true and disabled when it is false.
     */
    @Override
    public void onAnimStartListener(final boolean state) {
        LogHelper.logThis("GameFragment", "Animation State: " + state);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enableDisableViewGroup(boardLayout, state);
            }
        }, 250);
    }

    /**
     * One instance per tile; it turns a press and release into a tap and a press and move of more
     * than 10 pixels into a drag.
     */
    public final class LetterTouchListener implements View.OnTouchListener, View.OnLongClickListener {
        public TextView mTV;

        public LetterTouchListener(TextView textView) {
            mTV = textView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Masking leaves only the action code, without the pointer index bits, so the cases
            // match for every pointer.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                // These fields belong to the fragment and are shared by all tiles, so the most
                // recent press on any tile wins.
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    canDrag = true;
                    Log.d("GameFragment", "onTouch: action down");
                    break;
                case MotionEvent.ACTION_BUTTON_PRESS:
                    LogHelper.logThis("GameFragment", "BUTTON PRESS CALLED");
                    break;
                case MotionEvent.ACTION_MOVE:

                    if (!canDrag) break;

                    // Example: pressed at (20, 30) and moved to (25, 42) gives deltaX 5 and deltaY
                    // 12; 12 exceeds 10, so a drag starts.
                    float deltaX = Math.abs(touchDownX - event.getX());
                    float deltaY = Math.abs(touchDownY - event.getY());

                    final int threshold = 10;
                    if (deltaX > threshold || deltaY > threshold) {

                        // The drag carries the tile's letter as plain text, the only MIME type
                        // CustomDragListener accepts on ACTION_DRAG_STARTED.
                        ClipData temp = ClipData.newPlainText("value", mTV.getText());
                        setDraggendWidget(mTV);
                        mTV.startDrag(temp, new View.DragShadowBuilder(mTV), null, 0);
                        // Clearing the flag stops later moves from starting a second drag and
                        // stops the following ACTION_UP from counting as a tap.
                        canDrag = false;
                        Log.d("GameFragment", "onTouch: ACTION MOVE");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!canDrag) // a drag has started, so this is not a click
                        break;
                    onClick(mTV);
                    break;
            }

            // Consuming every event keeps the move and up events of this gesture coming to this
            // listener.
            return true;
        }

        @Override
        public boolean onLongClick(View v) {
            LogHelper.logThis("GameFragment", "LONG DETECTED");
            return false;
        }
    }

    /**
     * Attached to the board, so drops anywhere on the board reach it; only ACTION_DROP leads to a
     * letter check.
     */
    public class CustomDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent e) {
            //Handle Drag Event type
            switch (e.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Returning false here means the board receives no further events for this
                    // drag.
                    if (e.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        Log.d("ACTION", "START");
                        return true;
                    } else
                        return false;
                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.d("ACTION", "ENTERED");
                    v.invalidate();
                    return true;
                case DragEvent.ACTION_DRAG_LOCATION:

                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    Log.d("ACTION", "EXITED");
                    break;
                case DragEvent.ACTION_DROP:
                    // The tile comes from the field set when the drag began, not from the event.
                    dropLetter((CustomTextView) getDraggendWidget(), e.getY());

                    Log.d("ACTION", "DROP");
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    Log.d("ACTION", "ENDED");
                    break;
                default:
                    // Any other action reports that it was not handled.
                    return false;
            }
            return true;
        }
    }

    /**
     * A drop counts only when its y is at or above the score text's y; lower drops are ignored and
     * the tile stays on the board. Example: score text at y 400 and drop at y 350 leads to a
     * check, drop at y 450 does not.
     */
    public final void dropLetter(CustomTextView letterView, float y) {

        if (y <= tvSingleGameScore.getY())
            checkLetter(letterView);
    }

    // Vertical offset by screen width, density and height; the letter flight, in the overlay's own
    // coordinates, does not use it
    public final void computeOffsetY(){
        // The width buckets match classifyScreenWidth, and density and height then pick a dp value
        // that dpToPx converts to pixels. Example: width 1080, density 3, height 1920 gives
        // dpToPx(5).
        LogHelper.logThis("GameFragment", "Density: " + density);

        int width = screenWidth(), height = screenHeight();

        if (width <= 480) {

            // Below density 1.5 the value is 22 raw pixels, with no dp conversion.
            if (density < 1.5) {
                offsetY = 22;
            } else {
                offsetY = dpToPx(-10);
            }
        } else if (width > 480 && width <= 720)
            offsetY = dpToPx(5);
        else if (width > 720 && width <= 1280)
        {
            // Density 3 or more here; a height of exactly 1920 still counts as in range because
            // this test uses <=.
            if (density >= 3)
            {
                if (height > 1790 && height <= 1920)
                    offsetY = dpToPx(5);
                else
                    offsetY = dpToPx(10);
            } else if (density > 2 && density < 3)
            {
                // This test excludes 1920, so density 2.75 at height 1920 gets dpToPx(17) instead
                // of dpToPx(10).
                if (height > 1790 && height < 1920)
                    offsetY = dpToPx(10);
                else
                    offsetY = dpToPx(17);
            } else if (density <= 2)
            {
                if (height < 1200) {
                    offsetY = dpToPx(0);
                } else if (height > 1790 && height < 1920)
                {
                    offsetY = dpToPx(32);
                } else
                {
                    offsetY = dpToPx(37);
                }
            }
        } else if (width > 1280 && width <= 1440) {
            // Densities between 2 and 3.5 fall through to the final else, where the in-range
            // height gives the larger value, the reverse of the other branches.
            if (density >= 4) {
                if (height >= 1900 && height < 2600)
                    offsetY = dpToPx(6);
                else
                    offsetY = dpToPx(12);
            } else if (density >= 3.5 && density < 4) {

                if (height >= 1800 && height < 2600)
                    offsetY = dpToPx(11);
                else
                    offsetY = dpToPx(17);
            } else if (density <= 2) {
                if (height >= 1800 && height < 2600)
                    offsetY = dpToPx(20);
                else
                    offsetY = dpToPx(25);
            } else
            {
                if (height >= 1800 && height < 2600)
                    offsetY = dpToPx(20);
                else
                    offsetY = dpToPx(12);
            }
        } else if (width > 1440)
            offsetY = dpToPx(45);
    }

    /**
     * Upper bounds are inclusive: 480 is SMALL, 720 is SMALL_TO_MEDIUM, and 1080 falls in
     * MEDIUM_TO_LARGE.
     */
    public final void classifyScreenWidth() {
        final int widthPixels = screenWidth();

        if (widthPixels <= 480) {
            screenSizeClass = ScreenWidth.SMALL;
        } else if (widthPixels > 480 && widthPixels <= 720) {
            screenSizeClass = ScreenWidth.SMALL_TO_MEDIUM;
        } else if (widthPixels > 720 && widthPixels <= 1280) {
            screenSizeClass = ScreenWidth.MEDIUM_TO_LARGE;
        } else if (widthPixels > 1280 && widthPixels <= 1440) {
            screenSizeClass = ScreenWidth.LARGE_TO_EXTRA_LARGE;
        } else
            screenSizeClass = ScreenWidth.EXTRA_LARGE_TO_VERY_LARGE;

        LogHelper.logThis("GameFragment", "Width of the screen: " + widthPixels + "Enum is: " + screenSizeClass.name());
    }

    /**
     * Sizes change only for seven-letter words, SMALL screens or the widest class; other cases
     * keep the layout's own sizes. Each call passes one list and null for the other because
     * applySizes handles only one list per call.
     */
    public final void layoutLetters(List<TextView> answerWords, List<CustomTextView> layoutLetters, int wordLength) {

        if (wordLength == 7) {
            applySizeForWidth(answerWords, null);
            applySizeForWidth(null, layoutLetters);
        } else if (screenSizeClass == ScreenWidth.SMALL) {

            applySizeForWidth(answerWords, null);
            applySizeForWidth(null, layoutLetters);
            LogHelper.logThis("GameFragment", "Number of letters: " + wordLength);

        } else if (screenSizeClass == ScreenWidth.EXTRA_LARGE_TO_VERY_LARGE) {

            applySizeForWidth(answerWords, null);
            applySizeForWidth(null, layoutLetters);
        }
    }

    /**
     * Picks a box size in pixels and a text size for the current width class; SMALL_TO_MEDIUM and
     * NOT_SET change nothing. Example: SMALL, density 2, five letters gives boxes of 60 and text
     * of 15.
     */
    public final void applySizeForWidth(List<TextView> wordsAnswer, List<CustomTextView> bottomLetters) {
        int answSize = 0;
        int letterSize = 0;
        switch (screenSizeClass) {
            case SMALL:
                answSize = wordLength == 7 ? 50 : 60;
                // Both density branches give 11 for seven letters; otherwise density 1.5 or more
                // gives 15 and lower density gives 20.
                letterSize = density >= 1.5 ? wordLength == 7 ? 11 : 15 : wordLength == 7 ? 11 : 20;
                applySizes(wordsAnswer, bottomLetters, answSize, letterSize);
                break;
            case SMALL_TO_MEDIUM:
                break;
            case MEDIUM_TO_LARGE:
                // Both branches give 100 for seven letters; any other length gets 120.
                answSize = wordLength == 7 ? 100 : wordLength == 7 ? 100 : 120;
                letterSize = wordLength == 7 ? 12 : 18;
                applySizes(wordsAnswer, bottomLetters, answSize, letterSize);
                break;
            case LARGE_TO_EXTRA_LARGE:
                answSize = 160;
                letterSize = 16;
                applySizes(wordsAnswer, bottomLetters, answSize, letterSize);
                break;
            case EXTRA_LARGE_TO_VERY_LARGE:
                answSize = 180;
                letterSize = 35;

                applySizes(wordsAnswer, bottomLetters, answSize, letterSize);
                break;
        }
    }

    /**
     * The answer list wins when it is non-empty, so a call with both lists filled would size only
     * the answers.
     */
    public final void applySizes(List<TextView> wordsAnswer, List<CustomTextView> bottomLetters, int answSize, int letterSize) {
        if (wordsAnswer != null && wordsAnswer.size() > 0) {
            applyAnswerSizes(wordsAnswer, bottomLetters, answSize, letterSize);
        } else if (bottomLetters != null && bottomLetters.size() > 0) {
            applyLetterSizes(wordsAnswer, bottomLetters, answSize, letterSize);
        }
    }

    /**
     * Iterates the answerViews field, not the parameter; layoutLetters is given that same list by
     * populateLetters.
     */
    public final void applyAnswerSizes(List<TextView> wordsAnswer, List<CustomTextView> bottomLetters, int answSize, int letterSize) {
        for (TextView textView : answerViews) {
            textView.setTextSize(letterSize);
            setViewSize(textView, answSize);
        }
    }

    /**
     * Tiles get the same box size as the answer slots and the same text size.
     */
    public final void applyLetterSizes(List<TextView> wordsAnswer, List<CustomTextView> bottomLetters, int answSize, int letterSize) {
        for (CustomTextView currentView : bottomLetters) {
            currentView.setTextSize(letterSize);
            setViewSize(currentView, answSize);
        }
    }

    /**
     * Width and height are set to the same pixel value, and the params are set back on the view so
     * the new size takes effect.
     */
    public final void setViewSize(TextView view, int answSize) {

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = answSize;
        params.height = answSize;
        view.setLayoutParams(params);
    }

    /**
     * Compares a tile with the letter expected at currentIndex. A match straightens the tile,
     * hides the target slot, drops one answer view and flies the tile onto the slot, then moves to
     * the next letter; a mismatch only costs wrongPenalty and plays a sound.
     */
    public final void checkLetter(CustomTextView tView) {

        final String letter = tView.getText().toString().toLowerCase();

        // A check that arrives after the last letter finishes the round instead of reading past
        // the end of targetWord.
        if (currentIndex == targetWord.length()) {
            finishGame();
            return;
        }

        // Both sides are lower case, so case does not matter: for "house" with currentIndex 2 only
        // a "u" or "U" tile matches.
        final boolean isEqual = letter.equals(Character.toString(targetWord.charAt(currentIndex)));

        if (isEqual) {

            resetLetter(tView);

            EventBus.getDefault().post(new PlaySoundEvent(R.raw.correct));
            int[] loc1 = new int[2];
            // The slot's screen position is read before it is hidden so the tile has a target; the
            // tile then covers the hidden slot.
            answerSlots[currentIndex].getLocationOnScreen(loc1);

            answerSlots[currentIndex].setVisibility(View.INVISIBLE);

            Rect middleRect = getMiddleRect();

            int[] loc2 = new int[2];
            middleView.getLocationInWindow(loc2);
            // With repeated letters the first remaining slot with that letter is removed; for
            // "level", the first "l" placed removes slot 1 and the next removes slot 5.
            removeFromAnswers(tView.getText().toString());

            // The letter flies to the slot's screen location.
            animateLetterToSlot(tView, loc1[0], loc1[1]);
            LogHelper.logThis("GameFragment", "Bottom size: " + bottomViews.size());
            for (CustomTextView customTextView : bottomViews)
                Log.d("GameFragment", "Bottom letter remains: " + customTextView.getText().toString());

            // The index moves only after the flight has been set up from
            // answerSlots[currentIndex].
            currentIndex++;

            if (currentIndex == targetWord.length())
                finishGame();

        } else {

            // The penalty applies only when it leaves score at zero or above: 100 becomes 90 on
            // normal, but 5 stays 5.
            if (score > 0 && (score - wrongPenalty >= 0)) {
                score -= wrongPenalty;
            }
            EventBus.getDefault().post(new PlaySoundEvent(R.raw.wrong));
        }
    }

    /**
     * The tile leaves bottomViews in every case, even when it has too few parents to fly.
     */
    public final void animateLetterToSlot(CustomTextView customTextView, float x, float y) {
        bottomViews.remove(customTextView);
        // The letter is moved only when it has at least three levels of parents. The layer above
        // those receives it as an overlay, so it can fly over sibling layouts without being
        // clipped, and the screen location x, y is taken into that layer's coordinates. Otherwise
        // it stays where it is.
        boolean hasParents = customTextView.getParent() != null;
        if (hasParents) {

            hasParents = customTextView.getParent().getParent() != null;

            if (hasParents && customTextView.getParent().getParent().getParent() != null) {

                ViewGroup relativeLayoutParent = (ViewGroup) customTextView.getParent().getParent().getParent().getParent();

                relativeLayoutParent.getOverlay().add(customTextView);
                int[] parentLoc = new int[2];
                relativeLayoutParent.getLocationOnScreen(parentLoc);

                // Screen coordinates become coordinates in the receiving layer. Example: slot at
                // screen (300, 500) and layer at screen (0, 200) make the tile fly to x 300, y
                // 300.
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(customTextView, "y", y - parentLoc[1]);

                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(customTextView, "x", x - parentLoc[0]);

                AnimatorSet animatorSet = new AnimatorSet();
                // Both axes move together over 250 ms.
                animatorSet.setDuration(250);
                animatorSet.playTogether(objectAnimatorY, objectAnimatorX);

                // Re-enables the board that onClick disabled before checking the letter.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        enableDisableViewGroup(boardLayout, true);
                    }

                });
                animatorSet.start();
            }
        }
    }

    /**
     * The global call overwrites what the local call wrote, so the result is the middle view's
     * visible area in global coordinates.
     */
    @NonNull
    public final Rect getMiddleRect() {

        Rect rect = new Rect();
        middleView.getLocalVisibleRect(rect);
        middleView.getGlobalVisibleRect(rect);
        return rect;
    }

    public final int screenWidth() {

        return Dimensions.getScreenWidth();
    }

    public final int screenHeight() {
        return Dimensions.getScreenHeight();
    }

    public final float randomAngle() {
        return GameAnimations.generateRandomAngle();
    }

    /**
     * Returns the scrambled word as one-character strings, so the result holds the same letters as
     * the input, each once per occurrence.
     */
    public final String[] scrambleWord(String word) {

        String[] strArray = new String[word.length()];

        String s = scramble(new Random(), word);

        LinkedList<String> sList = new LinkedList<>();
        for (int i = 0; i < word.length(); i++) {

            strArray[i] = String.valueOf(s.charAt(i));
        }

        return strArray;
    }

    /**
     * Case-insensitive, and only the first matching slot is removed; with no match the list is
     * unchanged. The iterator is kept in the answerIterator field.
     */
    public final void removeFromAnswers(String currentLetter) {

        answerIterator = answerViews.iterator();

        while (answerIterator.hasNext()) {
            String item = answerIterator.next().getText().toString();
            if (currentLetter.equalsIgnoreCase(item)) {
                answerIterator.remove();
                break;
            }
        }
    }

    /**
     * Stops any running animation on the tile and turns it back to its original angle.
     */
    public final void resetLetter(CustomTextView tView) {
        tView.clearAnimation();
        GameAnimations.resetToOriginalAngle(tView);
    }

    /**
     * Each position swaps with a random position anywhere in the array, possibly itself, so the
     * result can equal the input. Example: "cat" with swaps (0,2), (1,1), (2,0) gives "tac", then
     * "tac", then "cat".
     */
    public String scramble(Random random, String inputString) {

        // Convert your string into a simple char array:
        char a[] = inputString.toCharArray();

        // Swap each letter with one at a random position
        for (int i = 0; i < a.length; i++) {
            int j = random.nextInt(a.length);
            // Swap letters
            char temp = a[i];
            a[i] = a[j];
            a[j] = temp;
        }

        return new String(a);
    }

    /**
     * Used when time runs out: the remaining tiles are straightened, and each unfilled slot pulls
     * the first remaining tile whose trimmed text equals its own.
     */
    public final void animateMatches() {

        for (CustomTextView customTextView : bottomViews)
            resetLetter(customTextView);

        for (TextView tv : answerViews)
            LogHelper.logThis("GameFragment", "TOP X: " + tv.getPivotX() + " TOP Y: " + tv.getPivotY());


        for (TextView topTv : answerViews) {
            for (CustomTextView bottomTv : bottomViews) {
                int[] location = new int[2];
                String topStr = topTv.getText().toString().trim();

                String bottomStr = bottomTv.getText().toString().trim();
                if (bottomStr.equals(topStr)) {

                    LogHelper.logThis("GameFragment", "Bottom size:" + bottomViews.size());

                    topTv.getLocationOnScreen(location);

                    LogHelper.logThis("GameFragment", "Equality found! ");
                    LogHelper.logThis("GameFragment", "PERFORMING ANIM  X: " + location[0] + " Y " + location[1]);
                    int[] loc2 = new int[2];
                    middleView.getLocationInWindow(loc2);
                    bottomTv.requestFocus();

                    // Uses the slot's screen location, as a correct drop does.
                    animateLetterToSlot(bottomTv, location[0], location[1]);

                    break;
                }
            }
        }
    }

    /**
     * After 50 ms every remaining answer slot fades to transparent over 200 ms, under the tiles
     * that animateMatches has flown onto them.
     */
    public final void fadeOutAnswers() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                for (TextView tv : answerViews) {
                    tv.animate().alpha(0).setDuration(200);
                }
            }
        }, 50);
    }

    /**
     * Ends a round the player completed: cancels the pending hint, detaches the hint button, stops
     * the timer, applies the score floor, shows the score, records analytics and posts the
     * next-word event.
     */
    public final void finishGame() {

        if (hintHandler != null && hintRunnable != null)
            hintHandler.removeCallbacks(hintRunnable);
        btnHint.setOnClickListener(null);
        gameOver = true;
        timer.stopTimer();

        // Example: on hard, a score worn down to 40 is raised to 60.
        if (score < minScore)
            score = minScore;

        showScorePopup(score);
        // gameOver was set just above, so the label always starts as "found", or "found with hint"
        // after a hint; the language code and difficulty follow, e.g. "found/<code>/hard".
        String event = gameOver ? "found" : "notfound";

        if (gameOver && hintUsed) {
            hintUsed = false;
            event = "found with hint";
        }

        // A level outside 0 to 2 keeps the previous difficulty label, which is null on a new
        // fragment.
        int level = SynPreferences.getInstance().getGameLevel();

        switch (level) {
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
        event += "/" + synonym.getSearchLanguageCode() + "/" + difficulty;
        SYNAnalytics.getInstance().recordGameEvent("card", event, 0L);

        nextWordEvent = new GoToNextWordInGameEvent(score, targetWord, gameOver);
        // The posted event is a separate instance with the same score, word and flag as
        // nextWordEvent.
        EventBus.getDefault().post(new GoToNextWordInGameEvent(score, targetWord, gameOver));
    }

    /**
     * Shows the points after a 250 ms delay with a leading "+", e.g. "+80".
     */
    public final void showScorePopup(final int points) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSingleGameScore.setVisibility(View.VISIBLE);
                tvSingleGameScore.setText("+" + points);
            }
        }, 250);
    }

    public final void showCorrectAnswer(String targetWord) {

        // Appear word answer on the screen
        tvCorrectAnswer.setVisibility(View.VISIBLE);
        tvCorrectAnswer.setText("Answer: " + targetWord);
    }

    /**
     * Sets up one word: direction, slots and tiles, intro animations, hint text, the hint timer on
     * easy and normal, and the countdown.
     */
    public void createGame(SynonymResponse synonymResponse) {
        // Only the "he" and "ar" language codes switch the board to right-to-left.
        rtl = synonymResponse.getSearchLanguageCode().equals("he") || synonymResponse.getSearchLanguageCode().equals("ar") ? true : false;

        if (!rtl)
            layoutGame.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        else
            layoutGame.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Populate letters
        populateLetters(synonymResponse);

        // Rotate top and bottom letters
        animateTopTexts();
        rotateBottomLetters();

        // Build the synonym hint text
        synonymText = buildHintText(synonymResponse);

        // Easy and normal show the hint button after 20 * 600 = 12000 ms; hard schedules nothing.
        switch (gameLevel) {
            case 0:
            case 1:
                hintHandler = new Handler();
                hintRunnable = new Runnable() {
                    @Override
                    public void run() {
                        btnHint.setVisibility(View.VISIBLE);

                        btnHint.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {            // For normal/easy modes only
                                TextView tempTV;
                                // Each click while hints remain places the next expected letter
                                // using the first remaining tile that matches it, through the same
                                // slot, answer-list and flight steps as a correct drop.
                                if (hintLevel > 0) {
                                    hintUsed = true;
                                    for (TextView answTv : bottomViews) {

                                        if (answTv == null || answTv.getText() == null)
                                            continue;

                                        final boolean isEqual = answTv.getText().equals(Character.toString(targetWord.charAt(currentIndex)));

                                        if (isEqual) {
                                            // A hint costs wrongPenalty whenever the score is
                                            // above zero.
                                            if (score > 0)
                                                score -= wrongPenalty;

                                            EventBus.getDefault().post(new PlaySoundEvent(R.raw.correct));
                                            tempTV = answTv;
                                            int[] loc1 = new int[2];

                                            answerSlots[currentIndex].getLocationOnScreen(loc1);
                                            answerSlots[currentIndex].setVisibility(View.INVISIBLE);

                                            Rect rect = getMiddleRect();

                                            int[] loc2 = new int[2];
                                            middleView.getLocationInWindow(loc2);

                                            removeFromAnswers(tempTV.getText().toString());
                                            resetLetter((CustomTextView) tempTV);
                                            animateLetterToSlot((CustomTextView) tempTV, loc1[0], loc1[1]);

                                            currentIndex++;
                                            if (currentIndex == targetWord.length())
                                                finishGame();
                                            break;
                                        }
                                    }
                                }
                                // hintLevel drops on every click, even when nothing was placed, so
                                // easy allows at most two placements and normal one.
                                hintLevel--;
                            }
                        });
                    }
                };
                hintHandler.postDelayed(hintRunnable, 20 * 600);
                break;
            case 2:
                break;
        }
        // The counter shows "00:40" until the first tick replaces it.
        if (getActivity() != null)
            tvCounter.setText("00:" + formatTime(40));
        // Start timer
        timer = createTimer();
        startTimer();
    }

    public CustomCountdownTimer getTimer() {

        return timer;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come first, because every step below uses the bound views.
        rootView = inflater.inflate(R.layout.fragment_game, container, false);
        ButterKnife.bind(this, rootView);

        // Posts the toolbar color resource on the EventBus.
        EventBus.getDefault().post(new RephraseCallEvent(getResources().getColor(R.color.toolbar_background)));
        density = this.getResources().getDisplayMetrics().density;

        LogHelper.logThis("GameFragment", "DISPLAY METRICS: " + getResources().getDisplayMetrics());
        LogHelper.logThis("GameFragment", "PIXEL DENSITY " + density);

        // The width class must be set before setUpListeners, because createGame lays
        // out letters using it. density must be read before both.
        classifyScreenWidth();
        computeOffsetY();
        setUpListeners();
        // Reads the default display through the activity, so the fragment must be attached here.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // The integer division runs before the float conversion, e.g. 1921 / 2 gives 960.
        halfScreenHeight = displaymetrics.heightPixels / 2;
        // The board starts disabled; it is enabled later by onAnimStartListener(true) or when a
        // tile flight ends.
        enableDisableViewGroup(boardLayout, false);

        return rootView;
    }

    /**
     * Recurses through nested groups, but the group passed in keeps its own enabled state.
     */
    public void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                enableDisableViewGroup((ViewGroup) view, enabled);
            }
        }
    }

    /**
     * Clearing the field lets the delayed start in startTimer see that the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.stopTimer();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Counts down 40000 ms in steps of 1000 ms.
     */
    public final CustomCountdownTimer createTimer() {
        return new CustomCountdownTimer(40000, 1000) {
            @Override
            public void onTimerFinish() {
                // Runs only after the tick that reports 0 seconds. A finished word reports its
                // score; an unfinished one reports 0 and shows the answer.
                if (timerRunning) {

                    timerRunning = false;

                    btnHint.setOnClickListener(null);
                    // Only the tiles used for this word are detached; unused entries are null and
                    // skipped.
                    for (View view : letterSlots) {
                        if (view != null)
                            view.setOnTouchListener(null);
                    }
                    nextWordEvent = new GoToNextWordInGameEvent(gameOver ? score : 0, targetWord, gameOver);
                    EventBus.getDefault().post(new GoToNextWordInGameEvent(gameOver ? score : 0, targetWord, gameOver));

                    if (!gameOver) {
                        showCorrectAnswer(targetWord);
                    } else if (score > 0) {
                        showScorePopup(score);
                    }
                }
            }

            @Override
            public void onTimerTick(final long millisUntilFinished) {
                // Seconds are truncated, so 37999 ms reads as 37.
                long seconds = millisUntilFinished / 1000;
                int number = (int) seconds;

                // At 37 seconds, three seconds into the round, the synonym hint fades in.
                if (number == 37) { // Displays animated synonyms
                    GameAnimations.alpha(tvGameSynonyms);
                    tvGameSynonyms.setText(synonymText);
                }

                // From 10 seconds on, the counter uses the warning color, and the warning sound
                // plays once at exactly 10.
                if (number <= 10) {
                    if (number == 10) {
                        EventBus.getDefault().post(new PlaySoundEvent(R.raw.attention));
                    }
                    if (getActivity() != null)
                        tvCounter.setTextColor(getActivity().getResources().getColor(R.color.colloquial_color));
                }
                if (getActivity() != null)
                    tvCounter.setText("00:" + formatTime(seconds));

                // Score drops every 5 seconds during the last 25 seconds
                if (number < 26 && number % 5 == 0) {
                    if (score > 0 && score - tickPenalty >= 0)
                        score -= tickPenalty;
                }

                // Time is up: the remaining tiles fly to their slots, the slots fade, and the flag
                // is set so the finish handler acts.
                if ((number == 0)) {
                    animateMatches();
                    fadeOutAnswers();
                    timerRunning = true;
                }
            }
        };
    }

    /**
     * Pads single digits to two places: 7 becomes "07", 40 stays "40".
     */
    public final String formatTime(long seconds) {
        return (seconds < 10 ? "0" : "") + seconds;
    }

    /**
     * Handles a tap from LetterTouchListener; the board stays disabled until a tile flight ends or
     * onAnimStartListener(true) runs.
     */
    @Override
    public void onClick(TextView v) {
        // Disable the board while the letter is handled
        enableDisableViewGroup(boardLayout, false);
        // A full turn plus a random extra angle, so the tile lands at a new tilt.
        rotateLetter(v, 360 + randomAngle(), false);
        popView(v);
        checkLetter((CustomTextView) v);
        LogHelper.logThis("GameFragment", "CALLED");
    }

    /**
     * Must be called before the view is created; setUpListeners reads this field once.
     */
    public void setSynonym(SynonymResponse synonym) {
        this.synonym = synonym;
    }

    /**
     * Starts the countdown one second after createGame.
     */
    public void startTimer() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timer is not started if onDestroyView cleared it between createGame and this
                // delayed start.
                if (getTimer() == null)
                    return;
                getTimer().startTimer();
            }
        }, 1000);
    }

    /**
     * Slots get the word's letters in order and tiles get a shuffled copy, both in the word's
     * original case, for words of 4 to 7 letters; any other length fills no slots and leaves both
     * lists empty.
     */
    public final void populateLetters(SynonymResponse synonym) {

        int length = synonym.getSearch().length();

        String word[] = new String[length];

        for (int i = 0; i < length; i++) {
            word[i] = String.valueOf(synonym.getSearch().charAt(i));
        }

        String[] lText = scrambleWord(synonym.getSearch());
        String[] letterText = lText;
        // Only the target is lower-cased; the text in slots and tiles keeps its original case.
        targetWord = synonym.getSearch().toLowerCase();
        answerViews = new ArrayList<>();
        bottomViews = new ArrayList<>();

        // Set before layoutLetters runs, because applySizeForWidth reads this field for
        // seven-letter words.
        wordLength = length;
        switch (length) {
            case 4:
                tvAnswLetter1.setVisibility(View.VISIBLE);
                tvAnswLetter2.setVisibility(View.VISIBLE);
                tvAnswLetter3.setVisibility(View.VISIBLE);
                tvAnswLetter4.setVisibility(View.VISIBLE);

                answerSlots[0] = tvAnswLetter1;
                answerSlots[1] = tvAnswLetter2;
                answerSlots[2] = tvAnswLetter3;
                answerSlots[3] = tvAnswLetter4;

                tvAnswLetter1.setText(word[0]);
                tvAnswLetter2.setText(word[1]);
                tvAnswLetter3.setText(word[2]);
                tvAnswLetter4.setText(word[3]);

                tvLetter1.setVisibility(View.VISIBLE);
                tvLetter2.setVisibility(View.VISIBLE);
                tvLetter3.setVisibility(View.VISIBLE);
                tvLetter4.setVisibility(View.VISIBLE);

                letterSlots[0] = tvLetter1;
                letterSlots[1] = tvLetter2;
                letterSlots[2] = tvLetter3;
                letterSlots[3] = tvLetter4;

                tvLetter1.setText(letterText[0]);
                tvLetter2.setText(letterText[1]);
                tvLetter3.setText(letterText[2]);
                tvLetter4.setText(letterText[3]);

                bottomViews.add(tvLetter1);
                bottomViews.add(tvLetter2);
                bottomViews.add(tvLetter3);
                bottomViews.add(tvLetter4);

                answerViews.add(tvAnswLetter1);
                answerViews.add(tvAnswLetter2);
                answerViews.add(tvAnswLetter3);
                answerViews.add(tvAnswLetter4);

                break;
            case 5:
                tvAnswLetter1.setVisibility(View.VISIBLE);
                tvAnswLetter2.setVisibility(View.VISIBLE);
                tvAnswLetter3.setVisibility(View.VISIBLE);
                tvAnswLetter4.setVisibility(View.VISIBLE);
                tvAnswLetter5.setVisibility(View.VISIBLE);

                answerSlots[0] = tvAnswLetter1;
                answerSlots[1] = tvAnswLetter2;
                answerSlots[2] = tvAnswLetter3;
                answerSlots[3] = tvAnswLetter4;
                answerSlots[4] = tvAnswLetter5;

                tvAnswLetter1.setText(word[0]);
                tvAnswLetter2.setText(word[1]);
                tvAnswLetter3.setText(word[2]);
                tvAnswLetter4.setText(word[3]);
                tvAnswLetter5.setText(word[4]);

                tvLetter1.setVisibility(View.VISIBLE);
                tvLetter2.setVisibility(View.VISIBLE);
                tvLetter3.setVisibility(View.VISIBLE);
                tvLetter4.setVisibility(View.VISIBLE);
                tvLetter5.setVisibility(View.VISIBLE);

                letterSlots[0] = tvLetter1;
                letterSlots[1] = tvLetter2;
                letterSlots[2] = tvLetter3;
                letterSlots[3] = tvLetter4;
                letterSlots[4] = tvLetter5;

                tvLetter1.setText(letterText[0]);
                tvLetter2.setText(letterText[1]);
                tvLetter3.setText(letterText[2]);
                tvLetter4.setText(letterText[3]);
                tvLetter5.setText(letterText[4]);

                bottomViews.add(tvLetter1);
                bottomViews.add(tvLetter2);
                bottomViews.add(tvLetter3);
                bottomViews.add(tvLetter4);
                bottomViews.add(tvLetter5);

                answerViews.add(tvAnswLetter1);
                answerViews.add(tvAnswLetter2);
                answerViews.add(tvAnswLetter3);
                answerViews.add(tvAnswLetter4);
                answerViews.add(tvAnswLetter5);
                break;
            // Six letters use tiles 1, 2, 3, 6, 7 and 8 in that order, so the fourth shuffled
            // letter goes on tile 6.
            case 6:
                tvAnswLetter1.setVisibility(View.VISIBLE);
                tvAnswLetter2.setVisibility(View.VISIBLE);
                tvAnswLetter3.setVisibility(View.VISIBLE);
                tvAnswLetter4.setVisibility(View.VISIBLE);
                tvAnswLetter5.setVisibility(View.VISIBLE);
                tvAnswLetter6.setVisibility(View.VISIBLE);

                answerSlots[0] = tvAnswLetter1;
                answerSlots[1] = tvAnswLetter2;
                answerSlots[2] = tvAnswLetter3;
                answerSlots[3] = tvAnswLetter4;
                answerSlots[4] = tvAnswLetter5;
                answerSlots[5] = tvAnswLetter6;

                tvAnswLetter1.setText(word[0]);
                tvAnswLetter2.setText(word[1]);
                tvAnswLetter3.setText(word[2]);
                tvAnswLetter4.setText(word[3]);
                tvAnswLetter5.setText(word[4]);
                tvAnswLetter6.setText(word[5]);

                tvLetter1.setVisibility(View.VISIBLE);
                tvLetter2.setVisibility(View.VISIBLE);
                tvLetter3.setVisibility(View.VISIBLE);
                tvLetter6.setVisibility(View.VISIBLE);
                tvLetter7.setVisibility(View.VISIBLE);
                tvLetter8.setVisibility(View.VISIBLE);

                letterSlots[0] = tvLetter1;
                letterSlots[1] = tvLetter2;
                letterSlots[2] = tvLetter3;
                letterSlots[3] = tvLetter6;
                letterSlots[4] = tvLetter7;
                letterSlots[5] = tvLetter8;

                tvLetter1.setText(letterText[0]);
                tvLetter2.setText(letterText[1]);
                tvLetter3.setText(letterText[2]);
                tvLetter6.setText(letterText[3]);
                tvLetter7.setText(letterText[4]);
                tvLetter8.setText(letterText[5]);

                bottomViews.add(tvLetter1);
                bottomViews.add(tvLetter2);
                bottomViews.add(tvLetter3);
                bottomViews.add(tvLetter6);
                bottomViews.add(tvLetter7);
                bottomViews.add(tvLetter8);

                answerViews.add(tvAnswLetter1);
                answerViews.add(tvAnswLetter2);
                answerViews.add(tvAnswLetter3);
                answerViews.add(tvAnswLetter4);
                answerViews.add(tvAnswLetter5);
                answerViews.add(tvAnswLetter6);
                break;
            // Seven letters use every tile except tile 5, so the fifth shuffled letter goes on
            // tile 6.
            case 7:

                tvAnswLetter1.setVisibility(View.VISIBLE);
                tvAnswLetter2.setVisibility(View.VISIBLE);
                tvAnswLetter3.setVisibility(View.VISIBLE);
                tvAnswLetter4.setVisibility(View.VISIBLE);
                tvAnswLetter5.setVisibility(View.VISIBLE);
                tvAnswLetter6.setVisibility(View.VISIBLE);
                tvAnswLetter7.setVisibility(View.VISIBLE);

                answerSlots[0] = tvAnswLetter1;
                answerSlots[1] = tvAnswLetter2;
                answerSlots[2] = tvAnswLetter3;
                answerSlots[3] = tvAnswLetter4;
                answerSlots[4] = tvAnswLetter5;
                answerSlots[5] = tvAnswLetter6;
                answerSlots[6] = tvAnswLetter7;

                tvAnswLetter1.setText(word[0]);
                tvAnswLetter2.setText(word[1]);
                tvAnswLetter3.setText(word[2]);
                tvAnswLetter4.setText(word[3]);
                tvAnswLetter5.setText(word[4]);
                tvAnswLetter6.setText(word[5]);
                tvAnswLetter7.setText(word[6]);

                tvLetter1.setVisibility(View.VISIBLE);
                tvLetter2.setVisibility(View.VISIBLE);
                tvLetter3.setVisibility(View.VISIBLE);
                tvLetter4.setVisibility(View.VISIBLE);
                tvLetter6.setVisibility(View.VISIBLE);
                tvLetter7.setVisibility(View.VISIBLE);
                tvLetter8.setVisibility(View.VISIBLE);

                letterSlots[0] = tvLetter1;
                letterSlots[1] = tvLetter2;
                letterSlots[2] = tvLetter3;
                letterSlots[3] = tvLetter4;
                letterSlots[4] = tvLetter6;
                letterSlots[5] = tvLetter7;
                letterSlots[6] = tvLetter8;

                tvLetter1.setText(letterText[0]);
                tvLetter2.setText(letterText[1]);
                tvLetter3.setText(letterText[2]);
                tvLetter4.setText(letterText[3]);
                tvLetter6.setText(letterText[4]);
                tvLetter7.setText(letterText[5]);
                tvLetter8.setText(letterText[6]);

                answerViews.add(tvAnswLetter1);
                answerViews.add(tvAnswLetter2);
                answerViews.add(tvAnswLetter3);
                answerViews.add(tvAnswLetter4);
                answerViews.add(tvAnswLetter5);
                answerViews.add(tvAnswLetter6);
                answerViews.add(tvAnswLetter7);

                bottomViews.add(tvLetter1);
                bottomViews.add(tvLetter2);
                bottomViews.add(tvLetter3);
                bottomViews.add(tvLetter4);
                bottomViews.add(tvLetter6);
                bottomViews.add(tvLetter7);
                bottomViews.add(tvLetter8);
                break;
        }

        // Sizes are applied only after both lists are complete.
        layoutLetters(answerViews, bottomViews, length);
    }

    /**
     * Gathers synonyms from every cluster of every result into a list given a size of 3, then
     * joins its items with ", "; no results give an empty string.
     */
    public final String buildHintText(SynonymResponse mResponse) {
        StringBuilder sb = new StringBuilder();

        LimitedArrayList<String> synonyms = new LimitedArrayList<>();
        synonyms.setSize(3);

        List<SynonymResult> results = mResponse.getResults();
        for (SynonymResult synonymResult : results) {
            for (int i=0; i < synonymResult.getCluster().size(); i++) {
                synonyms.add(synonymResult.getCluster().get(i).getSynonym());
            }
        }

        for (int i=0; i< synonyms.size(); i++) {
            // A comma follows every item except the last: three synonyms read "a, b, c".
            if (i == synonyms.size() - 1)
                sb.append(synonyms.get(i));
            else {
                sb.append(synonyms.get(i));
                sb.append(", ");
            }
        }

        return sb.toString();
    }

    /**
     * Needs an attached activity.
     */
    public final int dpToPx(int dp) {
        return SynUtils.convertDpToPixel(getActivity(), dp);
    }
}
