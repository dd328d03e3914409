package com.midalio.reverso.synonyms.models;

import com.google.gson.annotations.SerializedName;

/**
 * Registration form; JSON keys are capitalised ("Email", "Password", ...) and must keep that case
 * to match the server.
 */
public class BSTRegister
{
	@SerializedName("Email")
	public String email;

	@SerializedName("Password")
	public String password;

	@SerializedName("ConfirmPassword")
	public String confirmPassword;

	/**
	 * Sent as a string, not a boolean.
	 */
	@SerializedName("EmailNotification")
	public String emailNotification;

	/**
	 * Getter for confirm password
	 *
	 * @return @{code: String}
	 */
	public String getConfirmPassword()
	{
		return confirmPassword;
	}

	/**
	 * Getter for email
	 *
	 * @return @{code: String}
	 */
	public String getEmail()
	{
		return email;
	}

	/**
	 * Getter for email notification
	 *
	 * @return @{code: String}
	 */
	public String getEmailNotification()
	{
		return emailNotification;
	}

	/**
	 * Getter for password
	 *
	 * @return @{code: String}
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * Setter for confirm password
	 *
	 * @param confirmPassword
	 */
	public void setConfirmPassword(String confirmPassword)
	{
		this.confirmPassword = confirmPassword;
	}

	/**
	 * Setter for email
	 *
	 * @param email
	 */
	public void setEmail(String email)
	{
		this.email = email;
	}

	/**
	 * Setter for email notification
	 *
	 * @param emailNotification
	 */
	public void setEmailNotification(String emailNotification)
	{
		this.emailNotification = emailNotification;
	}

	/**
	 * Setter for password
	 *
	 * @param password
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}
}
