/*
 * Plays the app's game screens end to end under Robolectric. Each test reaches the game menu
 * through the drawer, then follows every screen change by taking the intent the current activity
 * queued and building the next activity from it. Scores, stored preferences and the Realm game
 * flags are checked along the way. Before each test the Realm file is deleted and the game
 * counters are reset, so no test sees another's history; afterwards every screen recorded in
 * opened is unregistered from the EventBus. Static helpers write history rows from short strings,
 * advance the main looper, and tap or drag letter tiles.
 */
package com.midalio.reverso.synonyms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * The games of the drawer's Game item: the menu, the word game, the quiz and their end screen, played on the English
 * words of the game asset and on a history written here.
 */
public class GamesTest extends AppTestBase
{
    /**
     * The four answer buttons of a quiz card, scanned in this order when a test looks for the
     * right or a wrong option.
     */
    static final int[] OPTIONS = {R.id.btn_word_1, R.id.btn_word_2, R.id.btn_word_3, R.id.btn_word_4};

    /**
     * Every activity built through openMenu or follow, kept so that unregister can take each one
     * off the EventBus after the test.
     */
    final List<Activity> opened = new ArrayList<>();

    @Before
    public void reset()
    {
        // The device plays the raw sounds and the streamed voice; here each lasts half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Deleting the Realm file clears history rows and game flags from earlier tests; the
        // preferences below are reset by their own calls.
        Realm.deleteRealm(SynRealmManager.getInstance().getRealmConfig());
        // Level 1 lies between the values that gameMenu expects for easy (0) and hard (2).
        SynPreferences.getInstance().setGameLevel(1);
        SynPreferences.getInstance().setGamesPlayed(0);
        SynPreferences.getInstance().setWordsFound(0);
        SynPreferences.getInstance().setOverallGameScore(0);
    }

