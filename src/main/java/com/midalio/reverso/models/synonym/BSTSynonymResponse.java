package com.midalio.reverso.models.synonym;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Abstraction of the response returned by the Synonyms API.
 */
public class BSTSynonymResponse {

	/**
	 * Absent boolean keys deserialize to false.
	 */
	@SerializedName("colloquial")
	@Expose
	public boolean colloquial;
	/**
	 * Being a String, this is null when the server sends no "error" key; callers can test it
	 * before trusting the other fields.
	 */
	@SerializedName("error")
	@Expose
	public String error;
	/**
	 * Absent "id" deserializes to 0.
	 */
	@SerializedName("id")
	@Expose
	public int id;
	@SerializedName("pos")
	@Expose
	public BSTSynonymPos pos;
	/**
	 * Null, not an empty list, when "results" is absent, so callers must check before iterating.
	 */
	@SerializedName("results")
	@Expose
	public List<BSTSynonymResult> results = null;
	@SerializedName("rude")
	@Expose
	public boolean rude;
	@SerializedName("search")
	@Expose
	public String search;
	/**
	 * The hyphenated JSON key "search-type" cannot be a Java identifier, so it maps to searchType.
	 */
	@SerializedName("search-type")
	@Expose
	public String searchType;
	/**
	 * Null when "suggestions" is absent; each entry uses the same cluster model as the results.
	 */
	@SerializedName("suggestions")
	@Expose
	public List<BSTSynonymCluster> suggestions = null;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public BSTSynonymResponse() {

	}

	/**
	 * 
	 * @return The error
	 */
	public String getError() {

		return error;
	}

	/**
	 * 
	 * @return The id
	 */
	public int getId() {

		return id;
	}

	/**
	 * 
	 * @return The pos
	 */
	public BSTSynonymPos getPos() {

		return pos;
	}

	/**
	 * 
	 * @return The results
	 */
	public List<BSTSynonymResult> getResults() {

		return results;
	}

	/**
	 * 
	 * @return The search
	 */
	public String getSearch() {

		return search;
	}

	/**
	 * 
	 * @return The searchType
	 */
	public String getSearchType() {

		return searchType;
	}

	/**
	 * 
	 * @return The suggestions
	 */
	public List<BSTSynonymCluster> getSuggestions() {

		return suggestions;
	}

	/**
	 * 
	 * @return colloquial
	 */
	public boolean isColloquial() {

		return colloquial;
	}

	/**
	 * 
	 * @return rude
	 */
	public boolean isRude() {

		return rude;
	}

	/**
	 * 
	 * @param colloquial
	 *            colloquial
	 */
	public void setColloquial(boolean colloquial) {

		this.colloquial = colloquial;
	}

	/**
	 * 
	 * @param error
	 *            The error
	 */
	public void setError(String error) {

		this.error = error;
	}

	/**
	 * 
	 * @param id
	 *            The id
	 */
	public void setId(int id) {

		this.id = id;
	}

	/**
	 * 
	 * @param pos
	 *            The pos
	 */
	public void setPos(BSTSynonymPos pos) {

		this.pos = pos;
	}

	/**
	 * 
	 * @param results
	 *            The results
	 */
	public void setResults(List<BSTSynonymResult> results) {

		this.results = results;
	}

	/**
	 * 
	 * @param rude
	 *            rude
	 */
	public void setRude(boolean rude) {

		this.rude = rude;
	}

	/**
	 * 
	 * @param search
	 *            The search
	 */
	public void setSearch(String search) {

		this.search = search;
	}

	/**
	 * 
	 * @param searchType
	 *            The searchType
	 */
	public void setSearchType(String searchType) {

		this.searchType = searchType;
	}

	/**
	 * 
	 * @param suggestions
	 *            The suggestions
	 */
	public void setSuggestions(List<BSTSynonymCluster> suggestions) {

		this.suggestions = suggestions;
	}
}
