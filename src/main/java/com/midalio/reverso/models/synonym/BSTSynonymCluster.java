package com.midalio.reverso.models.synonym;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Abstraction of a cluster of synonyms.
 */
public class BSTSynonymCluster {

	@SerializedName("cluster")
	@Expose
	public String cluster;
	@SerializedName("id")
	@Expose
	public int id;
	@SerializedName("inflected")
	@Expose
	public String inflected;
	@SerializedName("language")
	@Expose
	public String language;
	/**
	 * Being a primitive int, a missing "nrows" key deserializes to 0, not null, so absence and
	 * zero cannot be told apart.
	 */
	@SerializedName("nrows")
	@Expose
	public int nrows;
	@SerializedName("pos")
	@Expose
	public BSTSynonymPos pos;
	/**
	 * The JSON key "word" is read into the field named synonym, so the key and the field name
	 * differ on purpose.
	 */
	@SerializedName("word")
	@Expose
	public String synonym;
	@SerializedName("weight")
	@Expose
	public int weight;

	/**
	 * Missing boolean keys default to false, so an absent flag reads the same as an explicit
	 * false.
	 */
	@SerializedName("mostRelevant")
	@Expose
	public boolean mostRelevant;
	@SerializedName("colloquial")
	@Expose
	public boolean colloquial;
	@SerializedName("rude")
	@Expose
	public boolean rude;

	/**
	 * No args constructor for use in serialization
	 */
	public BSTSynonymCluster() {

	}

	/**
	 * @return The cluster
	 */
	public String getCluster() {

		return cluster;
	}

	/**
	 * @return The id
	 */
	public int getId() {

		return id;
	}

	/**
	 * @return The inflected
	 */
	public String getInflected() {

		return inflected;
	}

	/**
	 * @return The language
	 */
	public String getLanguage() {

		return language;
	}

	/**
	 * @return The nrows
	 */
	public int getNrows() {

		return nrows;
	}

	/**
	 * @return The pos
	 */
	public BSTSynonymPos getPos() {

		return pos;
	}

	/**
	 * @return The synonym
	 */
	public String getSynonym() {

		return synonym;
	}

	/**
	 * @return The weight
	 */
	public int getWeight() {

		return weight;
	}

	/**
	 * @return colloquial
	 */
	public boolean isColloquial() {

		return colloquial;
	}

	/**
	 * @return mostRelevant
	 */
	public boolean isMostRelevant() {

		return mostRelevant;
	}

	/**
	 * @return rude
	 */
	public boolean isRude() {

		return rude;
	}

	/**
	 * @param cluster The cluster
	 */
	public void setCluster(String cluster) {

		this.cluster = cluster;
	}

	/**
	 * @param colloquial colloquial
	 */
	public void setColloquial(boolean colloquial) {

		this.colloquial = colloquial;
	}

	/**
	 * @param id The id
	 */
	public void setId(int id) {

		this.id = id;
	}

	/**
	 * @param inflected The inflected
	 */
	public void setInflected(String inflected) {

		this.inflected = inflected;
	}

	/**
	 * @param language The language
	 */
	public void setLanguage(String language) {

		this.language = language;
	}

	/**
	 * @param mostRelevant mostRelevant
	 */
	public void setMostRelevant(boolean mostRelevant) {

		this.mostRelevant = mostRelevant;
	}

	/**
	 * @param nrows The nrows
	 */
	public void setNrows(int nrows) {

		this.nrows = nrows;
	}

	/**
	 * @param pos The pos
	 */
	public void setPos(BSTSynonymPos pos) {

		this.pos = pos;
	}

	/**
	 * @param rude rude
	 */
	public void setRude(boolean rude) {

		this.rude = rude;
	}

	/**
	 * @param synonym The synonym
	 */
	public void setSynonym(String synonym) {

		this.synonym = synonym;
	}

	/**
	 * @param weight The weight
	 */
	public void setWeight(int weight) {

		this.weight = weight;
	}

}
