/*
 * Gson request body for a single translation. It sends the source and target codes under from and
 * to, the text under input, a format, and a nested options object.
 */
package com.midalio.reverso.synonyms.models;

import com.google.gson.annotations.SerializedName;

public class BSTOneTranslateRequest
{
	@SerializedName("from")
	public String fromLanguage;
	@SerializedName("to")
	public String toLanguage;
	@SerializedName("format")
	public String format;
	@SerializedName("input")
	public String input;
	@SerializedName("options")
	public Options options;

	public BSTOneTranslateRequest(String fromLanguage, String toLanguage, String input)
	{
		this.fromLanguage = fromLanguage;
		this.toLanguage = toLanguage;
		// The constructor always sets format to "text" and a fresh Options, so a new request is
		// complete with only the two codes and the input; setFormat and setOptions can replace
		// these afterwards.
		this.format = "text";
		this.input = input;
		this.options = new Options();
	}

	public String getFormat()
	{
		return format;
	}

	public String getFromLanguage()
	{
		return fromLanguage;
	}

	public String getInput()
	{
		return input;
	}

	public Options getOptions()
	{
		return options;
	}

	public String getToLanguage()
	{
		return toLanguage;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	public void setFromLanguage(String fromLanguage)
	{
		this.fromLanguage = fromLanguage;
	}

	public void setInput(String input)
	{
		this.input = input;
	}

	public void setOptions(Options options)
	{
		this.options = options;
	}

	public void setToLanguage(String toLanguage)
	{
		this.toLanguage = toLanguage;
	}

	/**
	 * Serialized as the nested options object. By default it sends sentenceSplitter false and a
	 * fixed origin string with every request.
	 */
	public static class Options
	{
		@SerializedName("sentenceSplitter")
		public Boolean sentenceSplitter = false;
		@SerializedName("origin")
		public String origin = "synonyms.app.android";
	}
}
