/*
 * Empty marker asking for the progress dialog to close; no data.
 */
package com.midalio.reverso.synonyms.events;

public class ProgressDialogDismissEvent {
    public ProgressDialogDismissEvent() {
    }
}
