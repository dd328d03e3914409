/*
 * Empty marker object signalling a banner click; carries no data.
 */
package com.midalio.reverso.synonyms.events;

public class OnBannerClickEvent {
}
