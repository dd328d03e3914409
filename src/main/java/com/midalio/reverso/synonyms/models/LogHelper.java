package com.midalio.reverso.synonyms.models;

/**
 * Logging sink with an empty body; calls have no effect.
 */
public class LogHelper
{
	/**
	 * @param tag String
	 * @param message String
	 */
	public static void logThis(String tag, String message)
	{
	}
}
