package com.midalio.reverso.synonyms.models;

/**
 * One entry of the flashcard status list handed to SynFlashcardListeners.setupStatusAdapter. The
 * listeners only pass the items on, so it holds no data of its own.
 */
public class SynFlashcardStatusItem {
}
