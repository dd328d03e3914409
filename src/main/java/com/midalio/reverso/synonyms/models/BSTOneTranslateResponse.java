/*
 * Gson model of a translation reply: the engine names, the echoed from and to codes, the input
 * list, the translation list, a truncated flag, an id and timeTaken. Every field carries @Expose,
 * so all of them are still read when Gson is built to require that annotation.
 */
package com.midalio.reverso.synonyms.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTOneTranslateResponse
{
	@Expose
	@SerializedName("engines")
	public List<String> engines;
	@Expose
	@SerializedName("from")
	public String fromLanguage;
	@Expose
	@SerializedName("to")
	public String toLanguage;
	@Expose
	@SerializedName("input")
	public List<String> inputs;
	/**
	 * BSTTranslatorResult reads only index 0 of this list and of engines.
	 */
	@Expose
	@SerializedName("translation")
	public List<String> translations;
	/**
	 * Boxed, so it stays null when the reply has no truncated key; isTruncated() unboxes this
	 * value, and setTruncated boxes the primitive it is given.
	 */
	@Expose
	@SerializedName("truncated")
	public Boolean isTruncated;
	@Expose
	@SerializedName("id")
	public String id;
	/**
	 * Stays 0 when the key is absent, since int has no null.
	 */
	@Expose
	@SerializedName("timeTaken")
	public int timeTaken;

	public List<String> getEngines()
	{
		return engines;
	}

	public void setEngines(List<String> engines)
	{
		this.engines = engines;
	}

	public String getFromLanguage()
	{
		return fromLanguage;
	}

	public void setFromLanguage(String fromLanguage)
	{
		this.fromLanguage = fromLanguage;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public List<String> getInputs()
	{
		return inputs;
	}

	public void setInputs(List<String> inputs)
	{
		this.inputs = inputs;
	}

	public int getTimeTaken()
	{
		return timeTaken;
	}

	public void setTimeTaken(int timeTaken)
	{
		this.timeTaken = timeTaken;
	}

	public String getToLanguage()
	{
		return toLanguage;
	}

	public void setToLanguage(String toLanguage)
	{
		this.toLanguage = toLanguage;
	}

	public List<String> getTranslations()
	{
		return translations;
	}

	public void setTranslations(List<String> translations)
	{
		this.translations = translations;
	}

	public boolean isTruncated()
	{
		return isTruncated;
	}

	public void setTruncated(boolean truncated)
	{
		isTruncated = truncated;
	}
}
