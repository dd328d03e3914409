/*
 * Callback through which a UserInfo is handed to an implementer so it can fill its navigation
 * header.
 */
package com.midalio.reverso.synonyms.listeners;

import com.midalio.reverso.synonyms.models.login.UserInfo;

public interface IBaseActivityListener
{
	void loadNavigationHeader(UserInfo userInfo);
}
