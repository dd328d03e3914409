/*
 * Drives the game's start menu: it binds views, resolves the target language (field first, then
 * saved preference, then English), shows that language's flag and label, restores the saved
 * difficulty, and animates three cubes dropping in over a scrolling two-image background.
 * setupCubeAnimations creates the animator that onResume later checks before it starts the
 * background scroll. The level buttons write 0, 1 or 2 to preferences and restyle all three
 * buttons. The start and quiz buttons pass the current language code to the next screen under
 * different extra keys. A dialog lets the user switch language without writing the choice to
 * preferences.
 */
package com.midalio.reverso.synonyms.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.adapters.SynTargetLanguageAdapter;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.Dimensions;

import java.util.List;

/**
 * The main screen from game
 */

public class InitGameActivity extends AppCompatActivity {

    /**
     * The view fields below are assigned by the generated binding when ButterKnife.bind runs in
     * onCreate, and set back to null by its unbind, so they can only be used between those two
     * calls.
     */
    @BindView(R.id.language_flag)
    ImageView languageFlag;

    @BindView(R.id.language_name)
    TextView languageName;

    @BindView(R.id.background_one)
    ImageView backgroundOne;

    @BindView(R.id.background_two)
    ImageView backgroundTwo;

    @BindView(R.id.cube_a)
    ImageView cubeA;

    @BindView(R.id.cube_b)
    ImageView cubeB;

    @BindView(R.id.cube_c)
    ImageView cubeC;

    @BindView(R.id.btn_easy)
    Button btnEasy;

    @BindView(R.id.btn_medium)
    Button btnMedium;

    @BindView(R.id.btn_hard)
    Button btnHard;

    @BindView(R.id.btn_close_activity)
    Button btnClose;

    @BindView(R.id.container_background)
    FrameLayout containerBackground;

    @BindView(R.id.game_premiumLayout)
    LinearLayout premiumLayout;

    /**
     * Set to this activity in onCreate; used to load drawables and to build the premium intent.
     */
    public Context context;

    /**
     * Null until setTargetLanguage fills it; afterwards replaced only when the language dialog
     * picks a different code.
     */
    public SynLanguage targetLanguage;

