/*
 * Realm-persisted record of one past search, holding its query text and two-letter language code
 * under an int primary key. Realm builds instances through the empty constructor, while the
 * three-argument constructor sets all three fields at once.
 */
package com.midalio.reverso.synonyms.models;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class SynPreviousSearch extends RealmObject implements Serializable
{
	@PrimaryKey
	@Index
	public int    id;
	public String query;
	public String languageCode;

	public SynPreviousSearch()
	{

	}

	public SynPreviousSearch(int id, String query, String languageCode)
	{
		this.id = id;
		this.query = query;
		this.languageCode = languageCode;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getQuery()
	{
		return query;
	}

	public void setQuery(String query)
	{
		this.query = query;
	}

	public String getLanguageCode()
	{
		return languageCode;
	}

	public void setLanguageCode(String languageCode)
	{
		this.languageCode = languageCode;
	}
}
