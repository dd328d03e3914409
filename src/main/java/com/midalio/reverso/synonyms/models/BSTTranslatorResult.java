/*
 * Builds a reply object whose single field is serialized under the key d and holds result and
 * poweredBy strings, both taken from a BSTOneTranslateResponse.
 */
package com.midalio.reverso.synonyms.models;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps the first translation and the first engine of a translate response.
 */
public class BSTTranslatorResult
{
	@SerializedName("d")
	public BSTTranslatorResultInnerObj innerObj;

	public BSTTranslatorResult(BSTOneTranslateResponse response)
	{
		innerObj = new BSTTranslatorResultInnerObj();
		// An empty list leaves the matching field null; for example translations ["hola","buenos"]
		// with engines [] gives result "hola" and poweredBy null. Both lists must be non-null,
		// because size() is called on each.
		if (response.getTranslations().size() > 0)
			innerObj.setResult(response.getTranslations().get(0));

		if (response.getEngines().size() > 0)
			innerObj.setPoweredBy(response.getEngines().get(0));
	}

	public BSTTranslatorResultInnerObj getInnerObj()
	{
		return innerObj;
	}

	public void setInnerObj(BSTTranslatorResultInnerObj innerObj)
	{
		this.innerObj = innerObj;
	}

	public static class BSTTranslatorResultInnerObj
	{
		@SerializedName("result")
		public String result;
		@SerializedName("poweredBy")
		public String poweredBy;

		public String getPoweredBy()
		{
			return poweredBy;
		}

		public String getResult()
		{
			return result;
		}

		public void setPoweredBy(String poweredBy)
		{
			this.poweredBy = poweredBy;
		}

		public void setResult(String result)
		{
			this.result = result;
		}
	}
}
