package com.midalio.reverso.synonyms.utils;

public class StringUtils {
    public static int countWordsUsingSplit(String input) {
        if (input == null || input.isEmpty()) {
            return 0;
        }
        // Leading whitespace is removed first so it does not yield an empty first element.
        String stripped = input.replaceFirst("^\\s+", "");
        if (stripped.isEmpty()) {
            return 0;
        }
        String[] words = stripped.split("\\s+");
        return words.length;
    }

    public static String splitAndGetFirst(String input) {
        // Returns the text before the first slash, e.g. "big/large" gives "big"; a null input
        // throws. Input made only of slashes gives an empty array, so the input itself is
        // returned.
        String[] words = input.split("/");
        if (words.length > 0) {
            return  words[0];
        } else {
            return input;
        }

    }
    /**
     * Edit distance counting single-character inserts, deletes and substitutions, e.g. "kitten" to
     * "sitting" is 3, using two rows of size shorter length plus one.
     */
    public static int getLevenshteinDistance(CharSequence lhsCharSqc, CharSequence rhsCharSqc) {
        if (lhsCharSqc == null || rhsCharSqc == null)
            throw new IllegalArgumentException("Strings must not be null");
        int lhsLength = lhsCharSqc.length();
        int rhsLength = rhsCharSqc.length();

        if (lhsLength == 0)
            return rhsLength;
        if (rhsLength == 0)
            return lhsLength;
        // keep the shorter sequence on the left so the cost arrays stay small
        if (lhsLength > rhsLength) {
            lhsLength = rhsCharSqc.length();
            rhsLength = lhsCharSqc.length();
            CharSequence tempCharSeq = lhsCharSqc;
            lhsCharSqc = rhsCharSqc;
            rhsCharSqc = tempCharSeq;

        }
        int[] oldCost = new int[lhsLength + 1]; // 'previous' cost array, horizontally
        int[] newCost = new int[lhsLength + 1]; // cost array, horizontally
        int[] temp;
        // indexes into lhsCharSqc and rhsCharSqc
        int i; // iterates through lhsCharSqc
        int j; // iterates through rhsCharSqc

        char rhsJ; // jth character of rhsCharSqc
        int cost;

        // Row 0 holds the cost of deleting the first i characters of the shorter sequence.
        for (i = 0; i <= lhsLength; i++)
            oldCost[i] = i;

        for (j = 1; j <= rhsLength; j++) {
            rhsJ = rhsCharSqc.charAt(j - 1);
            // Column 0 holds the cost of inserting the first j characters of the longer sequence.
            newCost[0] = j;
            for (i = 1; i <= lhsLength; i++) {
                cost = lhsCharSqc.charAt(i - 1) == rhsJ ? 0 : 1;
                // minimum of insertion, deletion and replacement costs
                newCost[i] = Math.min(Math.min(newCost[i - 1] + 1, oldCost[i] + 1), oldCost[i - 1] + cost);
            }
            // swap current distance counts to 'previous' row distance counts
            temp = oldCost;
            oldCost = newCost;
            newCost = temp;
        }
        // After the last swap oldCost holds the final row, so its last cell is the distance.
        return oldCost[lhsLength];

    }

}
