package com.midalio.reverso.synonyms.game.game_utils;

import android.content.Context;

import com.midalio.reverso.synonyms.models.SynonymResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * State of one word of the game: the entry to guess, its letters in shuffled order for the grid,
 * and the grid indexes of the tiles the player has placed so far.
 */
public class GameModel
{
    /**
     * Letter tiles per row of the grid.
     */
    public static final int GRID_COLUMNS = 3;

    public final SynonymResponse entry;
    public final List<Character> letters = new ArrayList<>();
    public List<Integer> word = new ArrayList<>();

    public GameModel(Context context, SynonymResponse entry)
    {
        this.entry = entry;
        // Upper-cased as the board does, so both hold the same number of letters.
        for (char letter : entry.getSearch().toUpperCase().toCharArray())
            letters.add(letter);
        Collections.shuffle(letters);
    }

    public SynonymResponse getEntry()
    {
        return entry;
    }

    public char getLetter(int index)
    {
        return letters.get(index);
    }

    public void setWord(List<Integer> word)
    {
        this.word = word;
    }
}
