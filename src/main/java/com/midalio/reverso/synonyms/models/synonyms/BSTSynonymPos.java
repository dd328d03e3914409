/*
 * Gson- and Realm-mapped part-of-speech record holding a list of description strings and an
 * integer mask, with getters and setters routed through realmGet$ and realmSet$ accessors that
 * read and write the fields.
 */
package com.midalio.reverso.synonyms.models.synonyms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_midalio_reverso_synonyms_models_synonyms_BSTSynonymPosRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class BSTSynonymPos extends RealmObject implements Serializable,
		com_midalio_reverso_synonyms_models_synonyms_BSTSynonymPosRealmProxyInterface
{
	@Expose
	@SerializedName("desc")
	public RealmList<String> desc;

	@Expose
	@SerializedName("mask")
	public int				mask;

	public BSTSynonymPos()
	{
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Clears desc through realmSet$desc after any context injection, so a new object has no
		// list and getDesc returns null until setDesc or deserialization fills it.
		realmSet$desc(null);
	}

	public RealmList<String> getDesc()
	{
		return realmGet$desc();
	}

	public int getMask()
	{
		return realmGet$mask();
	}

	public void setDesc(RealmList<String> desc)
	{
		realmSet$desc(desc);
	}

	public void setMask(int mask)
	{
		realmSet$mask(mask);
	}

	@Override
	public RealmList realmGet$desc()
	{
		return desc;
	}

	@Override
	public int realmGet$mask()
	{
		return mask;
	}

	@Override
	public void realmSet$desc(RealmList desc)
	{
		this.desc = desc;
	}

	@Override
	public void realmSet$mask(int mask)
	{
		this.mask = mask;
	}
}
