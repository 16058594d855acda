/*
 * Carries a found flag, an index, and correct and wrong counts, all fixed at construction and read
 * only through getters.
 */
package com.wellaren.mathforkids.userStats;

public class SearchStats {
    private boolean found;
    private int index;
    private int correct;
    private int wrong;

    public SearchStats(boolean f, int i, int c, int w){
        found = f;
        index = i;
        correct = c;
        wrong = w;
    }

    public int getCorrect() {
        return correct;
    }

    public int getWrong() {
        return wrong;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFound() {
        return found;
    }
}
