/*
 * Gson model of a dictionary lookup: the DictionaryObject list under items, exposed as
 * getDictionaryObjectArrayList, plus integer type and searchdir values. The list is null, not
 * empty, when items is absent, and the integers default to 0.
 */
package com.midalio.reverso.synonyms.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DictionaryResponse
{
	@SerializedName("items")
	public ArrayList<DictionaryObject> items;

	@SerializedName("type")
	public int type;

	@SerializedName("searchdir")
	public int searchDir;

	public ArrayList<DictionaryObject> getDictionaryObjectArrayList()
	{
		return items;
	}

	public int getSearchDir()
	{
		return searchDir;
	}

	public int getType()
	{
		return type;
	}

	public void setDictionaryObjectArrayList(ArrayList<DictionaryObject> items)
	{
		this.items = items;
	}

	public void setSearchDir(int searchDir)
	{
		this.searchDir = searchDir;
	}

	public void setType(int type)
	{
		this.type = type;
	}
}
