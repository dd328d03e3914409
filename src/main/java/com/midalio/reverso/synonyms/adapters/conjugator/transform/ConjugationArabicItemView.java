package com.midalio.reverso.synonyms.adapters.conjugator.transform;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.adapters.conjugator.CTXNewConjugationAdapter;

/**
 * Cell of the Arabic/Hebrew table for one gendered person: the pronoun in grey and the form in
 * blue, with the transliteration below. It is built in code, so it needs no layout. A tap speaks
 * the form with its pronoun, a long press copies the form.
 */
public class ConjugationArabicItemView extends LinearLayout {

	public final TextView							formText;
	public final TextView							transliterationText;
	public ConjugationsArabicItem					item;
	public CTXNewConjugationAdapter.OnActionListener	listener;

	public ConjugationArabicItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		formText = new TextView(context);
		transliterationText = new TextView(context);
		transliterationText.setTextColor(ContextCompat.getColor(context, R.color.KGrey));
		addView(formText);
		addView(transliterationText);
		setCellGravity(Gravity.START);

		setOnClickListener(this::onItemClicked);
		setOnLongClickListener(this::onItemLongClicked);
	}

	public final void setCellGravity(int gravity) {
		setGravity(gravity);
		formText.setGravity(gravity);
		transliterationText.setGravity(gravity);
	}

	public void setListener(CTXNewConjugationAdapter.OnActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The transliteration line shows only when asked for. Arabic script, with its vowel marks, is
	 * set larger than Hebrew.
	 */
	public void setModel(ConjugationsArabicItem item, Boolean showTransliteration, Boolean showArabic) {
		this.item = item;
		int grey = ContextCompat.getColor(getContext(), R.color.KGrey);
		int blue = ContextCompat.getColor(getContext(), R.color.KColorDarkBlue);

		Truss form = new Truss();
		if (!item.getGreyText().isEmpty()) {
			form.pushSpan(new ForegroundColorSpan(grey)).append(item.getGreyText()).popSpan().append(" ");
		}
		form.pushSpan(new ForegroundColorSpan(blue)).append(item.getBlueText()).popSpan();
		formText.setText(form.build());
		formText.setTextSize(TypedValue.COMPLEX_UNIT_SP, showArabic ? 20 : 16);

		transliterationText.setText((item.getConjugationGreyText() + " " + item.getConjugationBlueText()).trim());
		transliterationText.setVisibility(showTransliteration ? View.VISIBLE : View.GONE);
	}

	private void onItemClicked(View view) {
		if (listener != null && item != null) {
			listener.onSpeak((item.getGreyText() + " " + item.getBlueText()).trim());
		}
	}

	private boolean onItemLongClicked(View view) {
		if (listener != null && item != null) {
			listener.onCopy(item.getBlueText());
		}
		return true;
	}

}
