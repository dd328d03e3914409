/*
 * Callback contract through which flashcard views report user actions (next, ignore, speak,
 * record, close, statistics, new set) and ask the host to toggle scrolling, bind the status list
 * or show a no-connection message.
 */
package com.midalio.reverso.synonyms.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.models.SynFlashcardStatusItem;
import com.midalio.reverso.synonyms.models.SynLanguage;

import java.util.List;

public interface SynFlashcardListeners {
    void onNextFlashcardPressed(int currentPosition);
    void onSpeakTranslationPressed(int currentPosition, String text, String translation);
    void onRecordPressed(String text, SynLanguage language);
    void speakHebrewText(String hebrewText, String translation);
    void disableScroll();
    void enableScroll();
    void setupStatusAdapter(List<SynFlashcardStatusItem> newPageItems, RecyclerView recyclerView);
    void onLastItemReached(boolean isLastItem);
    void onStatisticsPressed();
    void onNewSetPressed();
    void showNoInternetToast();
    void onCloseButtonPressed();
    void onIgnoreButtonPressed(int currentPosition);
}
