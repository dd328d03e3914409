package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * The result of a successful login attempt.
 *
 * @property accessToken              The access token created or updated during the login.
 * @property authenticationToken      The authentication token created during the login, if any.
 * @property recentlyGrantedPermissions   The permissions granted for this access token at the time
 * the login was successful.
 * @property recentlyDeniedPermissions    The permissions declined at the time the login was
 * successful.
 * @constructor Constructs a new LoginResult.
 */
data class LoginResult @JvmOverloads constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
)