    @After
    public void unregister()
    {
        // Lets ButterKnife take clicks again, and unsubscribes the screens left open from the app's EventBus, which
        // outlive a test.
        idleFor(100);
        for (Activity activity : opened)
        {
            if (EventBus.getDefault().isRegistered(activity))
            {
                EventBus.getDefault().unregister(activity);
            }
        }
        // Sticky events left here would be handed to the first subscriber that registers in the
        // next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen)
    {
        // Takes the next intent that from started; if none was started it is null and the line
        // after throws. The screen is built from that same intent so its extras reach it, run
        // through setup, and recorded for cleanup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller.get());
        return controller;
    }

    InitGameActivity openMenu()
    {
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        opened.add(base);
        ((NavigationView) base.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_game, 0);
        idleFor(300);
        return follow(base, InitGameActivity.class).get();
    }

    static void idleFor(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View find(Object screen, int id)
    {
        // Accepts an Activity or a View, so the same helpers read from screens, fragment roots and
        // list rows alike.
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
    }

    static String text(Object screen, int id)
    {
        return ((TextView) find(screen, id)).getText().toString();
    }

    static int drawable(Object screen, int id)
    {
        // Gives the resource id the ImageView's drawable was created from, so tests can compare it
        // with R.drawable values.
        return shadowOf(((ImageView) find(screen, id)).getDrawable()).getCreatedFromResId();
    }

    /** A click in a later frame than the last one, as a user's: ButterKnife drops a second click in one frame. */
    static void click(Object screen, int id)
    {
        idleFor(100);
        find(screen, id).performClick();
    }

    /** A tap on a letter, or a drag of it to the answer row, where the system then delivers the drop. */
    static void move(View letter, View board, boolean drag)
    {
        // A full second passes first, so whatever the previous move posted has run before this
        // gesture starts.
        idleFor(1000);
        letter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        if (drag)
        {
            // A 60 px move along x after the down event begins the drag; the board then gets
            // DRAG_STARTED with a plain-text clip and a DROP at the first answer slot's height.
            // For example, a slot at window y 400 on a board at window y 150 gives a drop at y 250
            // in the board's own coordinates.
            letter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 1, 0));
            board.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                    .setClipDescription(new ClipDescription("value", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN})).build());
            int[] row = new int[2];
            int[] top = new int[2];
            board.findViewById(R.id.tv_answ_letter_1).getLocationInWindow(row);
            board.getLocationInWindow(top);
            board.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setY(row[1] - top[1]).build());
        }
        // The up event ends the gesture either way; for a tap, it is what makes the letter take
        // the click.
        letter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** History of English searches "word:synonym[:used|:fav]", the newest first. */
    static void history(String... entries)
    {
        for (int i = 0; i < entries.length; i++)
        {
            // Appending a colon and splitting with limit -1 keeps trailing empty fields, so
            // "happy:glad" gives ["happy", "glad", ""] and e[2] exists, while "quiet:still:used"
            // gives e[2] = "used". The row is written as lenient JSON for Gson. Its id is the
            // index, and createdAt is 100 minus the index, so earlier arguments are newer. The
            // synonym becomes the single word of the first cluster. Ids restart at 0 on every
            // call.
            String[] e = (entries[i] + ":").split(":", -1);
            SynRealmManager.getInstance().updateObject(new Gson().fromJson("{id:" + i + ",search:" + e[0]
                    + ",searchLanguageCode:en,createdAt:" + (100 - i) + ",wasAddedToGame:" + e[2].equals("used")
                    + ",isFavourite:" + e[2].equals("fav") + ",results:[{cluster:[{word:" + e[1] + "}]}]}", SynonymResponse.class));
        }
    }

    static View card(QuizActivity quiz)
    {
        // The 100 ms wait lets posted layout work run; the first child of the list is then taken
        // as the card on show.
        idleFor(100);
        return ((RecyclerView) quiz.findViewById(R.id.rv_quiz)).getChildAt(0);
    }

    static boolean usedInGame(String word)
    {
        // Looks up the history row by its search text and returns its game flag, which the games
        // set on the words they take.
        return SynRealmManager.getInstance().fetchObject(SynonymResponse.class, new WhereDatabaseCondition().put("search", word)).itWasAddedToGame();
    }

    /** The word on the board, read from its answer slots; its letters are then moved in order, after a wrong one. */
    static String playWord(View board, boolean wrongFirst, boolean drag)
    {
        // Tiles and slots are reached through their parents so that every child of each row can be
        // scanned.
        ViewGroup letters = (ViewGroup) board.findViewById(R.id.tv_letter_1).getParent();
        ViewGroup slots = (ViewGroup) board.findViewById(R.id.tv_answ_letter_1).getParent();
        List<TextView> tiles = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < letters.getChildCount(); i++)
        {
            // Each visible tile appends the slot at the current word length, so the word's length
            // equals the number of visible tiles.
            if (letters.getChildAt(i).getVisibility() == View.VISIBLE)
            {
                tiles.add((TextView) letters.getChildAt(i));
                word.append(((TextView) slots.getChildAt(word.length())).getText());
            }
        }
        for (TextView tile : tiles)
        {
            // With wrongFirst, one tile whose letter differs from the word's first letter is
            // tapped before play; if every tile carries that letter, nothing extra is tapped.
            if (wrongFirst && !tile.getText().toString().equals(word.substring(0, 1)))
            {
                move(tile, board, false);
                break;
            }
        }
        for (char letter : word.toString().toCharArray())
        {
            // The first remaining tile with this letter is taken and removed, so a repeated letter
            // uses a different tile each time; a missing letter makes get throw.
            TextView tile = tiles.stream().filter(t -> t.getText().toString().equals("" + letter)).findFirst().get();
            tiles.remove(tile);
            move(tile, board.findViewById(R.id.board), drag);
            // True only after the first letter, since the list then holds one fewer tile than the
            // word (for "happy", 4 = 5 - 1); the wait lets the tile settle before it is checked
            // against the first slot.
            if (tiles.size() == word.length() - 1)
            {
                idleFor(300);
                assertOnSlot(board, tile, slots.getChildAt(0));
            }
        }
        return word.toString();
    }

    /** A placed letter lies on its slot: it flies into the overlay of the fragment's view (board). */
    static void assertOnSlot(View board, View tile, View slot)
    {
        // The on-screen positions of the fragment root and of the slot give the slot's offset
        // inside the root; the tile's x and y must match it within 3 px.
        int[] root = new int[2];
        int[] at = new int[2];
        board.getLocationOnScreen(root);
        slot.getLocationOnScreen(at);
        assertEquals(at[0] - root[0], tile.getX(), 3);
        assertEquals(at[1] - root[1], tile.getY(), 3);
    }

    @Test
    public void gameMenu()
    {
        InitGameActivity menu = openMenu();
        assertEquals(View.VISIBLE, find(menu, R.id.game_premiumLayout).getVisibility());
        click(menu, R.id.game_premiumLayout);
        assertEquals(PremiumActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        click(menu, R.id.btn_easy);
        assertEquals(0, SynPreferences.getInstance().getGameLevel());
        click(menu, R.id.btn_hard);
        assertEquals(2, SynPreferences.getInstance().getGameLevel());

        click(menu, R.id.layout_select_language);
        ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // Items are compared by reference with SynLanguage.FRENCH; clicking that row must close
        // the dialog and rename the language.
        for (int i = 0; i < languages.getCount(); i++)
        {
            if (languages.getItemAtPosition(i) == SynLanguage.FRENCH)
            {
                languages.performItemClick(null, i, i);
            }
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("French", text(menu, R.id.language_name));
        click(menu, R.id.btn_start);
        // The chosen language reaches both games, under the extra key languageCode for the word
        // game and language_code for the quiz.
        assertEquals("fr", shadowOf(menu).getNextStartedActivity().getStringExtra("languageCode"));
        click(menu, R.id.btn_quiz);
        Intent quiz = shadowOf(menu).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("fr", quiz.getStringExtra("language_code"));
    }

    @Test
    public void wordGameFromMenuToEndScreen()
    {
        // Newest first; quiet is already marked used and smart is a favourite.
        history("happy:glad", "brave:bold", "quiet:still:used", "good:fine", "smart:clever:fav");
        List<String> asset = new ArrayList<>();
        SynUtils.createSynonymList("en").forEach(word -> asset.add(word.getSearch()));
        InitGameActivity menu = openMenu();
        click(menu, R.id.btn_start);
        ActivityController<NewGameActivity> gameController = follow(menu, NewGameActivity.class);
        NewGameActivity game = gameController.get();
        List<String> words = new ArrayList<>();
        // Five rounds: 0 and 1 are played with taps (0 with a wrong tap first), 2 is left to run
        // out of time, 3 is dragged and 4 tapped; the words list gets rounds 0, 1, 3 and 4.
        for (int i = 0; i < 5; i++)
        {
            idleFor(100);
            View board = game.getSupportFragmentManager().findFragmentById(R.id.fragment_container_game).getView();
            if (i == 0)
            {
                // The answer row shows empty slots, not the word.
                TextView slot = (TextView) find(board, R.id.tv_answ_letter_1);
                assertEquals(0, Color.alpha(slot.getCurrentTextColor()));
                assertNotNull(slot.getBackground());
            }
            if (i == 2)
            {
                // A letter placed early stays on its slot when the hint button shows (at 12 s).
                TextView slot = (TextView) find(board, R.id.tv_answ_letter_1);
                ViewGroup letters = (ViewGroup) find(board, R.id.tv_letter_1).getParent();
                View tile = IntStream.range(0, letters.getChildCount()).mapToObj(letters::getChildAt).filter(t -> t.getVisibility()
                        == View.VISIBLE && ((TextView) t).getText().toString().equals(slot.getText().toString())).findFirst().get();
                move(tile, board, false);
                // 15 s passes the hint mark; 30 s more lets the counter reach zero and the answer
                // show.
                idleFor(15000);
                assertOnSlot(board, tile, slot);
                idleFor(30000);
                assertEquals("00:00", text(board, R.id.txt_counter));
                assertEquals("Answer: smart", text(board, R.id.tv_correct_answer));
            }
            else
            {
                words.add(playWord(board, i == 0, i == 3));
            }
            idleUntil(() -> find(game, R.id.btn_next).getVisibility() == View.VISIBLE);
            if (i == 0)
            {
                idleFor(300);
                assertEquals("+90", text(board, R.id.tv_single_game_score));
            }
            click(game, R.id.btn_next);
        }
        // The first two rounds take happy and brave and the timed-out round shows smart, so quiet
        // (used) and good are passed over; rounds 3 and 4 come from the game asset.
        assertEquals(List.of("happy", "brave"), words.subList(0, 2));
        assertTrue(asset.containsAll(words.subList(2, 4)));
        assertTrue(usedInGame("happy") && usedInGame("brave") && usedInGame("smart") && !usedInGame("good"));

        // The game is paused and stopped as it would be behind the end screen; follow then reads
        // the end screen's intent from the game.
        gameController.pause().stop();
        EndGameActivity end = follow(game, EndGameActivity.class).get();
        RecyclerView rows = end.findViewById(R.id.rv_status);
        // One row per round; the 390 game score is also the overall score because reset set the
        // stored total to 0.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("90", text(rows.getChildAt(0), R.id.points));
        assertEquals("Game score: 390", text(end, R.id.tv_game_score));
        assertEquals("Overall score: 390", text(end, R.id.tv_ovarall_score));
        assertEquals(R.drawable.good_job, drawable(end, R.id.iv_status));
        click(end, R.id.tv_game_score);
        // The totals are read after a tap on the game score; 4 counts the rounds solved, leaving
        // out the timed-out one.
        assertEquals("Words discovered: 4", text(end, R.id.tv_words_discovered));
        assertEquals("Games played: 1", text(end, R.id.tv_games_played));

        click(end, R.id.btn_play_again);
        assertTrue(end.isFinishing());
        // The game only finishes once it is started again, so start comes before its finishing
        // state and its next intent are checked; the replay then brings games played to 2.
        gameController.start();
        assertTrue(game.isFinishing());
        assertEquals("en", follow(game, NewGameActivity.class).get().languageCode);
        assertEquals(2, SynPreferences.getInstance().getGamesPlayed());
    }

    @Test
    public void wordGameTakesWordsOfTheLevelAndCloses()
    {
        history("happy:glad", "sturdy:firm", "hopeful:eager", "gigantic:huge", "tiny:small", "bright:clever", "silent:quiet",
                "gentle:kind", "steady:stable");
        // A favourite rephrasing is kept as the rephrase list keeps it, with no synonym results.
        SynonymResponse rephrasing = new SynonymResponse();
        rephrasing.setId(99);
        rephrasing.setFavourite(true);
        rephrasing.setRephraseSentence(true);
        rephrasing.setSearchLanguageCode("en");
        rephrasing.setSearch("I was happy today.");
        SynRealmManager.getInstance().addObject(rephrasing);
        InitGameActivity menu = openMenu();
        click(menu, R.id.btn_hard);
        click(menu, R.id.btn_start);
        NewGameActivity game = follow(menu, NewGameActivity.class).get();
        // Hard level keeps words of 6 or 7 letters. Of the nine, sturdy, hopeful, bright, silent,
        // gentle and steady qualify, while happy (5), tiny (4) and gigantic (8) do not. Steady,
        // the oldest of the six, is not taken in this game.
        game.gameWords.forEach(word -> assertTrue(word.getSearch(), word.getSearch().length() >= 6 && word.getSearch().length() <= 7));
        assertTrue(usedInGame("sturdy") && usedInGame("hopeful"));
        assertFalse(usedInGame("happy") || usedInGame("gigantic") || usedInGame("tiny") || usedInGame("steady"));

        // Closing mid-game starts no end screen and adds nothing to the overall score.
        click(game, R.id.iv_close_game);
        assertTrue(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(0, SynPreferences.getInstance().getOverallGameScore());
        // The next game takes the eligible word that the first one left.
        click(menu, R.id.btn_start);
        assertEquals("steady", follow(menu, NewGameActivity.class).get().gameWords.get(0).getSearch());
    }

    @Test
    public void quizFromMenuToEndScreen()
    {
        Map<String, String> answers = new HashMap<>();
        // Maps each asset word to the synonym of its first cluster entry, the option the quiz
        // counts as right.
        SynUtils.createSynonymList("en").forEach(word -> answers.put(word.getSearch(), word.getResults().get(0).getCluster().get(0).getSynonym()));
        InitGameActivity menu = openMenu();
        click(menu, R.id.btn_quiz);
        ActivityController<QuizActivity> quizController = follow(menu, QuizActivity.class);
        QuizActivity quiz = quizController.get();
        for (int i = 0; i < 6; i++)
        {
            View view = card(quiz);
            String correct = answers.get(text(view, R.id.tv_top_word));
            for (int id : OPTIONS)
            {
                // Picks the right option on every card except the second (i == 1), where the first
                // wrong option is clicked.
                if (text(view, id).equals(correct) != (i == 1))
                {
                    click(view, id);
                    break;
                }
            }
            for (int id : OPTIONS)
            {
                // After a right or a wrong pick, a tap on the right word gives no second answer.
                if (i < 2 && text(view, id).equals(correct))
                {
                    click(view, id);
                }
            }
            assertEquals(View.VISIBLE, find(quiz, R.id.btn_next_flashcard).getVisibility());
            if (i < 5)
            {
                click(quiz, R.id.btn_next_flashcard);
            }
        }

        // The quiz is paused and stopped as it would be behind the end screen; five right answers
        // out of six give the 150 checked below.
        quizController.pause().stop();
        EndGameActivity end = follow(quiz, EndGameActivity.class).get();
        RecyclerView rows = end.findViewById(R.id.rv_status);
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals(R.drawable.correct, drawable(rows.getChildAt(0), R.id.iv_syn_status));
        assertEquals(R.drawable.wrong, drawable(rows.getChildAt(1), R.id.iv_syn_status));
        assertEquals("Game score: 150", text(end, R.id.tv_game_score));
        click(end, R.id.iv_close);
        // Restarting the quiz after the end screen's close makes it finish.
        quizController.start();
        assertTrue(quiz.isFinishing());
        // The end screen's close reached the quiz only, not the next word game.
        click(menu, R.id.btn_start);
        assertFalse(follow(menu, NewGameActivity.class).get().isFinishing());
    }

    @Test
    public void quizTakesHistoryOfFiveWords()
    {
        Map<String, String> answers = Map.of("glad", "happy", "ill", "sick", "shut", "close", "sad", "unhappy", "rapid", "quick");
        history("glad:happy", "ill:sick", "shut:close", "sad:unhappy");
        InitGameActivity menu = openMenu();
        click(menu, R.id.btn_quiz);
        // With only four history words the first card is not one of them, so its word comes from
        // elsewhere.
        assertFalse(answers.containsKey(text(card(follow(menu, QuizActivity.class).get()), R.id.tv_top_word)));

        // Ids restart at 0, so the same four rows are written again and a fifth is added.
        history("glad:happy", "ill:sick", "shut:close", "sad:unhappy", "rapid:quick");
        click(menu, R.id.btn_quiz);
        QuizActivity quiz = follow(menu, QuizActivity.class).get();
        for (int i = 0; i < 6; i++)
        {
            View view = card(quiz);
            List<String> options = new ArrayList<>();
            for (int id : OPTIONS)
            {
                options.add(text(view, id));
            }
            String top = text(view, R.id.tv_top_word);
            // Any top word outside the five history words maps to null and fails, so all six cards
            // must take their word from the history, each shown with its stored synonym among four
            // distinct options.
            assertTrue(top + options, options.contains(answers.get(top)) && options.stream().distinct().count() == 4);
            click(quiz, R.id.btn_next_flashcard);
        }
    }

    @Test
    public void quizSkipsRephrasingInHistory()
    {
        history("glad:happy", "ill:sick", "shut:close", "sad:unhappy", "rapid:quick");
        // A rephrasing is kept in the history with no synonym results.
        SynonymResponse rephrasing = new SynonymResponse();
        rephrasing.setId(99);
        rephrasing.setRephraseSentence(true);
        rephrasing.setSearchLanguageCode("en");
        rephrasing.setSearch("I was glad today.");
        SynRealmManager.getInstance().addObject(rephrasing);
        InitGameActivity menu = openMenu();
        click(menu, R.id.btn_quiz);
        // With the rephrasing stored, the first card must still show a non-empty word.
        assertFalse(text(card(follow(menu, QuizActivity.class).get()), R.id.tv_top_word).isEmpty());
    }
}
