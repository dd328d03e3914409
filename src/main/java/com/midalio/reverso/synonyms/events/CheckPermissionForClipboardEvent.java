package com.midalio.reverso.synonyms.events;

/**
 * Fired to check the permission for the clipboard.
 */
public class CheckPermissionForClipboardEvent {
    /**
     * Carries no data; the type alone identifies the request.
     */
    public CheckPermissionForClipboardEvent(){}
}
