/*
 * Receives the vote state of a translation pair from JSON through Gson: the pair's texts and
 * languages, the positive and negative counts, and whether the caller has already voted. Several
 * accessors rename their fields, such as getNegativeVoteCount for negatives and
 * getUserAlreadyVotedForTranslation for already_vote. To find where a JSON key lands, search the
 * annotations rather than the method names.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTVoteResult {

	/**
	 * already_vote arrives as an int and not a boolean, and this class gives no meaning to its
	 * values.
	 */
	@SerializedName("already_vote")
	public int alreadyVote;
	@SerializedName("id")
	public int id;
	@SerializedName("last_ip")
	public String lastIp;
	/**
	 * Two separate keys fill two fields: last_modified goes into an int and lastModified into a
	 * String. Nothing here links them, so setting one leaves the other unchanged.
	 */
	@SerializedName("last_modified")
	public int lastModified;
	@SerializedName("lastModified")
	public String lastModifiedString;
	@SerializedName("negatives")
	public int negatives;
	@SerializedName("positive")
	public int positive;
	@SerializedName("source")
	public String source;
	@SerializedName("source_lang")
	public String sourceLang;
	@SerializedName("target")
	public String target;
	@SerializedName("target_lang")
	public String targetLang;
	/**
	 * Held as a String, unlike the int type field in the vote request body.
	 */
	@SerializedName("type")
	public String type;

	public int getId() {
		return id;
	}

	public String getLastIpVotedForTranslation() {
		return lastIp;
	}

	public int getLastModified() {
		return lastModified;
	}

	public String getLastModifiedString() {
		return lastModifiedString;
	}

	public int getNegativeVoteCount() {
		return negatives;
	}

	public int getPositiveVoteCount() {
		return positive;
	}

	public String getSource() {
		return source;
	}

	public String getSourceLang() {
		return sourceLang;
	}

	public String getTarget() {
		return target;
	}

	public String getTargetLang() {
		return targetLang;
	}

	public String getTranslationOrSegmentType() {
		return type;
	}

	public int getUserAlreadyVotedForTranslation() {
		return this.alreadyVote;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastIpVotedForTranslation(String lastIp) {
		this.lastIp = lastIp;
	}

	public void setLastModified(int lastModified) {
		this.lastModified = lastModified;
	}

	public void setLastModifiedString(String lastModifiedString) {
		this.lastModifiedString = lastModifiedString;
	}

	public void setNegativeVoteCount(int negatives) {
		this.negatives = negatives;
	}

	public void setPositiveVoteCount(int positive) {
		this.positive = positive;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSourceLang(String sourceLang) {
		this.sourceLang = sourceLang;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setTargetLang(String targetLang) {
		this.targetLang = targetLang;
	}

	public void setTranslationOrSegmentType(String type) {
		this.type = type;
	}

	public void setUserAlreadyVotedForTranslation(int alreadyVote) {
		this.alreadyVote = alreadyVote;
	}

}
