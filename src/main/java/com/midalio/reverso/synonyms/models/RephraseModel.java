/*
 * Gson model of one rephrasing candidate read from the keys Frequency, candidate and
 * classification, with the candidate text landing in sentence. Id has no @Expose, so a Gson built
 * to require that annotation skips it and it must be set through setId. It implements Serializable
 * so it can be stored in a Bundle or an Intent extra.
 */
package com.midalio.reverso.synonyms.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RephraseModel implements Serializable
{
	@SerializedName("Frequency")
	@Expose
	public String frequency;

	@SerializedName("candidate")
	@Expose
	public String sentence;

	@SerializedName("classification")
	@Expose
	public String classification;

	public int Id;

	public String getClassification()
	{
		return classification;
	}

	public String getFrequency()
	{
		return frequency;
	}

	public int getId()
	{
		return Id;
	}

	public String getSentence()
	{
		return sentence;
	}

	public void setClassification(String classification)
	{
		this.classification = classification;
	}

	public void setFrequency(String frequency)
	{
		this.frequency = frequency;
	}

	public void setId(int id)
	{
		Id = id;
	}

	public void setSentence(String sentence)
	{
		this.sentence = sentence;
	}
}
