/*
 * Realm-persisted record holding one example string, an int cluster value and an int primary-key
 * id. The empty constructor, which Realm requires, leaves example null until setExample is called.
 */
package com.midalio.reverso.synonyms.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class SynonymExample extends RealmObject implements Serializable
{
	@PrimaryKey
	public int    id;
	public int    cluster;
	public String example;

	public SynonymExample()
	{
		this.example = null;
	}

	public int getCluster()
	{
		return cluster;
	}

	public String getExample()
	{
		return example;
	}

	public int getId()
	{
		return id;
	}

	public void setCluster(int cluster)
	{
		this.cluster = cluster;
	}

	public void setExample(String example)
	{
		this.example = example;
	}

	public void setId(int id)
	{
		this.id = id;
	}
}
