/*
 * Builds a vote body that Gson writes with snake_case keys such as source_lang and id_segment. It
 * pairs source and target texts and their languages with numeric type, vote and reason codes.
 * Because several fields have initializers, a new instance already sends source_edit and
 * target_edit as empty strings, results as 1, mode as 0 and device as 1 unless a setter replaces
 * them. Fields without an initializer stay null or 0, and Gson drops null Strings by default but
 * still writes int zeros.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTVoteRequest {

	@SerializedName("source")
	public String source;
	@SerializedName("target")
	public String target;
	@SerializedName("source_lang")
	public String sourceLang;
	@SerializedName("target_lang")
	public String targetLang;
	/**
	 * type, vote, reason and show_votes are plain ints with no range check here, and any that is
	 * never set is sent as 0.
	 */
	@SerializedName("type")
	public int type;
	@SerializedName("vote")
	public int vote;
	@SerializedName("reason")
	public int reason;
	@SerializedName("comment")
	public String comment;
	@SerializedName("id_segment")
	public String idSegment;
	@SerializedName("show_votes")
	public int showVotes;
	/**
	 * These empty-string defaults make Gson write the keys with empty values instead of leaving
	 * them out, as it would for null.
	 */
	@SerializedName("source_edit")
	public String sourceEdit = "";
	@SerializedName("target_edit")
	public String targetEdit = "";
	@SerializedName("results")
	public int results = 1;
	@SerializedName("search")
	public String search;
	@SerializedName("mode")
	public int mode = 0;
	@SerializedName("device")
	public int device = 1;

	public String getComment() {
		return comment;
	}

	public int getDevice() {
		return device;
	}

	public int getMode() {
		return mode;
	}

	public int getReason() {
		return reason;
	}

	public int getResults() {
		return results;
	}

	public String getSearch() {
		return search;
	}

	/**
	 * getSegmentId and setSegmentId work on idSegment, which is sent under the key id_segment.
	 */
	public String getSegmentId() {
		return idSegment;
	}

	public int getShowVotes() {
		return showVotes;
	}

	public String getSourceEdit() {
		return sourceEdit;
	}

	/**
	 * The accessor names SourceLanguage, SourceText and TargetText differ from the fields, whose
	 * annotated keys are source_lang, source and target.
	 */
	public String getSourceLanguage() {
		return sourceLang;
	}

	public String getSourceText() {
		return source;
	}

	public String getTargetEdit() {
		return targetEdit;
	}

	public String getTargetLanguage() {
		return targetLang;
	}

	public String getTargetText() {
		return target;
	}

	public int getType() {
		return type;
	}

	public int getVote() {
		return vote;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDevice(int device) {
		this.device = device;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}

	public void setResults(int results) {
		this.results = results;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public void setSegmentId(String idSegment) {
		this.idSegment = idSegment;
	}

	public void setShowVotes(int showVotes) {
		this.showVotes = showVotes;
	}

	public void setSourceEdit(String sourceEdit) {
		this.sourceEdit = sourceEdit;
	}

	public void setSourceLanguage(String sourceLang) {
		this.sourceLang = sourceLang;
	}

	public void setSourceText(String source) {
		this.source = source;
	}

	public void setTargetEdit(String targetEdit) {
		this.targetEdit = targetEdit;
	}

	public void setTargetLanguage(String targetLang) {
		this.targetLang = targetLang;
	}

	public void setTargetText(String target) {
		this.target = target;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVote(int vote) {
		this.vote = vote;
	}

}
