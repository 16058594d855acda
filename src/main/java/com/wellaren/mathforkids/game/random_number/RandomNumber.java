/*
 * Holds one round of the random-number game: the target number, an array of numbers, a list of
 * hint strings and a hint limit, with plain getters and setters and no checks between them.
 */
package com.wellaren.mathforkids.game.random_number;

import java.util.ArrayList;

public class RandomNumber {

    int randomNumber;
    /**
     * Only the no-arg constructor keeps this default of 1; the four-argument one overwrites it.
     */
    int maxHints = 1;
    int[] numbers;
    ArrayList<String> hints;

    public RandomNumber() {
    }

    public RandomNumber(int randomNumber, int maxHints, int[] numbers, ArrayList<String> hints) {
        this.randomNumber = randomNumber;
        this.maxHints = maxHints;
        this.numbers = numbers;
        this.hints = hints;
    }

    public ArrayList<String> getHints() {
        return hints;
    }

    public int getMaxHints() {
        return maxHints;
    }

    public int[] getNumbers() {
        return numbers;
    }

    public int getRandomNumber() {
        return randomNumber;
    }

    public void setHints(ArrayList<String> hints) {
        this.hints = hints;
    }

    public void setMaxHints(int maxHints) {
        this.maxHints = maxHints;
    }

    public void setNumbers(int[] numbers) {
        this.numbers = numbers;
    }

    public void setRandomNumber(int randomNumber) {
        this.randomNumber = randomNumber;
    }
}
