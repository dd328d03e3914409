/*
 * Shows the results screen at the end of a game round: a list of per-word results, the round
 * score, the stored overall score and a rank picture picked from score bands that depend on the
 * stored game level. The round data arrives in the starting intent's extras ("items" and "score"),
 * which GameActivity fills in when its fifth word is done. The close button, back and play-again
 * buttons do not return a result; they post sticky EventBus events (FinishGameEvent or
 * PlayGameAgainEvent). GameActivity consumes those events to finish or restart the game. Tapping
 * the round score shows or hides a panel with stored lifetime counters.
 */
package com.midalio.reverso.synonyms.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.adapters.game.EndGameAdapter;
import com.midalio.reverso.synonyms.databinding.ActivityEndGameBinding;
import com.midalio.reverso.synonyms.events.FinishGameEvent;
import com.midalio.reverso.synonyms.events.PlayGameAgainEvent;
import com.midalio.reverso.synonyms.models.SynEndGameItem;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EndGameActivity extends AppCompatActivity {

    public ActivityEndGameBinding binding;
    public EndGameAdapter adapter;
    /**
     * Starts as an empty list; onCreate then replaces it with the parcelable list from the intent,
     * and populateViews hands it to the adapter.
     */
    public List<SynEndGameItem> items = new ArrayList<>();
    public int gameScore;
    public int overallScore;
    /**
     * Lifetime counters read once in onCreate, so the info panel shows the values as they were
     * when this screen opened.
     */
    public int wordsFound;
    public int gamesPlayed;
    public String statusText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is forced only where the boolean resource says so, letting other configurations
        // keep free rotation.
        if (getResources().getBoolean(R.bool.lockPortrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_end_game);
        // Assumes the intent carries extras; both keys are written together by
        // GameActivity.onNextPressed.
        items = getIntent().getExtras().getParcelableArrayList("items");
        gameScore = getIntent().getExtras().getInt("score");
        // Read after GameActivity has already added this round's score, so the overall figure
        // includes the current round.
        overallScore = SynPreferences.getInstance().getOverallGameScore();
        wordsFound = SynPreferences.getInstance().getWordsFound();
        gamesPlayed = SynPreferences.getInstance().getGamesPlayed();

        populateViews();
        bindClickListeners();
    }

    public final void populateViews() {
        adapter = new EndGameAdapter(items);
        binding.rvStatus.setAdapter(adapter);
        binding.rvStatus.setLayoutManager(new LinearLayoutManager(this));
        binding.tvGameScore.setText(getString(R.string.KEndGameScore, gameScore));
        binding.tvOvarallScore.setText(getString(R.string.KEndOverallScore, overallScore));



        // Each level has its own three upper bounds, each exclusive, splitting scores into four
        // ranks. If the level is not 0, 1 or 2, statusText stays null and the status image is left
        // as the layout set it.
        switch (SynPreferences.getInstance().getGameLevel()){

            // Easy level: for example a score of 150 is not below 140 but is below 200, so it
            // shows the good-job rank; exactly 200 moves up to expert.
            case 0:
                if (gameScore < 140) {
                    statusText = getString(R.string.KeepOnPracticing);
                    binding.ivStatus.setImageResource(R.drawable.keep_on);
                } else if (gameScore < 200) {
                    statusText = getString(R.string.GoodJob);
                    binding.ivStatus.setImageResource(R.drawable.good_job);
                } else if (gameScore < 300) {
                    statusText = getString(R.string.Expert);
                    binding.ivStatus.setImageResource(R.drawable.expert);
                } else {
                    statusText = getString(R.string.Champion);
                    binding.ivStatus.setImageResource(R.drawable.champion);
                }
                break;
            // Medium level: 450 falls between 280 and 500 and gets the good-job rank; 600 or more
            // is champion.
            case 1:
                if (gameScore < 280) {
                    statusText = getString(R.string.KeepOnPracticing);
                    binding.ivStatus.setImageResource(R.drawable.keep_on);
                } else if (gameScore < 500) {
                    statusText = getString(R.string.GoodJob);
                    binding.ivStatus.setImageResource(R.drawable.good_job);
                } else if (gameScore < 600) {
                    statusText = getString(R.string.Expert);
                    binding.ivStatus.setImageResource(R.drawable.expert);
                } else {
                    statusText = getString(R.string.Champion);
                    binding.ivStatus.setImageResource(R.drawable.champion);
                }
                break;
            // Hard level: 1000 is at least 900 and below 1200, so it gets the expert rank.
            case 2:
                if (gameScore < 420) {
                    statusText = getString(R.string.KeepOnPracticing);
                    binding.ivStatus.setImageResource(R.drawable.keep_on);
                } else if (gameScore < 900) {
                    statusText = getString(R.string.GoodJob);
                    binding.ivStatus.setImageResource(R.drawable.good_job);
                } else if (gameScore < 1200) {
                    statusText = getString(R.string.Expert);
                    binding.ivStatus.setImageResource(R.drawable.expert);
                } else {
                    statusText = getString(R.string.Champion);
                    binding.ivStatus.setImageResource(R.drawable.champion);
                }
                break;

        }


    }

    /**
     * Method references route each view's click to a named handler, so the handlers can also be
     * called directly.
     */
    public final void bindClickListeners() {
        binding.ivClose.setOnClickListener(this::onCloseClicked);
        binding.btnPlayAgain.setOnClickListener(this::onPlayAgainClicked);
        binding.tvGameScore.setOnClickListener(this::onScoreClicked);
    }

    public final void onScoreClicked(View view) {
        toggleInfoPanel();
    }

    public final void onPlayAgainClicked(View view) {
        playGameAgain();
    }

    public final void onCloseClicked(View view) {
        closeGame();
    }

    /**
     * Back is handled like the close button: it posts a sticky FinishGameEvent so GameActivity
     * also closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().postSticky(new FinishGameEvent());
        finish();
    }

    /**
     * The event is sticky so GameActivity, which registers with EventBus again in its onStart,
     * still gets it after this screen goes away.
     */
    public final void closeGame() {
        EventBus.getDefault().postSticky(new FinishGameEvent());
        finish();
    }

    /**
     * The counter texts are filled only when the panel opens; hiding it just sets it to GONE.
     */
    public final void toggleInfoPanel() {
        if (binding.containerInfoGame.getVisibility() == View.VISIBLE) {
            binding.containerInfoGame.setVisibility(View.GONE);
        } else {
            binding.containerInfoGame.setVisibility(View.VISIBLE);
            binding.tvWordsDiscovered.setText(getApplicationContext().getResources().getString(R.string.KWordsDiscovered, wordsFound));
            binding.tvGamesPlayed.setText(getApplicationContext().getResources().getString(R.string.KGamesPlayed, gamesPlayed));
        }
    }

    /**
     * GameActivity's sticky subscriber removes this event and re-runs its setup, starting a new
     * five-word round.
     */
    public final void playGameAgain() {
        EventBus.getDefault().postSticky(new PlayGameAgainEvent());
        finish();
    }
}
