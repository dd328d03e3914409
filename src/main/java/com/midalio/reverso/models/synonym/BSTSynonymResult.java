package com.midalio.reverso.models.synonym;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Abstraction of a result returned by the Synonym API.
 */
public class BSTSynonymResult {

	/**
	 * Holds a list here, unlike the int "cluster" key in BSTSynonymExample; null when the key is
	 * absent.
	 */
	@SerializedName("cluster")
	@Expose
	public List<BSTSynonymCluster> cluster = null;
	/**
	 * Null, not empty, when the JSON has no "examples" key, so callers must check before use.
	 */
	@SerializedName("examples")
	@Expose
	public List<BSTSynonymExample> examples = null;
	/**
	 * Null when the result carries no "pos" object.
	 */
	@SerializedName("pos")
	@Expose
	public BSTSynonymPos pos;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public BSTSynonymResult() {

	}

	/**
	 * 
	 * @return The cluster
	 */
	public List<BSTSynonymCluster> getCluster() {

		return cluster;
	}

	/**
	 * 
	 * @return The examples
	 */
	public List<BSTSynonymExample> getExamples() {

		return examples;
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
	 * @param cluster
	 *            The cluster
	 */
	public void setCluster(List<BSTSynonymCluster> cluster) {

		this.cluster = cluster;
	}

	/**
	 * 
	 * @param examples
	 *            The examples
	 */
	public void setExamples(List<BSTSynonymExample> examples) {

		this.examples = examples;
	}

	/**
	 * 
	 * @param pos
	 *            The pos
	 */
	public void setPos(BSTSynonymPos pos) {

		this.pos = pos;
	}
}
