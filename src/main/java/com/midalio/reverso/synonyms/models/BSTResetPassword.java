/*
 * Gson request body carrying only an email address, serialized under the capitalised key Email.
 */
package com.midalio.reverso.synonyms.models;

import com.google.gson.annotations.SerializedName;

public class BSTResetPassword
{
	@SerializedName("Email")
	public String email;

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}
}
