/*
 * Describes one rephrase menu entry as three ints: its own id and the ids of the text and icon it
 * shows. All three are set by the constructor and can be replaced through setters.
 */
package com.midalio.reverso.synonyms.models;

public class RephraseMenuItem
{
	public int id;
	public int textId;
	public int iconId;

	public RephraseMenuItem(int id, int textId, int iconId)
	{
		this.id = id;
		this.textId = textId;
		this.iconId = iconId;
	}

	public int getIconId()
	{
		return iconId;
	}

	public int getId()
	{
		return id;
	}

	public int getTextId()
	{
		return textId;
	}

	public void setIconId(int iconId)
	{
		this.iconId = iconId;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setTextId(int textId)
	{
		this.textId = textId;
	}
}
