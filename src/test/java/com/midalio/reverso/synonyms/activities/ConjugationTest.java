/*
 * Drives the conjugation screen against the replacement server and checks ConjugationsConverter on
 * answers assembled as JSON. The screen tests reach ConjugationActivity in one of two ways:
 * clicking the results' conjugator button, or building the activity from an intent with word and
 * language. They then wait until its list has an adapter, lay the list out on a tall surface and
 * look up views by exact text. The converter tests build a BSTConjugatorResponse by nesting the
 * strings of response, mood, tense and forms and parsing them with Gson. They then compare section
 * names, forms and flags of the resulting view entity.
 */
package com.midalio.reverso.synonyms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationSectionViewEntity;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationsArabicItem;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationsConverter;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationsJapaneseRow;
import com.midalio.reverso.synonyms.adapters.conjugator.transform.ConjugationsViewEntity;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

/** The conjugation screen on the replacement server's answers, and ConjugationsConverter's rules on answers written here. */
public class ConjugationTest extends AppTestBase
{
    @Test
    public void conjugatorButtonOpensTablesAndUnknownVerbEnds()
    {
        // Reuses ScreenViewsTest's search for walk, so the results list holds an entry that offers
        // the conjugator button.
        BaseActivity main = ScreenViewsTest.searched("walk");
        RecyclerView results = main.findViewById(R.id.recycler);
        View[] button = new View[1];
        // The button is shown only after the results arrive, so the loop idles until a shown view
        // with that id exists; the one-slot array lets the lambda hand back what it found.
        idleUntil(() -> (button[0] = find(results, v -> v.getId() == R.id.btn_open_conjugator && v.isShown())) != null);
        button[0].performClick();
        // The click only records a started intent; open builds the activity from it and waits for
        // the table.
        ConjugationActivity screen = open(shadowOf(main).getNextStartedActivity());
        assertNotNull(shown(screen.rv, "walk"));
        assertNotNull(shown(screen.rv, "Indicative Present"));
        assertNotNull(shown(screen.rv, "he/she/it walks"));

        // The word xyzzy is expected to yield no conjugation: the screen must finish itself and
        // toast Unknown verb, and waiting on isFinishing gives that path time to run.
        ConjugationActivity unknown = Robolectric.buildActivity(ConjugationActivity.class,
                new Intent().putExtra("word", "xyzzy").putExtra("language", "en")).setup().get();
        idleUntil(unknown::isFinishing);
        assertEquals("Unknown verb", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expandSpeakOpenAuxiliaryAndTransliterate()
    {
        // Every media source reports a 500 ms duration and no preparation delay, so the speech
        // player can prepare under Robolectric without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ConjugationActivity screen = open(new Intent().putExtra("word", "walk").putExtra("language", "en"));
        assertNull(shown(screen.rv, "I have walked"));
        screen.findViewById(R.id.iv_expand).performClick();
        assertNotNull(shown(screen.rv, "I have walked"));

        // A single tap on a form speaks it; the URL is read from the player's data source by
        // reflection and must carry the form's UTF-8 bytes in Base64 after inputText=.
        tap(shown(screen.rv, "he/she/it walks"));
        String url = ReflectionHelpers.getField(shadowOf(screen.speechSynthesizer.primaryPlayer).getDataSource(), "dataSource");
        assertTrue(url, url.contains("inputText=" + Base64.getEncoder().encodeToString("he/she/it walks".getBytes(StandardCharsets.UTF_8))));

        screen.findViewById(R.id.ll_auxiliary_form_container).performClick();
        assertTrue(screen.isFinishing());
        ConjugationActivity have = open(shadowOf(screen).getNextStartedActivity());
        assertNotNull(shown(have.rv, "I have"));

        // No language the server conjugates has a transliteration: the screen gets a Hebrew answer as the server would send it.
        have.converter = new ConjugationsConverter(have, "כתב", "he");
        // The converter is replaced first, so the Hebrew answer is transformed with language he
        // rather than the language the screen was opened with.
        have.showConjugations(hebrew());
        // Transliterations stay out of the list until the checkbox is clicked; both a conjugated
        // row and the infinitive's transliteration go from absent to shown.
        assertNull(shown(have.rv, "ani kotev"));
        assertNull(shown(have.rv, "lichtov"));
        have.findViewById(R.id.cb_transliteration).performClick();
        assertNotNull(shown(have.rv, "ani kotev"));
        assertNotNull(shown(have.rv, "lichtov"));
    }

    @Test
    public void converterPicksTensesAndTitle()
    {
        // Congiuntivo holds only the - placeholder form, and the leading ~ marks a second io parlo
        // as an alternative form.
        BSTConjugatorResponse italian = response("parlare",
                mood("Infinito", tense("Presente", "parlare:1", null)),
                mood("Indicativo", tense("Presente", "io:3 parlo:1, ~io:3 parlo:1, lei:3 parla:1, lui:3 parla:1, loro:3 parlano:1", null),
                        tense("Passato prossimo", "io:3 ho:2 parlato:1", null)),
                mood("Congiuntivo", tense("Presente", "-:0", null)),
                mood("Gerundio", tense("Presente", "parlando:1", null)),
                mood("Participio", tense("Passato", "parlato:1", null)));
        ConjugationsViewEntity it = convert("parlo", "it", italian);
        assertEquals("parlare", it.getOriginalWord());
        // The simple sections leave out Indicativo Passato prossimo and the placeholder-only
        // Congiuntivo; the detailed sections keep the compound tense but still leave out
        // Congiuntivo.
        assertEquals("[Infinito Presente, Indicativo Presente, Gerundio Presente, Participio Passato]", names(it.getSimpleSections()));
        assertEquals("[Infinito Presente, Indicativo Presente, Indicativo Passato prossimo, Gerundio Presente, Participio Passato]",
                names(it.getDetailedSections()));
        // The alternative form adds no row and lei and lui merge into lei/lui parla, so three
        // forms fill two rows: io parlo beside loro parlano, then lei/lui parla alone, whose
        // missing second form leaves the trailing bar.
        assertEquals("io parlo|loro parlano|lei/lui parla|", it.getSimpleSections().get(1).getRows().stream()
                .map(r -> r.getFirstConjugation().getForm() + "|" + (r.getSecondConjugation() == null ? "" : r.getSecondConjugation().getForm()))
                .collect(Collectors.joining("|")));
        // Italian offers header forms and a More view but no transliteration.
        assertTrue(it.isHeaderFormsAvailable() && it.isMoreAvailable() && !it.isTransliterationAvailable());

        // The original word comes from CanonicalForm, not from the query: walked gives walk.
        assertEquals("walk", convert("walked", "en", response("walk", mood("Infinitive", tense("Present", "to:0 walk:1", null)))).getOriginalWord());
    }

    @Test
    public void converterArabicJapaneseHebrew()
    {
        BSTConjugatorResponse arabic = response("كتب",
                mood("Active", tense("Past", "أنا:3 كتبت:1, أنت:3 كتبت:1, أنت:3 كتبت:1, هو:3 كتب:1, هي:3 كتبت:1",
                                "ana:3 katabtu:1, anta:3 katabta:1, anti:3 katabti:1, huwa:3 kataba:1, hiya:3 katabat:1"),
                        tense("Present", "أنا:3 أكتب:1", "ana:3 aktubu:1")),
                mood("Passive", tense("Past", "-:0", "-:0")),
                mood("Imperative", tense("Active", "أنت:3 اكتب:1, أنت:3 اكتبي:1", "anta:3 uktub:1, anti:3 uktubi:1")));
        ConjugationsViewEntity ar = convert("كتب", "ar", arabic);
        // The transliteration katabat shows that the first header form comes from the fifth Active
        // Past entry, not an earlier entry with the same spelling; the third header form is the
        // second imperative entry.
        assertEquals("كتبت", ar.getFirstForm().getValue());
        assertEquals("katabat", ar.getFirstForm().getTransliteration());
        assertEquals("اكتبي", ar.getThirdForm().getValue());
        // Passive Past holds only the - placeholder and gets no section.
        assertEquals("[Active Past, Active Present, Imperative Active]", names(ar.getArabicSections()));
        // The Active Present section's translation is two Arabic labels joined with no separator.
        assertEquals("الْمُضَارِع" + "الْفِعْل الْمَعْلُوم", ar.getArabicSections().get(1).getTranslation());
        List<ConjugationsArabicItem> past = ar.getArabicSections().get(0).getRows().get(0).getItems();
        // In Active Past the first-person form is the only one not marked gendered.
        assertEquals("[false, true, true, true, true]", past.stream().map(ConjugationsArabicItem::getGendered).collect(Collectors.toList()).toString());

        // Japanese atoms carry romaji as a third field, which forms writes as Romaji.
        ConjugationsViewEntity ja = convert("かく", "ja", response("かく",
                mood("Present", tense("Positive Informal", "かく:1:kaku", null), tense("Negative Informal", "かかない:1:kakanai", null),
                        tense("Positive Formal", "かきます:1:kakimasu", null)),
                mood("Te Form", tense("Positive Informal", "かいて:1:kaite", null))));
        assertEquals("[Present, Te Form]", names(ja.getJapaneseSections()));
        ConjugationsJapaneseRow present = ja.getJapaneseSections().get(0).getRows().get(0);
        // One Present row gathers the tenses by politeness and polarity; there is no Negative
        // Formal tense, so that cell shows a dash.
        assertEquals("かく kaku かきます かかない —", String.join(" ", present.getPositivePlain(), present.getPositivePlainRomaji(),
                present.getPositivePolite(), present.getNegativePlain(), present.getNegativePolite()));
        assertEquals("かいて", ja.getSecondForm().getValue());
        // Japanese has transliteration, and the original word's transliteration is kaku, the
        // romaji of the canonical form.
        assertTrue(ja.isTransliterationAvailable() && ja.getOriginalWordTransliteration().equals("kaku"));

        ConjugationsViewEntity he = convert("כתב", "he", hebrew());
        assertEquals("כתב", he.getOriginalWord());
        // Header forms come from the infinitive, the present, and the last Past Plural entry with
        // its transliteration katvu.
        assertEquals("לכתוב lichtov כותב כתבו katvu", String.join(" ", he.getFirstForm().getValue(), he.getFirstForm().getTransliteration().trim(),
                he.getSecondForm().getValue(), he.getThirdForm().getValue(), he.getThirdForm().getTransliteration()));
        // Hebrew uses the Arabic-style sections, with Infinitive Paal listed last though it comes
        // first in the answer.
        assertEquals("[Past Singular, Past Plural, Present Paal, Infinitive Paal]", names(he.getArabicSections()));
        List<ConjugationsArabicItem> singular = he.getArabicSections().get(0).getRows().get(0).getItems();
        // The first-person singular is not gendered; the second-person singular is.
        assertTrue(!singular.get(0).getGendered() && singular.get(1).getGendered());
    }

    @Test
    public void converterTenseWithoutTransliteration()
    {
        // The Present tense has no Transliterated list and is still converted into a section.
        ConjugationsViewEntity he = convert("כתב", "he", response("כתב",
                mood("Infinitive", tense("Paal", "לכתוב:1", "lichtov:1")),
                mood("Present", tense("Paal", "אני:3 כותב:1", null))));
        assertEquals("[Present Paal, Infinitive Paal]", names(he.getArabicSections()));
    }

    /**
     * Hebrew answer shared by the screen test and the converter test, with a transliteration for
     * every tense.
     */
    static BSTConjugatorResponse hebrew()
    {
        return response("כתב",
                mood("Infinitive", tense("Paal", "לכתוב:1", "lichtov:1")),
                mood("Past", tense("Singular", "אני:3 כתבתי:1, אתה:3 כתבת:1", "ani:3 katavti:1, ata:3 katavta:1"),
                        tense("Plural", "אנחנו:3 כתבנו:1, אתם:3 כתבתם:1, הם:3 כתבו:1", "anachnu:3 katavnu:1, atem:3 ktavtem:1, hem:3 katvu:1")),
                mood("Present", tense("Paal", "אני:3 כותב:1", "ani:3 kotev:1")));
    }

    static ConjugationsViewEntity convert(String query, String language, BSTConjugatorResponse response)
    {
        return new ConjugationsConverter(RuntimeEnvironment.getApplication(), query, language).transform(response);
    }

    static String names(List<? extends ConjugationSectionViewEntity<?>> sections)
    {
        return sections.stream().map(ConjugationSectionViewEntity::getName).collect(Collectors.toList()).toString();
    }

    /** An answer as the server sends it, read by Gson as the app reads it. */
    static BSTConjugatorResponse response(String canonical, String... moods)
    {
        // Keys are unquoted and values single-quoted, which Gson's lenient reading in fromJson
        // accepts; values passed in must therefore not contain a single quote.
        return new Gson().fromJson("{CanonicalForm:'" + canonical + "',Axis:[" + String.join(",", moods) + "]}", BSTConjugatorResponse.class);
    }

    static String mood(String name, String... tenses)
    {
        return "{Name:'" + name + "',Axis:[" + String.join(",", tenses) + "]}";
    }

    /** Forms split by ',' (a leading '~' marks an alternative form), atoms by ' ' as value:type[:romaji]; translit the same for the transliteration. */
    static String tense(String name, String forms, String translit)
    {
        // Each tense wraps its forms in one unnamed inner axis, and Transliterated is added only
        // when translit is given; tense("Presente", "parlare:1", null) gives
        // {Name:'Presente',Axis:[{Name:'',Forms:[...]}]}.
        return "{Name:'" + name + "',Axis:[{Name:'',Forms:" + forms(forms) + (translit == null ? "" : ",Transliterated:{Forms:" + forms(translit) + "}") + "}]}";
    }

    static String forms(String forms)
    {
        StringBuilder json = new StringBuilder();
        for (String form : forms.split(","))
        {
            // The ~ is removed before the atoms are split, while IsAltForm is still read from the
            // trimmed form that keeps it.
            String[] atoms = form.trim().replace("~", "").split(" ");
            // The builder is empty only before the first form, which opens the array; later forms
            // start with a comma.
            json.append(json.length() == 0 ? "[" : ",").append("{IsAltForm:").append(form.trim().startsWith("~")).append(",Atoms:[");
            for (int i = 0; i < atoms.length; i++)
            {
                // Each atom must be value:type, because atom[1] is read unconditionally and
                // written unquoted as a number; for io:3 ho:2 parlato:1, SpaceAfter is true for io
                // and ho and false for parlato.
                String[] atom = atoms[i].split(":");
                json.append(i == 0 ? "" : ",").append("{Value:'").append(atom[0]).append("',AtomType:").append(atom[1])
                        .append(",SpaceAfter:").append(i < atoms.length - 1).append(atom.length > 2 ? ",Romaji:'" + atom[2] + "'" : "").append("}");
            }
            json.append("]}");
        }
        return json.append("]").toString();
    }

    static ConjugationActivity open(Intent intent)
    {
        ConjugationActivity screen = Robolectric.buildActivity(ConjugationActivity.class, intent).setup().get();
        // setup returns before the answer is shown; the adapter being set is taken as the sign
        // that the table can be searched.
        idleUntil(() -> screen.rv.getAdapter() != null);
        return screen;
    }

    /** Lays the table out on a tall screen and returns the text view that shows the text, or null. */
    static TextView shown(RecyclerView list, String text)
    {
        // A 1080 by 30000 pixel layout lets the RecyclerView bind the rows of a long table, not
        // just one screenful, so a null from find means the text is not shown at all.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return (TextView) find(list, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().trim().equals(text));
    }

    static View find(View view, java.util.function.Predicate<View> match)
    {
        // The search is depth-first with the parent tested before its children, and the first
        // match in child order wins.
        if (match.test(view))
        {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** A single tap: the screen's gesture detector confirms it once the double-tap time has passed. */
    static void tap(View view)
    {
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time and point, with the up 50 ms later, so the detector
        // sees a short tap rather than a move or a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
