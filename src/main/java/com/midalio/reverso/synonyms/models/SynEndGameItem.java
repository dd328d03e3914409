/*
 * Holds one word with an optional hint, a points string and a correct flag, and can be passed
 * between Android components as a Parcelable. writeToParcel writes word, points and correct, and
 * the Parcel constructor reads them back in that same order. The hint is never written, so an item
 * rebuilt from a Parcel always has a null hint.
 */
package com.midalio.reverso.synonyms.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SynEndGameItem implements Parcelable {

	public static final Creator<SynEndGameItem> CREATOR = new Creator<SynEndGameItem>() {
		@Override
		public SynEndGameItem createFromParcel(Parcel in) {
			return new SynEndGameItem(in);
		}

		@Override
		public SynEndGameItem[] newArray(int size) {
			return new SynEndGameItem[size];
		}
	};
	public String word;
	public String hint;
	public String points;
	public boolean correct;

	public SynEndGameItem(String word) {
		this.word = word;
	}

	/**
	 * Must read in exactly the order writeToParcel writes: word, points, then the flag byte. Any
	 * non-zero byte counts as correct, and hint stays null.
	 */
	public SynEndGameItem(Parcel in) {
		word = in.readString();
		points = in.readString();
		correct = in.readByte() != 0;
	}

	public SynEndGameItem(String word, String hint) {
		this.word = word;
		this.hint = hint;
	}

	public SynEndGameItem(String word, String points, boolean correct) {
		this.word = word;
		this.points = points;
		this.correct = correct;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getPoints() {
		return points;
	}

	public String getWord() {
		return word;
	}

	public boolean isCorrect() {
		return correct;
	}

	public void setCorrect(boolean correct) {
		this.correct = correct;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setWord(String word) {
		this.word = word;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(word);
		dest.writeString(points);
		// Stores the boolean as a byte, 1 for true and 0 for false, which the Parcel constructor
		// turns back with != 0.
		dest.writeByte((byte) (correct ? 1 : 0));
	}
}
