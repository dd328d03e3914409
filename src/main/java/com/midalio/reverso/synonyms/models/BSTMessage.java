/*
 * Gson model of a server error, read from the JSON keys errorCode and message; errorCode stays 0
 * and message null when a key is absent.
 */
package com.midalio.reverso.synonyms.models;

import com.google.gson.annotations.SerializedName;

public class BSTMessage
{
	@SerializedName("errorCode")
	public int errorCode;

	@SerializedName("message")
	public String message;

	public int getErrorCode()
	{
		return errorCode;
	}

	public String getMessage()
	{
		return message;
	}

	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}
}
