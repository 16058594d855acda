/*
 * Holds a pair of integers, which getNo1 and getNo2 return.
 */
package com.wellaren.mathforkids.division;

public class Division_Nums {


    int first;
    int second;

    public Division_Nums(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getNo1() {
        return first;
    }

    public int getNo2() {
        return second;
    }

}
