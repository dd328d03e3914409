/*
 * Builds a square letter puzzle that hides one word along a path of orthogonally adjacent cells.
 * generateLetterMatrix picks a random start cell and runs a depth-first backtracking search
 * (generateSolution, canMove), using matrix as the scratch board where char 0 means empty and path
 * as the stack of placed cells. The first complete path is copied into solutionMatrix and
 * solutionCells. After that, getLettersArray fills every other cell with a random letter from the
 * language's alphabet. Call generateLetterMatrix before getCellList, which stays null until a path
 * is found.
 */
package com.midalio.reverso.synonyms.utils;

import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.utils.views.LockPatternView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class LetterUtils {

    /**
     * Direction codes that generateSolution tries, in list order: 0 left, 1 up, 2 right, 3 down.
     */
    public ArrayList<Integer> directions;
    public char[][] matrix;
    public final String word;
    public final int size;
    public char[][] solutionMatrix;
    public Stack<LockPatternView.Cell> path;
    public boolean solved;
    public List<LockPatternView.Cell> solutionCells;
    public int initialRow;
    public int initialCol;
    public Random random = new Random();
    public SynLanguage language;

    public LetterUtils(String word, int size, SynLanguage language) {
        this.word = word;
        this.size = size;
        matrix = new char[size][size];
        solutionMatrix = new char[size][size];
        path = new Stack<>();
        this.language = language;

        directions = new ArrayList<>();
        directions.add(0);
        directions.add(1);
        directions.add(2);
        directions.add(3);

        clearMatrix();

    }

    public final void copyMatrix(char[][] source, char[][] dest) {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                dest[i][j] = source[i][j];
            }
        }
    }

    /**
     * Picks a uniformly random index into the alphabet string, counted in UTF-16 units, and
     * returns that char.
     */
    public final Character randomLetter() {
        return (new Character(getAlphabet().charAt(random.nextInt(getAlphabet().length()))));
    }


    /**
     * Any language not listed falls back to lowercase English. A null language throws
     * NullPointerException at the first equals call.
     */
    public final String getAlphabet() {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase();

        if (language.equals(SynLanguage.HEBREW)) {
            alphabet = "אבגדהוזחטיךכלםמןנסעףפץצקרשת";
        } else if (language.equals(SynLanguage.ARABIC)) {
            alphabet = "غظضذخثتشرقصفعسنملكيطحزوهـدجبا";
        } else if (language.equals(SynLanguage.FRENCH)) {
            alphabet = "aàâæbcçdeéèêëfghiîïjklmnoôœpqrstuùûüvwxyÿz";
        } else if (language.equals(SynLanguage.GERMAN)) {
            alphabet = "abcdefghijklmnopqrstuvwxyzäöü";
        } else if (language.equals(SynLanguage.JAPANESE)) {
            alphabet = "あいうえおかきくけこがぎぐげごさしすせそざじずぜぞたちつてとだぢづでどなにぬねのはひふへほばびぶべぼぱぴぷぺぽまみむめもやゆよらりるれろわをん";
        } else if (language.equals(SynLanguage.POLISH)) {
            alphabet = "aąbcćdeęfghijklłmnńoóprsśtuwyzźż";
        } else if (language.equals(SynLanguage.RUSSIAN)) {
            alphabet = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя";
        } else if (language.equals(SynLanguage.SPANISH)) {
            alphabet = "abcchdefghijklllmnñopqrstuvwxyz";
        }

        return alphabet;
    }

    /**
     * True only if the neighbour in that direction lies inside the grid and is still 0 (unused in
     * the current path); any other dir code returns false.
     */
    public final boolean canMove(int dir, int r, int c) {
        switch (dir) {
            case 0: {
                if (c - 1 >= 0 && matrix[r][c - 1] == 0) {
                    return true;
                }
            }
            break;
            case 1: {
                if (r - 1 >= 0 && matrix[r - 1][c] == 0) {
                    return true;
                }
            }
            break;
            case 2: {
                if (c + 1 < size && matrix[r][c + 1] == 0) {
                    return true;
                }
            }
            break;
            case 3: {
                if (r + 1 < size && matrix[r + 1][c] == 0) {
                    return true;
                }
            }
            break;
        }
        return false;
    }

    public final void clearMatrix() {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                matrix[i][j] = (char) 0;
            }
        }
    }

    public void generateLetterMatrix() {
        // Maps a flat index to a cell: with size 4 and start 9, the row is 9 / 4 = 2 and the
        // column is 9 % 4 = 1.
        int start = random.nextInt(size * size);
        initialRow = start / size;
        initialCol = start % size;
        generateSolution(0, initialRow, initialCol);
    }

    /**
     * Writes word.charAt(index) into (r, c) only when some direction has a free neighbour, then
     * recurses from that neighbour. Reaching index == word.length() means every letter is placed.
     */
    public void generateSolution(int index, int r, int c) {
        if (index == word.length()) {
            // Only the first complete path is kept, and solved makes every pending branch return
            // without searching further.
            if (!solved) {
                copyMatrix(matrix, solutionMatrix);
                // Copying the stack bottom-first gives the cells in word order.
                solutionCells = new ArrayList<>(path);
                solved = true;
            }
            return;
        }

        if (!solved) {
            for (int dir : directions) {
                if (canMove(dir, r, c)) {
                    matrix[r][c] = word.charAt(index);
                    path.add(new LockPatternView.Cell(r, c, word.charAt(index)));
                    switch (dir) {
                        case 0: {
                            generateSolution(index + 1, r, c - 1);
                        }
                        break;
                        case 1: {
                            generateSolution(index + 1, r - 1, c);
                        }
                        break;
                        case 2: {
                            generateSolution(index + 1, r, c + 1);
                        }
                        break;
                        case 3: {
                            generateSolution(index + 1, r + 1, c);
                        }
                        break;
                    }
                    // Undoing the placement restores the board and path so the next direction
                    // starts from the same state; without it, cells from a dead end would stay
                    // marked.
                    path.pop();
                    matrix[r][c] = (char) 0;
                }
            }
        }
    }

    public List<LockPatternView.Cell> getCellList() {
        return solutionCells;
    }

    public int getInitialCol() {
        return initialCol;
    }

    public int getInitialRow() {
        return initialRow;
    }

    /**
     * Returns size * size letters in row-major order. If no solution was found, solutionMatrix is
     * still all zeros and every entry is random.
     */
    public ArrayList<Character> getLettersArray() {
        ArrayList<Character> lettersArray = new ArrayList<>(size * size);

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (solutionMatrix[i][j] != (char) 0) {
                    lettersArray.add(solutionMatrix[i][j]);
                } else {
                    lettersArray.add(randomLetter());
                }
            }
        }

        return lettersArray;
    }
}
