package com.midalio.reverso.synonyms.adapters.conjugator.transform;

import android.content.Context;
import android.view.Gravity;

/**
 * Cell for a person without a gender partner: it takes a table line alone, so its text is
 * centred.
 */
public class ConjugationCenteredArabicItemView extends ConjugationArabicItemView {

	public ConjugationCenteredArabicItemView(Context context) {
		super(context);
		setCellGravity(Gravity.CENTER_HORIZONTAL);
	}

}
