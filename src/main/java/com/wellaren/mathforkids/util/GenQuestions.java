/*
 * Builds a list of arithmetic questions that get harder with position: getAllQusetions walks
 * positions 0 to questionCount-1, ChoseEquatinoPatern maps each position to operand and operator
 * ranges, and Equations draws the random numbers and returns the operands, operator and answer as
 * strings, which are then copied into a Question.
 */
package com.wellaren.mathforkids.util;

import com.wellaren.mathforkids.model.Question;

import java.util.ArrayList;
import java.util.Random;

public class GenQuestions {
    int questionCount;

    public GenQuestions(int questionCount) {
        this.questionCount = questionCount;
    }

    /**
     * Every int position falls into exactly one band. For example, position 3 gives x in 20..49, y
     * in 1..9 and operator code 3 only, so that question is always a product.
     */
    private String[] ChoseEquatinoPatern(int pos) {
        String[] Equation = new String[4];
        if (pos < 3) {
            Equation = Equations(50, 10, 20, 10, 3, 1);// X+Y=Z or X-Y=Z
        } else if (pos == 3) {
            Equation = Equations(50, 20, 10, 1, 4, 3);// XxY=Z
        } else if (pos > 3 && pos < 6) {
            Equation = Equations(100, 20, 20, 10, 3, 1);// X+Y=Z or X-Y=Z

        } else if (pos > 5 && pos < 8) {
            Equation = Equations(999, 300, 299, 99, 3, 1);// X+Y=Z or X-Y=Z

        } else if (pos > 7 && pos < 9) {
            Equation = Equations(500, 100, 10, 5, 4, 3);// XxY=Z
        } else if (pos > 8 && pos < 11) {
            Equation = Equations(9999, 1000, 500, 150, 3, 1);// X+Y=Z or X-Y=Z

        } else if (pos > 10 && pos < 16) {
            Equation = Equations(999, 100, 20, 10, 4, 1);// any of +, -, x

        } else if (pos > 15) {
            Equation = Equations(999, 500, 100, 50, 4, 1);// any of +, -, x
        }
        return Equation;
    }

    /**
     * Each range excludes its max, so the operator code lies in minC..maxC-1, where 1 is plus, 2
     * is minus and 3 is times; the result is {first operand, second operand, operator, answer}.
     */
    private String[] Equations(int maxX, int minX, int maxY, int minY, int maxC, int minC) {
        int x = getrandomNum(maxX, minX);
        int y = getrandomNum(maxY, minY);
        int charpter = getrandomNum(maxC, minC);
        String carc, x0, y0;
        int z = 0;
        x0 = null;
        y0 = null;
        carc = null;
        switch (charpter) {
            case 1:
                z = x + y;
                carc = "+";
                x0 = String.valueOf(x);
                y0 = String.valueOf(y);
                break;
            case 2:
                // The larger operand goes first so the answer is never negative; equal operands
                // give 0.
                if (x > y) {
                    z = x - y;
                    carc = "-";
                    x0 = String.valueOf(x);
                    y0 = String.valueOf(y);
                } else {
                    z = y - x;
                    carc = "-";
                    x0 = String.valueOf(y);
                    y0 = String.valueOf(x);
                }
                break;
            case 3:
                z = x * y;
                carc = "x";
                // The swap leaves the product unchanged and only puts the larger factor first in
                // the display.
                if (x > y) {
                    x0 = String.valueOf(x);
                    y0 = String.valueOf(y);
                } else {
                    x0 = String.valueOf(y);
                    y0 = String.valueOf(x);
                }

                break;
            default:
        }
        String[] Equation = new String[4];
        Equation[0] = x0;
        Equation[1] = y0;

        Equation[2] = carc;
        String myposq = String.valueOf(z);
        Equation[3] = myposq;
        return Equation;
    }

    private int getrandomNum(int max, int min) {
        Random rand = new Random();
        // Returns a value from min to max-1; nextInt needs max to be greater than min.
        int n = rand.nextInt(max - min) + min;
        return n;
    }

    public ArrayList<Question> getAllQusetions() {

        ArrayList<Question> questionList = new ArrayList<Question>();
        // Each question's id equals its position, which also picks its difficulty band.
        for (int i = 0; i < questionCount; i++) {
            Question question = new Question();
            String[] qContetnt = ChoseEquatinoPatern(i);
            question.setId(i);
            question.setQustxt_1(qContetnt[0]);
            question.setQustxt_2(qContetnt[1]);
            question.setCarc(qContetnt[2]);
            // The answer was written with String.valueOf, so parsing it back gives the same int.
            question.setAns_(Integer.valueOf(qContetnt[3].trim()));
            questionList.add(question);
        }
        return questionList;
    }

}
