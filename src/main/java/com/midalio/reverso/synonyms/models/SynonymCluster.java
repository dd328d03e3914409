/*
 * Realm-persisted synonym entry, keyed by an int id. It holds a word with its language, cluster
 * name, inflected form, part-of-speech object, weight, row count, and rude, colloquial and
 * most-relevant flags. It is filled either by Realm or Gson through the empty constructor and
 * setters, or by copying a BSTSynonymCluster field by field. equals and hashCode cover every
 * persisted field and leave out the non-persisted shouldBeBold flag.
 */
package com.midalio.reverso.synonyms.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midalio.reverso.synonyms.models.synonyms.BSTSynonymCluster;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

public class SynonymCluster extends RealmObject implements Serializable
{

	@PrimaryKey
	public int         id;
	public String      language;
	/**
	 * Gson maps the JSON key "word" onto this field.
	 */
	@Expose
	@SerializedName ("word")
	public String      synonym;
	public String      cluster;
	public int         nrows;
	public int         weight;
	public String      inflected;
	public SynonymPos  pos;
	public boolean     rude;
	public boolean     colloquial;
	public boolean     mostRelevant;
	/**
	 * Not stored by Realm; both constructors start it false, and neither equals nor hashCode looks
	 * at it.
	 */
	@Ignore
	public boolean     shouldBeBold;

	public SynonymCluster()
	{
		shouldBeBold=false;
	}

	/**
	 * Copies every field from the source. pos is rebuilt as a new SynonymPos holding the source's
	 * desc and mask, so this object never shares the source's pos instance; shouldBeBold is not
	 * copied.
	 */
	public SynonymCluster(BSTSynonymCluster bstSynonymCluster)
	{
		shouldBeBold=false;

		this.setCluster(bstSynonymCluster.getCluster());
		this.setColloquial(bstSynonymCluster.isColloquial());
		this.setId(bstSynonymCluster.getId());
		this.setInflected(bstSynonymCluster.getInflected());
		this.setLanguage(bstSynonymCluster.getLanguage());
		this.setMostRelevant(bstSynonymCluster.isMostRelevant());
		this.setNrows(bstSynonymCluster.getNrows());
		this.setSynonym(bstSynonymCluster.getSynonym());
		// When the source has no pos, pos stays null here.
		if (bstSynonymCluster.getPos() != null)
		{
			SynonymPos synonymPos = new SynonymPos();
			synonymPos.setDesc(bstSynonymCluster.getPos().getDesc());
			synonymPos.setMask(bstSynonymCluster.getPos().getMask());
			this.setPos(synonymPos);
		}
		this.setRude(bstSynonymCluster.isRude());
		this.setWeight(bstSynonymCluster.getWeight());
	}

	public String getCluster()
	{
		return cluster;
	}

	public int getId()
	{
		return id;
	}

	public String getInflected()
	{
		return inflected;
	}

	public String getLanguage()
	{
		return language;
	}

	public int getNrows()
	{
		return nrows;
	}

	public SynonymPos getPos()
	{
		return pos;
	}

	public String getSynonym()
	{
		return synonym;
	}

	public int getWeight()
	{
		return weight;
	}

	public boolean isColloquial()
	{
		return colloquial;
	}

	public boolean isMostRelevant()
	{
		return mostRelevant;
	}

	public boolean isRude()
	{
		return rude;
	}

	public void setCluster(String cluster)
	{
		this.cluster = cluster;
	}

	public void setColloquial(boolean colloquial)
	{
		this.colloquial = colloquial;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setInflected(String inflected)
	{
		this.inflected = inflected;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public void setMostRelevant(boolean mostRelevant)
	{
		this.mostRelevant = mostRelevant;
	}

	public void setNrows(int nrows)
	{
		this.nrows = nrows;
	}

	public void setPos(SynonymPos pos)
	{
		this.pos = pos;
	}

	public void setRude(boolean rude)
	{
		this.rude = rude;
	}

	public void setSynonym(String synonym)
	{
		this.synonym = synonym;
	}

	public void setWeight(int weight)
	{
		this.weight = weight;
	}

	//@formatter:off
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj) { return true; }
		// The classes must match exactly, so an instance of a subclass is never equal to a plain
		// SynonymCluster.
		if ((obj == null) || (getClass() != obj.getClass())) { return false; }
		final SynonymCluster other = (SynonymCluster) obj;
		// Strings and pos are compared with Objects.equals, so two nulls count as equal; for
		// non-null values, pos equality depends on SynonymPos.equals.
		return id == other.id && nrows == other.nrows && weight == other.weight && rude == other.rude && colloquial == other.colloquial && mostRelevant == other.mostRelevant && Objects.equals(language, other.language) && Objects.equals(synonym, other.synonym) && Objects.equals(cluster, other.cluster) && Objects.equals(inflected, other.inflected) && Objects.equals(pos, other.pos);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same eleven fields that equals compares, so equal objects get equal hash
		// codes.
		return Objects.hash(id, language, synonym, cluster, nrows, weight, inflected, pos, rude, colloquial, mostRelevant);
	}
}