    /**
     * Created in setupCubeAnimations but started only from onResume.
     */
    public ValueAnimator animator;
    /**
     * Assigned in onCreate, while the cube layout code calls getScreenWidth directly each time.
     */
    public int screenWidth;
    /**
     * Extra key used only for the quiz screen; the start button uses the literal "languageCode"
     * instead.
     */
    public final String languageCodeKey = "language_code";
    /**
     * Reads the system resources' display metrics, so the result is the full display width in
     * pixels rather than this window's width.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public SYNAnalytics analytics;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_game);
        // Binding must come before any method below, because they all dereference the bound view
        // fields.
        ButterKnife.bind(this);
        context = this;

        // Only configurations whose resources set lockPortrait are forced into portrait.
        if (getResources().getBoolean(R.bool.lockPortrait)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Window window = this.getWindow();

        // let the window draw the system bar backgrounds:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.KGameMenuBackgroundColor));

        setTargetLanguage();
        setupLanguageButton();
        // This only registers a layout listener; the cubes are placed and animated after the first
        // layout pass.
        setupCubeAnimations();
        selectSavedLevel();
        analytics = SYNAnalytics.getInstance();
        analytics.recordScreen(SYNAnalytics.Screen.GAME);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = getScreenWidth();

        // The premium banner is shown and made clickable only for users who are not premium.
        if (!SynUtils.isUserPremium()) {
            premiumLayout.setVisibility(View.VISIBLE);
            premiumLayout.setOnClickListener((e) -> openPremiumPage(e));
        } else {
            premiumLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_close_activity)
    public void onCloseBtnClick() {
        finish();
    }

    @OnClick(R.id.btn_quiz)
    public void onQuizBtnClick() {
    }

    /**
     * Saves level 0 and restyles all three buttons so that only Easy has the selected background
     * and text color; the medium and hard handlers follow the same pattern with levels 1 and 2.
     */
    @OnClick(R.id.btn_easy)
    public void onEasyClick() {
        SynPreferences.getInstance().setGameLevel(0);

        btnEasy.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.game_level_button_selected));
        btnEasy.setTextColor(getResources().getColor(R.color.KGameMenuLevelButtonSelectedTextColor));
        btnMedium.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.game_level_button));
        btnMedium.setTextColor(getResources().getColor(R.color.KGameMenuLevelButtonTextColor));
        btnHard.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.game_level_button));
        btnHard.setTextColor(getResources().getColor(R.color.KGameMenuLevelButtonTextColor));
    }

    @OnClick(R.id.btn_medium)
    public void onMediumClick() {
        SynPreferences.getInstance().setGameLevel(1);

        btnEasy.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.game_level_button));
        btnEasy.setTextColor(getResources().getColor(R.color.KGameMenuLevelButtonTextColor));
        btnMedium.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.game_level_button_selected));
        btnMedium.setTextColor(getResources().getColor(R.color.KGameMenuLevelButtonSelectedTextColor));
        btnHard.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.game_level_button));
        btnHard.setTextColor(getResources().getColor(R.color.KGameMenuLevelButtonTextColor));
    }

    @OnClick(R.id.btn_hard)
    public void onHardClick() {
        SynPreferences.getInstance().setGameLevel(2);
        btnEasy.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.game_level_button));
        btnEasy.setTextColor(getResources().getColor(R.color.KGameMenuLevelButtonTextColor));
        btnMedium.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.game_level_button));
        btnMedium.setTextColor(getResources().getColor(R.color.KGameMenuLevelButtonTextColor));
        btnHard.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.game_level_button_selected));
        btnHard.setTextColor(getResources().getColor(R.color.KGameMenuLevelButtonSelectedTextColor));
    }

    /**
     * Both quiz handlers are bound to btn_quiz, and the binding calls onQuizBtnClick before this
     * one on each click.
     */
    @OnClick(R.id.btn_quiz)
    public void onQuizClick(){
        Intent quizIntent = new Intent(this, QuizActivity.class);
        quizIntent.putExtra(languageCodeKey, targetLanguage.getLanguageCode());
        startActivity(quizIntent);
    }

    @OnClick(R.id.btn_start)
    public void onStartClick() {
        Intent newGameIntent = new Intent(this, NewGameActivity.class);
        newGameIntent.putExtra("languageCode", targetLanguage.getLanguageCode());
        startActivity(newGameIntent);
    }

    /**
     * Launch dialogs to choose target language
     */
    @OnClick(R.id.layout_select_language)
    public void onTargetLanguageClick() {
        // Makes sure targetLanguage is non-null before it is searched for in the list.
        setTargetLanguage();
        List<SynLanguage> languages = SynManager.getInstance().getLanguages();
        // indexOf relies on SynLanguage equality; the match is flagged as selected in the same
        // list that is handed to the adapter.
        int originalPosition = languages.indexOf(targetLanguage);
        languages.get(originalPosition).setSelected(true);
        final Dialog languageSelectorDialog = new Dialog(this, R.style.Theme_Dialog);
        languageSelectorDialog.setTitle(null);
        languageSelectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageSelectorDialog.setCancelable(true);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_language_selection, null);
        TextView titleTextView = dialogView.findViewById(R.id.text_title);
        ListView listView = dialogView.findViewById(R.id.list_view);
        titleTextView.setText(R.string.KSourceLanguage);

        // The close icon goes through dismissDialog, so any failure while dismissing is printed
        // rather than thrown.
        dialogView.findViewById(R.id.image_close).setOnClickListener((view) -> dismissDialog(languageSelectorDialog, view));
        SynTargetLanguageAdapter languageSelectorAdapter = new SynTargetLanguageAdapter(this, listView, languages, true, false, false);
        listView.setAdapter(languageSelectorAdapter);
        // Item clicks receive the same list the adapter shows, so the clicked position indexes it
        // directly.
        listView.setOnItemClickListener((parent, view, position, id) -> onLanguageSelected(languages, languageSelectorDialog, parent, view, position, id));

        languageSelectorDialog.setContentView(dialogView);
        // Together with setCancelable, this lets the dialog close on back or on a touch outside
        // it.
        languageSelectorDialog.setCanceledOnTouchOutside(true);
        languageSelectorDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isStarted is false both before the first run and after the animation ends, so a resume
        // that follows a finished scroll starts it again after 500 ms.
        if (animator != null && !animator.isStarted()) {
            new Handler().postDelayed(this::startBackgroundAnimation, 500);
        }
    }

    /**
     * Close the dialog, ignoring any failure
     */
    public static void dismissDialog(Dialog dialog, View view) {
        try {
            dialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the flag drawable by name in this package: a language code "fr" resolves to drawable
     * lang_fr. Requires targetLanguage to be non-null.
     */
    public void setupLanguageButton() {
        String languageCode = targetLanguage.getLanguageCode();
        String flagName = "drawable/lang_" + languageCode;
        Drawable newFlag = ContextCompat.getDrawable(context, getResources().getIdentifier(flagName, null, getApplicationContext().getPackageName()));
        languageFlag.setImageDrawable(newFlag);
        languageName.setText(targetLanguage.getLabelResourceId());
        languageName.setVisibility(View.VISIBLE);
    }

    /**
     * LANGUAGE DIALOG SELECTOR
     */
    public final void onLanguageSelected(List<SynLanguage> languages, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < languages.size()) {
            SynLanguage language = languages.get(position);
            int stringComparedResult = language.getLanguageCode().compareTo(targetLanguage.getLanguageCode());
            if (stringComparedResult != 0) {
                targetLanguage = language;
                setupLanguageButton();
            }
        }
        dialog.dismiss();
    }

    /**
     * Set target language, from shared prefs
     */
    public void setTargetLanguage() {
        if (targetLanguage == null) {
            targetLanguage = SynPreferences.getInstance().getPreferredTargetLanguage();
            if (targetLanguage == null) {
                // default
                targetLanguage = SynLanguage.ENGLISH;
            }
        }
    }

    /**
     * Cube widths are zero before layout, so placement waits for the first global layout of
     * containerBackground; the listener removes itself, so placement and the 5000 ms bounce run
     * only once.
     */
    public final void setupCubeAnimations() {
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        containerBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                containerBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int imageWidth = cubeA.getWidth();
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new android.view.animation.BounceInterpolator());

                RelativeLayout.LayoutParams imageAParams = (RelativeLayout.LayoutParams)cubeA.getLayoutParams();
                // Centres cube A and shifts it 10 dp left. Example: screen 1080 px, cube 200 px,
                // 10 dp converting to 30 px gives 540 - 100 - 30 = 410.
                imageAParams.setMarginStart((getScreenWidth() / 2) - (imageWidth / 2) - SynUtils.convertDpToPixel(getApplicationContext(), 10));
                cubeA.setLayoutParams(imageAParams);

                // Cube A starts above its place by half the screen width plus half its own width
                // (imageWidth - imageWidth / 2) and falls to 0; with 1080 and 200 that is -(540 +
                // 100) = -640 px.
                ObjectAnimator cubeAAnimator = ObjectAnimator.ofFloat(cubeA, View.TRANSLATION_Y, -(getScreenWidth() / 2 + imageWidth - imageWidth / 2), 0.0f);

                cubeB.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams imageBParams = (RelativeLayout.LayoutParams)cubeB.getLayoutParams();
                imageBParams.setMargins(0, SynUtils.convertDpToPixel(getApplicationContext(), 3), 0, 0);
                // setMargins sets a 3 dp top margin first, then the start margin is overridden;
                // with the same numbers it is 540 - 100 - (200 - 30) = 270, one cube width to the
                // left of A.
                imageBParams.setMarginStart((getScreenWidth() / 2) - (imageWidth / 2) - (cubeA.getWidth() - SynUtils.convertDpToPixel(getApplicationContext(), 10)));
                cubeB.setLayoutParams(imageBParams);
                // Drops from a quarter of the screen width: -(270 + 200 - 100) = -370 px, a
                // shorter fall than cube A's.
                ObjectAnimator cubeBAnimator = ObjectAnimator.ofFloat(cubeB, View.TRANSLATION_Y, -(getScreenWidth() / 4 + imageWidth - imageWidth / 2), 0.0f);

                cubeC.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams imageCParams = (RelativeLayout.LayoutParams)cubeC.getLayoutParams();

                LogHelper.logThis("InitGameActivity", "onGlobalLayout: screen width" + getScreenWidth());

                // On tablets cube C also gets a top margin of minus one fifth of cube A's height,
                // passed through the dp conversion; both branches set the same start margin, 540 -
                // 100 + 13 dp.
                if (Dimensions.isTablet(InitGameActivity.this)) {
                    imageCParams.setMargins(0, SynUtils.convertDpToPixel(getApplicationContext(), -(cubeA.getHeight() / 5)), 0, 0);
                    imageCParams.setMarginStart((getScreenWidth() / 2) - (cubeA.getWidth() / 2) + SynUtils.convertDpToPixel(getApplicationContext(), 13));
                } else {
                    imageCParams.setMarginStart((getScreenWidth() / 2) - (cubeA.getWidth() / 2) + SynUtils.convertDpToPixel(getApplicationContext(), 13));
                }

                cubeC.setLayoutParams(imageCParams);
                // Cube C falls farthest: with 1080 and 200 it starts at -(540 + 200 + 270 - (200 +
                // 100) / 2) = -(1010 - 150) = -860 px.
                ObjectAnimator cubeCAnimator = ObjectAnimator.ofFloat(cubeC, View.TRANSLATION_Y, -(getScreenWidth() / 2 + imageWidth + getScreenWidth() / 4 - (imageWidth + imageWidth / 2) / 2), 0.0f);
                // The three falls run together for 5000 ms under the bounce interpolator set on
                // the whole set.
                animatorSet.playTogether(cubeAAnimator, cubeBAnimator, cubeCAnimator);
                animatorSet.setDuration(5000);

                LogHelper.logThis("InitGameActivity", "onGlobalLayout: " + cubeA.getWidth());
                animatorSet.start();
            }
        });
    }

    public final void startBackgroundAnimation() {
        // Runs from 0 to 1 linearly over 10 s, and a repeat count of 1 plays it twice, 20 s in
        // all.
        animator.setRepeatCount(1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(10000);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(valueAnimator -> onBackgroundAnimationUpdate(valueAnimator));
        animator.start();
    }

    /**
     * Shifts both images right by progress times the image width, keeping backgroundTwo exactly
     * one width left of backgroundOne so it fills the gap the first leaves. Example: width 1000
     * and progress 0.25 give 250 and -750.
     */
    public final void onBackgroundAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        final float width = backgroundOne.getWidth();
        final float translationX = width * progress;
        backgroundOne.setTranslationX(translationX);
        backgroundTwo.setTranslationX(translationX - width);
    }

    /**
     * Highlights only the saved level's button; a stored value outside 0 to 2 leaves every button
     * in its layout style.
     */
    public final void selectSavedLevel() {
        switch (SynPreferences.getInstance().getGameLevel()) {
            case 0:
                btnEasy.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.game_level_button_selected));
                btnEasy.setTextColor(getResources().getColor(R.color.KGameButton));
                break;
            case 1:
                btnMedium.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.game_level_button_selected));
                btnMedium.setTextColor(getResources().getColor(R.color.KGameButton));
                break;
            case 2:
                btnHard.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.game_level_button_selected));
                btnHard.setTextColor(getResources().getColor(R.color.KGameButton));
                break;
        }
    }

    /**
     * Records the premium click in analytics first, then opens PremiumActivity with a purchaseFrom
     * extra that names this screen as the origin.
     */
    private void openPremiumPage(View view) {
        SYNAnalytics.getInstance().recordPremiumEvent("Click Premium from Games", null, 0);
        Intent goToPremium = new Intent(context, PremiumActivity.class);
        goToPremium.putExtra("purchaseFrom", "Purchase Premium from Games");
        startActivity(goToPremium);
    }
}
