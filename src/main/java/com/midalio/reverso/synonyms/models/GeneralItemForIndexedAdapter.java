/*
 * Pairs any object with a tag and an info string, all fixed at construction; because getItem
 * returns Object, callers must cast it back to its real type.
 */
package com.midalio.reverso.synonyms.models;

public class GeneralItemForIndexedAdapter
{
	public String tag;
	public String info;
	public Object item;

	public GeneralItemForIndexedAdapter(String tag, String info, Object item)
	{
		this.tag = tag;
		this.info = info;
		this.item = item;
	}

	public String getInfo()
	{
		return info;
	}

	public Object getItem()
	{
		return item;
	}

	public String getTag()
	{
		return tag;
	}
}
