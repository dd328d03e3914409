/*
 * Shows the conjugation table for one verb. onCreate reads the "language" and "word" extras, shows
 * a progress dialog and calls initAdapter, which asks SynManager for the conjugation. A 200 reply
 * with at least one first-level entry reaches showConjugations through displayConjugations, and
 * every other outcome ends the activity. showConjugations converts the response into a
 * ConjugationsViewEntity, dismisses the dialog and installs an adapter whose listener handles
 * expanding, transliteration, speech and opening another verb. A SpeechSynthesizer lasts for the
 * activity's lifetime: it is stopped in onStop and released in onDestroy.
 */
package com.midalio.reverso.synonyms.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SpeechSynthesizer;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.adapters.conjugator.CTXNewConjugationAdapter;
import com.midalio.reverso.synonyms.adapters.conjugator.CustomProgressDialog;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationsConverter;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationsViewEntity;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorBase;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;

import java.util.List;
import java.util.Objects;

public class ConjugationActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife in onCreate, and the layout manager is set right after, before any
     * adapter arrives.
     */
    @BindView(R.id.recycler_conjugation)
    RecyclerView rv;

    /**
     * Shown in onCreate before the request, and dismissed by showConjugations, or in onDestroy if
     * it is still showing.
     */
    public CustomProgressDialog progressDialog;

    public String pronounHe = "lui";
    public String pronounThey = "loro";
    public ConjugationsConverter converter;
    public SYNAnalytics analytics;
    /**
     * Both word and language come from the launching intent. language keeps the caller's code even
     * when initAdapter sends a different one.
     */
    public String word;
    public SpeechSynthesizer speechSynthesizer;
    public String language;

    public String pronounShe = "lei";

    public void initAdapter() {
        String l = language;
        // Only the request uses "jp" for Japanese. The language field stays "ja", and that is what
        // speech and follow-up conjugations receive.
        if(l.equals("ja")) l = "jp";
        // onFailure finishes without showing a message, while a non-200 status or an empty result
        // shows KUnknownVerb first.
        SynManager.getInstance().getConjugation(l, word, new RetrofitCallback() {
            @Override
            public void onFailure(Throwable t) {
                finish();
            }

            @Override
            public String onSuccess(Object object, int httpStatusCode) {
                if (httpStatusCode == 200) {
                    BSTConjugatorResponse conjugatorResponse = (BSTConjugatorResponse) object;
                    // The null tests come first so size() is never called on a null response or
                    // list. A missing or empty first-level list is treated like an unknown verb.
                    if (conjugatorResponse == null || conjugatorResponse.getConjugatorFirstLevelObjList() == null || conjugatorResponse.getConjugatorFirstLevelObjList().size() <= 0) {
                        Toast.makeText(getApplicationContext(), R.string.KUnknownVerb, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        displayConjugations(ConjugationActivity.this, conjugatorResponse);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.KUnknownVerb, Toast.LENGTH_LONG).show();
                    finish();
                }
                // Always returns null; the outcome is carried only by the UI actions above.
                return null;
            }
        });
    }

    public final void showConjugations(final BSTConjugatorResponse conjugatorResponse) {
        // Conversion happens before the dialog is dismissed, so the spinner stays up while the
        // entity is built.
        final ConjugationsViewEntity viewEntity = converter.transform(conjugatorResponse);

        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            // Dismissing is skipped once the activity is finishing or destroyed. Any
            // IllegalArgumentException that dismiss still throws is caught and printed instead of
            // crashing the screen.
            if (!isFinishing() && !isDestroyed()) {
                try {
                    this.progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
        }

        // A new adapter is created on every call and replaces any earlier one on the RecyclerView.
        CTXNewConjugationAdapter conjugationAdapter = new CTXNewConjugationAdapter(ConjugationActivity.this, viewEntity);
        rv.setAdapter(conjugationAdapter);
        conjugationAdapter.setListener(new CTXNewConjugationAdapter.OnActionListener() {
            // Copy and search actions are accepted but do nothing on this screen.
            @Override
            public void onCopy(String text) {

            }

            @Override
            public void onExpandClick(boolean expanded) {
                // The adapter reports the state before the tap, so the stored flag is its inverse:
                // expanded true stores false. notifyDataSetChanged then redraws every row.
                viewEntity.setExpanded(!expanded);
                conjugationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNewConjugationClicked(String verb) {
                // Opens a new instance for the tapped verb in the same language and finishes this
                // one, so repeated taps replace the screen instead of stacking copies.
                Intent myIntent = new Intent(ConjugationActivity.this, ConjugationActivity.class);
                myIntent.putExtra("language", getLanguage(ConjugationActivity.this));
                myIntent.putExtra("word", verb);
                ConjugationActivity.this.startActivity(myIntent);

                ConjugationActivity.this.finish();
            }

            @Override
            public void onSearchResult(String value) {

            }

            @Override
            public void onSpeak(String value) {
                // The synthesizer is created only at the end of onCreate, so it is checked before
                // speaking.
                if (getSpeechSynthesizer(ConjugationActivity.this) != null) {

                    // Speaks with the stored code, which is "ja" rather than the "jp" used for the
                    // request.
                    final String lng = getLanguage(ConjugationActivity.this);
                    getSpeechSynthesizer(ConjugationActivity.this).speak(lng, value);
                }
            }

            @Override
            public void onTransliterateClick(boolean transliterated) {
                // Uses the same inversion as expand: the reported transliterated state is flipped
                // before the full redraw.
                viewEntity.setTransliterated(!transliterated);
                conjugationAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which searches the decor view for rv.
        setContentView(R.layout.activity_conjugation);
        ButterKnife.bind(this);

        if (getResources().getBoolean(R.bool.lockPortrait))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(ConjugationActivity.this, R.color.toolbar_background)));

        rv.setLayoutManager(new LinearLayoutManager(ConjugationActivity.this,RecyclerView.VERTICAL, false));

        // getExtras() returns null when the intent carries no extras, which makes this line throw,
        // so callers must always pass both keys.
        this.language = getIntent().getExtras().getString("language");
        this.word = getIntent().getExtras().getString("word");

        // The converter is built before the request so that showConjugations can use it as soon as
        // a reply arrives.
        converter = new ConjugationsConverter(this, word, language);
        progressDialog = CustomProgressDialog.show(ConjugationActivity.this, null, false);
        initAdapter();
        analytics = SYNAnalytics.getInstance();

        // Records the screen with the intent's language code as the extra value.
        analytics.recordScreen(SYNAnalytics.Screen.NATIVECONJUGATION, language);

        // init our speechSynthesizer
        speechSynthesizer = new SpeechSynthesizer(SynPreferences.getInstance().getVoiceSpeed());
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // Released only here. onStop merely stops playback, so speech still works when the screen
        // comes back.
        if (speechSynthesizer != null) {
            speechSynthesizer.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action bar's home button behaves like back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (speechSynthesizer != null) {
            speechSynthesizer.stopPlayback();
        }
    }

    /**
     * These are inner, non-static classes, so creating one needs an enclosing ConjugationActivity
     * instance. AdapterObject holds one verb's forms: the constructor fills six fields, and the
     * tense and transliteration fields stay null until their setters run.
     */
    public class AdapterObject {


        public boolean wordIsDifferent;
        public String verb, auxiliaryForm, otherForm, languageCode, initialSearch, firstTense, secondTense,
                thirdTense, verbTranslit, firstTenseTranslit, secondTenseTranslit, thirdTenseTranslit;

        /**
         * pNewValue becomes initialSearch, and the other parameters map to the fields with
         * matching names.
         */
        public AdapterObject(String pNewValue, String pVerb, String pAuxForm, String pOtherForm, String pLangCode, boolean pWordIsDifferent) {
            verb = pVerb;
            auxiliaryForm = pAuxForm;
            otherForm = pOtherForm;
            languageCode = pLangCode;
            wordIsDifferent = pWordIsDifferent;
            initialSearch = pNewValue;

        }

        public String getAuxiliaryForm() {
            return auxiliaryForm;
        }

        public String getFirstTense() {
            return firstTense;
        }

        public String getFirstTenseTranslit() {
            return firstTenseTranslit;
        }

        public String getInitialSearch() {
            return initialSearch;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public String getOtherForm() {
            return otherForm;
        }

        public String getSecondTense() {
            return secondTense;
        }

        public String getSecondTenseTranslit() {
            return secondTenseTranslit;
        }

        public String getThirdTense() {
            return thirdTense;
        }

        public String getThirdTenseTranslit() {
            return thirdTenseTranslit;
        }

        public String getVerb() {
            return verb;
        }

        public String getVerbTranslit() {
            return verbTranslit;
        }

        public boolean isWordIsDifferent() {
            return wordIsDifferent;
        }

        public void setAuxiliaryForm(String auxiliaryForm) {
            this.auxiliaryForm = auxiliaryForm;
        }

        public void setFirstTense(String firstTense) {
            this.firstTense = firstTense;
        }

        public void setFirstTenseTranslit(String firstTenseTranslit) {
            this.firstTenseTranslit = firstTenseTranslit;
        }

        public void setInitialSearch(String initialSearch) {
            this.initialSearch = initialSearch;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public void setOtherForm(String otherForm) {
            this.otherForm = otherForm;
        }

        public void setSecondTense(String secondTense) {
            this.secondTense = secondTense;
        }

        public void setSecondTenseTranslit(String secondTenseTranslit) {
            this.secondTenseTranslit = secondTenseTranslit;
        }

        public void setThirdTense(String thirdTense) {
            this.thirdTense = thirdTense;
        }

        public void setThirdTenseTranslit(String thirdTenseTranslit) {
            this.thirdTenseTranslit = thirdTenseTranslit;
        }

        public void setVerb(String verb) {
            this.verb = verb;
        }

        public void setVerbTranslit(String verbTranslit) {
            this.verbTranslit = verbTranslit;
        }

        public void setWordIsDifferent(boolean wordIsDifferent) {
            this.wordIsDifferent = wordIsDifferent;
        }
    }

    /**
     * Pairs two ConjugationObj entries under one tense label; both are null until set.
     */
    public class ConjugObjForAdatpter {
        public ConjugationObj conjugationObj1;
        public ConjugationObj conjugationObj2;
        public String tense;

        public ConjugObjForAdatpter() {
        }

        public ConjugationObj getConjugationObj1() {
            return conjugationObj1;
        }

        public ConjugationObj getConjugationObj2() {
            return conjugationObj2;
        }

        public String getTense() {
            return tense;
        }

        public void setConjugationObj1(ConjugationObj obj) {
            conjugationObj1 = obj;
        }

        public void setConjugationObj2(ConjugationObj obj) {
            conjugationObj2 = obj;
        }

        public void setTense(String pTense) {
            tense = pTense;
        }
    }

    /**
     * Extends BSTConjugatorBase, so instances can sit in a List<BSTConjugatorBase> such as
     * conjInnerList next to response objects.
     */
    public class ConjugationObj extends BSTConjugatorBase {


        public List<BSTConjugatorBase> conjInnerList;
        public boolean section;
        public String pronoun, verb, preVerb, tenseKey;

        public ConjugationObj() {
        }

        public List<BSTConjugatorBase> getConjInnerList() {
            return conjInnerList;
        }

        public String getPreVerb() {
            return preVerb;
        }

        public String getPronoun() {
            return pronoun;
        }

        public String getTenseKey() {
            return tenseKey;
        }

        public String getVerb() {
            return verb;
        }

        public boolean isSection() {
            return section;
        }

        public void setConjInnerList(List<BSTConjugatorBase> conjInnerList) {
            this.conjInnerList = conjInnerList;
        }

        public void setPreVerb(String preVerb) {
            this.preVerb = preVerb;
        }

        public void setPronoun(String pronoun) {
            this.pronoun = pronoun;
        }

        public void setSection(boolean section) {
            this.section = section;
        }

        public void setTenseKey(String tenseKey) {
            this.tenseKey = tenseKey;
        }

        public void setVerb(String verb) {
            this.verb = verb;
        }
    }

    /**
     * Static accessors that take the activity explicitly; the anonymous callbacks and listeners
     * call them with ConjugationActivity.this.
     */
    public static void displayConjugations(ConjugationActivity ctx, BSTConjugatorResponse resp) {
        ctx.showConjugations(resp);
    }
    public static String getLanguage(ConjugationActivity ctx) {
        return ctx.language;
    }

    public  static SpeechSynthesizer getSpeechSynthesizer(ConjugationActivity ctx) {
        return ctx.speechSynthesizer;
    }

}
