/*
 * Holds one usage example from a synonym lookup, filled by Gson from the JSON keys cluster, id and
 * example; here cluster is an int, not a String as in BSTSynonymCluster.
 */
package com.midalio.reverso.models.synonym;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BSTSynonymExample {
	@SerializedName("cluster")
	@Expose
	public int cluster;

	@SerializedName("id")
	@Expose
	public int id;

	/**
	 * Starts null and stays null when the JSON has no example key.
	 */
	@SerializedName("example")
	@Expose
	public String example = null;

	public int getCluster() {

		return cluster;
	}

	public String getExample() {

		return example;
	}

	public int getId() {

		return id;
	}

	public void setCluster(int cluster) {

		this.cluster = cluster;
	}

	public void setExample(String example) {

		this.example = example;
	}

	public void setId(int id) {

		this.id = id;
	}
}
