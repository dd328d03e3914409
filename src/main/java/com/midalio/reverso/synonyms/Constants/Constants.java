/*
 * Groups shared declarations: a callback that hands back a list of autocomplete strings, and int
 * codes for where quiz game content comes from, with zero meaning NOT_SET.
 */
package com.midalio.reverso.synonyms.Constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface Constants {

    interface onAutoCompleteArrayReceivedListener {
        void onAutocompleteReceived(List<String> entries);
    }

    class QuizGame{
        public static final int NOT_SET = 0;
        public static final int HISTORY_GAME = 1;
        public static final int PHRASEBOOK_GAME = 2;
        public static final int JSONFILE_GAME = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface quizGameConstants{}


    }

}
