/*
 * Flashcard screen that receives its cards from the launching intent, binds its views with
 * ButterKnife and fixes the screen orientation from device resources. It keeps lists for pending,
 * learned, mastered and review cards along with paging, scroll and timing counters.
 * getTargetPositionSafely clamps a requested position into the list's range. The scroll listener
 * callback does nothing.
 */
package com.midalio.reverso.synonyms.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.models.FlashcardModel;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;
import com.midalio.reverso.synonyms.utils.views.cleverRecyclerView.CleverRecyclerView;
import com.midalio.reverso.synonyms.utils.views.cleverRecyclerView.CleverRecyclerViewScrollListener;

import java.util.ArrayList;

public class SynFlashCardRecyclerActivity extends AppCompatActivity implements CleverRecyclerViewScrollListener {
    public static final String VOICE_API_HOST = "https://voice.example";
    public static final String VOICE_API_PATH = "https://voice.example/RestPronunciation.svc/v1/output=json/GetVoiceStream/voiceName=%1$s?inputText=%2$s&mp3BitRate=%3$s&voiceSpeed=%4$s";
    /**
     * Filled in onCreate from the "flashcardList" intent extra.
     */
    public ArrayList<FlashcardModel> flashcards;

    @BindView(R.id.ic_close_flashcard)
    LinearLayout containerCloseFlashcard;

    @BindView(R.id.container_progress)
    RelativeLayout containerProgress;

    @BindView(R.id.container_progress_lines)
    LinearLayout containerProgressLines;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.recycler)
    CleverRecyclerView recyclerView;
    public int pageIndex = 0;
    /**
     * Permission names held for the screen to request.
     */
    public String[] requiredPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
    public int scrollPosition = 0;
    public ArrayList<FlashcardModel> pendingFlashcards = new ArrayList<>();
    public ArrayList<FlashcardModel> learnedFlashcards = new ArrayList<>();
    public ArrayList<FlashcardModel> masteredFlashcards = new ArrayList<>();
    public ArrayList<FlashcardModel> reviewFlashcards = new ArrayList<>();
    public long lastActionTime = 0;

    @Override
    public void callback() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syn_flash_card_recycler);
        ButterKnife.bind(this);
        if (getResources().getBoolean(R.bool.lockPortrait)) {
            setRequestedOrientation(1);
        }
        // The launching intent must carry extras, since getExtras is dereferenced directly, and
        // the cards must be stored under "flashcardList".
        this.flashcards = getIntent().getExtras().getParcelableArrayList("flashcardList");
        // Overrides the lockPortrait request above. Phones get 1, tablets whose isLandscape
        // resource is true get 0, and other tablets get 1.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(1);
        } else if (getResources().getBoolean(R.bool.isLandscape)) {
            setRequestedOrientation(0);
        } else {
            setRequestedOrientation(1);
        }
    }

    /**
     * Delegates to the shared NetworkManager singleton.
     */
    public final boolean isInternetConnected() {
        return NetworkManager.getInstance().isConnected();
    }

    /**
     * Clamps the position to the item range. With 5 items, position 7 gives 4, -2 gives 0 and 3
     * stays 3.
     */
    public int getTargetPositionSafely(int position, int itemCount) {
        if (position < 0) {
            return 0;
        }
        if (position >= itemCount) {
            return itemCount - 1;
        }
        return position;
    }
}
