/*
 * One result group as mapped from JSON and stored by Realm: a part of speech plus two lists of
 * BSTSynonymCluster entries, one under the "cluster" key and one under "antonyms". Getters and
 * setters pass through realmGet$ and realmSet$ accessors, and the getters hand the RealmLists back
 * typed as plain List.
 */
package com.midalio.reverso.synonyms.models.synonyms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_midalio_reverso_synonyms_models_synonyms_BSTSynonymResultRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.List;

public class BSTSynonymResult extends RealmObject implements Serializable,
		com_midalio_reverso_synonyms_models_synonyms_BSTSynonymResultRealmProxyInterface
{
	@Expose
	@SerializedName("antonyms")
	public RealmList<BSTSynonymCluster>	antonyms;

	@Expose
	@SerializedName("pos")
	public BSTSynonymPos pos;

	@Expose
	@SerializedName("cluster")
	public RealmList<BSTSynonymCluster>	cluster;

	public BSTSynonymResult()
	{
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Both lists are set to null through the realmSet$ accessors, cluster first, after any
		// context injection; getCluster and getAntonyms therefore return null, not an empty list,
		// until a list is set or parsed in.
		realmSet$cluster(null);
		realmSet$antonyms(null);
	}

	/**
	 * Returns the stored RealmList typed as List<BSTSynonymCluster>; callers that need RealmList
	 * methods must cast.
	 */
	public List<BSTSynonymCluster> getAntonyms()
	{
		return realmGet$antonyms();
	}

	public List<BSTSynonymCluster> getCluster()
	{
		return realmGet$cluster();
	}

	public BSTSynonymPos getPos()
	{
		return realmGet$pos();
	}

	public void setAntonyms(RealmList<BSTSynonymCluster> antonyms)
	{
		realmSet$antonyms(antonyms);
	}

	public void setCluster(RealmList<BSTSynonymCluster> cluster)
	{
		realmSet$cluster(cluster);
	}

	public void setPos(BSTSynonymPos pos)
	{
		realmSet$pos(pos);
	}

	@Override
	public RealmList realmGet$antonyms()
	{
		return antonyms;
	}

	@Override
	public RealmList realmGet$cluster()
	{
		return cluster;
	}

	@Override
	public BSTSynonymPos realmGet$pos()
	{
		return pos;
	}

	@Override
	public void realmSet$antonyms(RealmList antonyms)
	{
		this.antonyms = antonyms;
	}

	@Override
	public void realmSet$cluster(RealmList cluster)
	{
		this.cluster = cluster;
	}

	@Override
	public void realmSet$pos(BSTSynonymPos pos)
	{
		this.pos = pos;
	}

}
