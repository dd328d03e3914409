/*
 * Gson model of one dictionary entry, read as three strings from the JSON keys text, name and
 * type; a key missing from the reply leaves its field null.
 */
package com.midalio.reverso.synonyms.models;

import com.google.gson.annotations.SerializedName;

public class DictionaryObject
{

	@SerializedName("text")
	public String text;

	@SerializedName("name")
	public String name;

	@SerializedName("type")
	public String type;


	public String getName()
	{
		return name;
	}

	public String getText()
	{
		return text;
	}

	public String getType()
	{
		return type;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
