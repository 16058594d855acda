/*
 * Pairs a date with an integer value, both set once in the constructor and read through getters.
 */
package com.wellaren.mathforkids.userStats;

import java.util.Date;

public class DateData {
    Date date;
    int data;

    public DateData(Date d, int di){
        date = d;
        data = di;
    }

    public int getData() {
        return data;
    }

    public Date getDate() {
        return date;
    }
}
