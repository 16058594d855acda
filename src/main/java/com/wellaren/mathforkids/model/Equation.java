/*
 * Immutable pair of question text and integer answer; getAns returns the answer.
 */
package com.wellaren.mathforkids.model;

public class Equation {

    String question;
    int answer;

    public Equation(String question, int answer) {
        this.question = question;
        this.answer = answer;
    }

    public  int getAns() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }
}
