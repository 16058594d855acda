/*
 * Multiple-choice question record: an id, two text parts, a choices string and the integer answer,
 * with getters and setters whose names differ from the fields. The no-arg constructor leaves every
 * field at its default.
 */
package com.wellaren.mathforkids.model;

public class Question {


    int id,ans;
    String qustxt1,qustxt2,choices;

    public Question() {

    }

    public Question(int id,String qustxt1,String qustxt2,String choices,int ans)
    {
        this.id = id;
        this.qustxt1 = qustxt1;
        this.qustxt2 = qustxt2;
        this.choices = choices;
        this.ans = ans;
    }

    public int getAns_() {
        return ans;
    }

    /**
     * Returns the choices string, held as one String rather than a list.
     */
    public String getCarc() {
        return choices;
    }

    public int getId() {
        return id;
    }

    public String getQustxt_1() {
        return qustxt1;
    }

    public String getQustxt_2() {
        return qustxt2;
    }

    public void setAns_(int ans) {
        this.ans = ans;
    }

    public void setCarc(String choices) {
        this.choices = choices;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQustxt_1(String qustxt1) {
        this.qustxt1 = qustxt1;
    }

    public void setQustxt_2(String qustxt2) {
        this.qustxt2 = qustxt2;
    }
}
