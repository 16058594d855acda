/*
 * Produces a random pair of proper fractions whose size depends on a difficulty of 0, 1 or 2 given
 * at construction. generateFraction writes two {numerator, denominator} rows into the fractions
 * field. It then reorders them so the larger value comes first, stores that ordered array back in
 * the field and returns it.
 */
package com.wellaren.mathforkids.fraction;

import java.util.Random;

public class FractionsGenerator {
    /**
     * Row 0 and row 1 each hold {numerator, denominator}. The field is replaced by a new array at
     * the end of every generateFraction call.
     */
    int[][] fractions = new int[2][2];
    /**
     * Picks the switch case in generateFraction. Only 0, 1 and 2 have a case.
     */
    int difficulty;

    public FractionsGenerator(int difficulty) {
        this.difficulty = difficulty;
    }


    public int[][] generateFraction() {
        Random random = new Random();
        // A difficulty other than 0 to 2 matches no case. The previous pair (all zeros on the
        // first call) is then reordered below as it stands.
        switch (difficulty) {
            case 0: {
                int fraction1num = random.nextInt(7) + 1;
                int standard = 10;
                // The denominator is drawn from numerator+1 up to standard-1, so the fraction is
                // below 1. For example, numerator 3 gives nextInt(6)+4, which is 4 to 9. The
                // ternary falls back to standard only when numerator+1 is not below it.
                int fraction1dem = fraction1num + 1 < standard ? random.nextInt(standard - (fraction1num + 1)) + (fraction1num + 1) : standard;
                fractions[0][0] = fraction1num;
                fractions[0][1] = fraction1dem;
                if (fractions[0][0] == fractions[0][1])
                    fractions[0][1]++;
                int fraction2num = random.nextInt(7) + 1;
                // The second fraction uses limit 9, so its denominator lies between numerator+1
                // and 8.
                standard = 9;
                int fraction2dem = fraction2num + 1 < standard ? random.nextInt(standard - (fraction2num + 1)) + (fraction2num + 1) : standard;
                fractions[1][0] = fraction2num;
                fractions[1][1] = fraction2dem;
                if (fractions[1][0] == fractions[1][1])
                    fractions[1][1]++;
            }
            break;
            case 1: {
                int fraction1num = random.nextInt(7) + 1;
                int standard = 15;
                int fraction1dem = fraction1num + 1 < standard ? random.nextInt(standard - (fraction1num + 1)) + (fraction1num + 1) : standard;
                fractions[0][0] = fraction1num;
                fractions[0][1] = fraction1dem;
                if (fractions[0][0] == fractions[0][1])
                    fractions[0][1]++;
                // Here the second numerator ranges from 1 to 8, one wider than the first.
                int fraction2num = random.nextInt(8) + 1;
                standard = 15;
                int fraction2dem = fraction2num + 1 < standard ? random.nextInt(standard - (fraction2num + 1)) + (fraction2num + 1) : standard;
                fractions[1][0] = fraction2num;
                fractions[1][1] = fraction2dem;
                if (fractions[1][0] == fractions[1][1])
                    fractions[1][1]++;
            }
            break;
            case 2: {
                // The first numerator runs from 10 to 29, and its denominator from numerator+1 to
                // 49.
                int fraction1num = random.nextInt(20) + 10;
                int standard = 50;
                int fraction1dem = fraction1num + 1 < standard ? random.nextInt(standard - (fraction1num + 1)) + (fraction1num + 1) : standard;
                fractions[0][0] = fraction1num;
                fractions[0][1] = fraction1dem;
                if (fractions[0][0] == fractions[0][1])
                    fractions[0][1]++;
                int fraction2num = random.nextInt(49) + 1;
                standard = 50;
                // Numerator 49 makes numerator+1 equal to 50, which is not below standard, so the
                // denominator falls back to 50 and gives 49/50.
                int fraction2dem = fraction2num + 1 < standard ? random.nextInt(standard - (fraction2num + 1)) + (fraction2num + 1) : standard;
                fractions[1][0] = fraction2num;
                fractions[1][1] = fraction2dem;
                if (fractions[1][0] == fractions[1][1])
                    fractions[1][1]++;
            }
            break;

        }
        int[][] fractionsSorted = new int[2][2];
        // Cross-multiplication compares a/b with c/d without dividing, which works because both
        // denominators are positive. For 3/4 against 2/5, 15 > 8, so the order is kept. Equal
        // values such as 1/2 and 2/4 (4 against 4) take the else branch and are swapped.
        if (fractions[0][0] * fractions[1][1] > fractions[0][1] * fractions[1][0]) {
            fractionsSorted[0][0] = fractions[0][0];
            fractionsSorted[0][1] = fractions[0][1];
            fractionsSorted[1][0] = fractions[1][0];
            fractionsSorted[1][1] = fractions[1][1];
        } else {
            fractionsSorted[0][0] = fractions[1][0];
            fractionsSorted[0][1] = fractions[1][1];
            fractionsSorted[1][0] = fractions[0][0];
            fractionsSorted[1][1] = fractions[0][1];
        }
        // The returned array becomes the field. The next call therefore writes its new values into
        // this same array before building a fresh ordered one.
        fractions = fractionsSorted;
        return fractions;
    }


}
