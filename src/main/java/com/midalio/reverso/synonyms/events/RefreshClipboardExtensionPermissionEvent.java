package com.midalio.reverso.synonyms.events;

/**
 * Fired when Permission is checked
 */

public class RefreshClipboardExtensionPermissionEvent {
    /**
     * Carries no data; the type alone starts the refresh.
     */
    public RefreshClipboardExtensionPermissionEvent () {}
}
