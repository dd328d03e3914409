/*
 * A clickable text span that starts a synonym search for its own text. On click it resolves the
 * language, stores it as the preferred target language and posts a StartSearchEvent on the default
 * EventBus.
 */
package com.midalio.reverso.synonyms.utils.span;

import android.text.style.ClickableSpan;
import android.view.View;

import com.midalio.reverso.synonyms.events.StartSearchEvent;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import org.greenrobot.eventbus.EventBus;

public class CustomClickableSpan extends ClickableSpan {

    public String text;
    public String languageCode;

    /**
     * Instantiates a new Custom clickable span.
     *
     * @param text     the text
     * @param language the language
     */
    public CustomClickableSpan(String text, String language) {
        this.text = text;
        this.languageCode = language;
    }

    @Override
    public void onClick(View widget) {
        // English is the fallback when no language code was given.
        SynLanguage language = SynLanguage.ENGLISH;
        if (languageCode != null) {
            language = SynLanguage.getLanguage(languageCode);
        }
        SynPreferences.getInstance().setPreferredTargetLanguage(language);
        // The code comes from the resolved language rather than languageCode, so a null code still
        // sends English's code.
        EventBus.getDefault().post(new StartSearchEvent(language.getLanguageCode(), text, false, false, false));
    }
}
