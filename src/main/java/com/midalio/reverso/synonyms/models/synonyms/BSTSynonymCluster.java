/*
 * Holds one synonym or antonym entry as both a Gson-mapped JSON object and a Realm-persisted
 * record: the word, its cluster label, inflected form, language, part of speech, weight, row
 * count, id and three flags. Every public getter and setter goes through a matching realmGet$ or
 * realmSet$ method instead of touching the field. On this class those methods just read or write
 * the public field, so a subclass overriding them changes what all getters and setters see.
 */
package com.midalio.reverso.synonyms.models.synonyms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_midalio_reverso_synonyms_models_synonyms_BSTSynonymClusterRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class BSTSynonymCluster extends RealmObject implements Serializable,
		com_midalio_reverso_synonyms_models_synonyms_BSTSynonymClusterRealmProxyInterface
{
	@Expose
	@SerializedName("cluster")
	public String	cluster;

	@Expose
	@SerializedName("colloquial")
	public boolean	colloquial;

	@Expose
	@SerializedName("inflected")
	public String	inflected;

	@Expose
	@SerializedName("language")
	public String	language;

	@Expose
	@SerializedName("mostRelevant")
	public boolean	mostRelevant;

	@Expose
	@SerializedName("nrows")
	public int		nrows;

	/**
	 * Nested part-of-speech object read from the JSON "pos" object; Gson leaves it null when the
	 * key is absent, so callers of getPos must allow for null.
	 */
	@Expose
	@SerializedName("pos")
	public BSTSynonymPos pos;

	@Expose
	@SerializedName("rude")
	public boolean	rude;

	/**
	 * Bound to the JSON key "word", not "synonym"; keep this SerializedName if the field is
	 * renamed, or the value will no longer be read or written.
	 */
	@Expose
	@SerializedName("word")
	public String	synonym;

	@Expose
	@SerializedName("weight")
	public int		weight;

	@Expose
	@SerializedName("id")
	public int		id;

	/**
	 * Gives Realm and Gson an empty instance to fill; until set, fields keep Java defaults (null,
	 * false, 0).
	 */
	public BSTSynonymCluster()
	{
		// Only an instance of a RealmObjectProxy subclass has its object context injected; an
		// object made with new skips this and keeps its values in its own fields.
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public String getCluster()
	{
		return realmGet$cluster();
	}

	public int getId()
	{
		return realmGet$id();
	}

	public String getInflected()
	{
		return realmGet$inflected();
	}

	public String getLanguage()
	{
		return realmGet$language();
	}

	public int getNrows()
	{
		return realmGet$nrows();
	}

	public BSTSynonymPos getPos()
	{
		return realmGet$pos();
	}

	public String getSynonym()
	{
		return realmGet$synonym();
	}

	public int getWeight()
	{
		return realmGet$weight();
	}

	public boolean isColloquial()
	{
		return realmGet$colloquial();
	}

	public boolean isMostRelevant()
	{
		return realmGet$mostRelevant();
	}

	public boolean isRude()
	{
		return realmGet$rude();
	}

	public void setCluster(String cluster)
	{
		realmSet$cluster(cluster);
	}

	public void setColloquial(boolean colloquial)
	{
		realmSet$colloquial(colloquial);
	}

	public void setId(int id)
	{
		realmSet$id(id);
	}

	public void setInflected(String inflected)
	{
		realmSet$inflected(inflected);
	}

	public void setLanguage(String language)
	{
		realmSet$language(language);
	}

	public void setMostRelevant(boolean mostRelevant)
	{
		realmSet$mostRelevant(mostRelevant);
	}

	public void setNrows(int nrows)
	{
		realmSet$nrows(nrows);
	}

	public void setPos(BSTSynonymPos pos)
	{
		realmSet$pos(pos);
	}

	public void setRude(boolean rude)
	{
		realmSet$rude(rude);
	}

	public void setSynonym(String synonym)
	{
		realmSet$synonym(synonym);
	}

	public void setWeight(int weight)
	{
		realmSet$weight(weight);
	}

	/**
	 * Accessors from the Realm proxy interface; on this class each is a plain field read or write,
	 * and within this class the getX and setX methods above are their only callers.
	 */
	@Override
	public String realmGet$cluster()
	{
		return cluster;
	}

	@Override
	public boolean realmGet$colloquial()
	{
		return colloquial;
	}

	@Override
	public int realmGet$id()
	{
		return id;
	}

	@Override
	public String realmGet$inflected()
	{
		return inflected;
	}

	@Override
	public String realmGet$language()
	{
		return language;
	}

	@Override
	public boolean realmGet$mostRelevant()
	{
		return mostRelevant;
	}

	@Override
	public int realmGet$nrows()
	{
		return nrows;
	}

	@Override
	public BSTSynonymPos realmGet$pos()
	{
		return pos;
	}

	@Override
	public boolean realmGet$rude()
	{
		return rude;
	}

	@Override
	public String realmGet$synonym()
	{
		return synonym;
	}

	@Override
	public int realmGet$weight()
	{
		return weight;
	}

	@Override
	public void realmSet$cluster(String cluster)
	{
		this.cluster = cluster;
	}

	@Override
	public void realmSet$colloquial(boolean colloquial)
	{
		this.colloquial = colloquial;
	}

	@Override
	public void realmSet$id(int id)
	{
		this.id = id;
	}

	@Override
	public void realmSet$inflected(String inflected)
	{
		this.inflected = inflected;
	}

	@Override
	public void realmSet$language(String language)
	{
		this.language = language;
	}

	@Override
	public void realmSet$mostRelevant(boolean mostRelevant)
	{
		this.mostRelevant = mostRelevant;
	}

	@Override
	public void realmSet$nrows(int nrows)
	{
		this.nrows = nrows;
	}

	@Override
	public void realmSet$pos(BSTSynonymPos pos)
	{
		this.pos = pos;
	}

	@Override
	public void realmSet$rude(boolean rude)
	{
		this.rude = rude;
	}

	@Override
	public void realmSet$synonym(String synonym)
	{
		this.synonym = synonym;
	}

	@Override
	public void realmSet$weight(int weight)
	{
		this.weight = weight;
	}
}
