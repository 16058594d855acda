/*
 * Five-cell equation row for the math-pieces board that keeps the text for each cell beside the
 * TextView showing it, plus a correctness flag set from outside. After setCorrect,
 * checkEquationCorrect paints the row with correct backgrounds, while onWrongEquation paints it
 * with wrong ones whatever the flag says. In both methods a view's tag decides the style: an
 * untagged view gets the fixed variant and a tagged view gets the moved variant.
 */
package com.wellaren.mathforkids.game.mathpieces;

import android.widget.TextView;

import com.wellaren.mathforkids.R;

public class PieceEquation {
    String text1;
    String text2;
    String text3;
    String text4;
    String text5;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    /**
     * Starts false, so checkEquationCorrect does nothing until setCorrect(true) is called.
     */
    boolean correct;

    /**
     * The flag is not a constructor argument. Texts and views are stored as passed, and all five
     * views must be non-null before either painting method runs.
     */
    public PieceEquation(String text1,
                         String text2,
                         String text3,
                         String text4,
                         String text5,
                         TextView textView1,
                         TextView textView2,
                         TextView textView3,
                         TextView textView4,
                         TextView textView5) {

        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;

    }

    /**
     * These getters and the setters below only swap fields and never repaint the views, so a
     * painting method must run again to show a change.
     */
    public String getCellText1() {
        return text1;
    }

    public String getCellText2() {
        return text2;
    }

    public String getCellText3() {
        return text3;
    }

    public String getCellText4() {
        return text4;
    }

    public String getCellText5() {
        return text5;
    }

    public TextView gettv1() {
        return textView1;
    }

    public TextView gettv2() {
        return textView2;
    }

    public TextView gettv3() {
        return textView3;
    }

    public TextView gettv4() {
        return textView4;
    }

    public TextView gettv5() {
        return textView5;
    }

    public boolean isCorrect() {
        return correct;
    }


    public void setCellText1(String text1) {
        this.text1 = text1;
    }

    public void setCellText2(String text2) {
        this.text2 = text2;
    }

    public void setCellText3(String text3) {
        this.text3 = text3;
    }

    public void setCellText4(String text4) {
        this.text4 = text4;
    }

    public void setCellText5(String text5) {
        this.text5 = text5;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void settv1(TextView textView1) {
        this.textView1 = textView1;
    }

    public void settv2(TextView textView2) {
        this.textView2 = textView2;
    }

    public void settv3(TextView textView3) {
        this.textView3 = textView3;
    }

    public void settv4(TextView textView4) {
        this.textView4 = textView4;
    }

    public void settv5(TextView textView5) {
        this.textView5 = textView5;
    }


    /**
     * Acts only when the flag is true. A false flag leaves every background as it was, and wrong
     * rows are painted only by onWrongEquation.
     */
    public void checkEquationCorrect() {

        if (correct) {
            // A null tag selects correct_cell_fixed, and any non-null tag, whatever its value,
            // selects correct_cell_moved. For example, a view tagged "3" gets the moved
            // background.
            if (textView1.getTag() == null) {

                textView1.setBackgroundResource(R.drawable.correct_cell_fixed);
            } else {
                textView1.setBackgroundResource(R.drawable.correct_cell_moved);
            }
            if (textView2.getTag() == null) {
                textView2.setBackgroundResource(R.drawable.correct_cell_fixed);
            } else {
                textView2.setBackgroundResource(R.drawable.correct_cell_moved);
            }
            if (textView3.getTag() == null) {
                textView3.setBackgroundResource(R.drawable.correct_cell_fixed);
            } else {
                textView3.setBackgroundResource(R.drawable.correct_cell_moved);
            }
            if (textView4.getTag() == null) {
                textView4.setBackgroundResource(R.drawable.correct_cell_fixed);
            } else {
                textView4.setBackgroundResource(R.drawable.correct_cell_moved);
            }
            if (textView5.getTag() == null) {
                textView5.setBackgroundResource(R.drawable.correct_cell_fixed);
            } else {
                textView5.setBackgroundResource(R.drawable.correct_cell_moved);
            }
        }
    }

    /**
     * Does not read the correct flag, so calling it on a row marked correct still paints that row
     * wrong.
     */
    public void onWrongEquation() {
        // Uses the same tag test as the correct path: a null tag gives wrong_cell_fixed and any
        // tag gives wrong_cell.
        if (textView1.getTag() == null) {

            textView1.setBackgroundResource(R.drawable.wrong_cell_fixed);
        } else {
            textView1.setBackgroundResource(R.drawable.wrong_cell);
        }
        if (textView2.getTag() == null) {
            textView2.setBackgroundResource(R.drawable.wrong_cell_fixed);
        } else {
            textView2.setBackgroundResource(R.drawable.wrong_cell);
        }
        if (textView3.getTag() == null) {
            textView3.setBackgroundResource(R.drawable.wrong_cell_fixed);
        } else {
            textView3.setBackgroundResource(R.drawable.wrong_cell);
        }
        if (textView4.getTag() == null) {
            textView4.setBackgroundResource(R.drawable.wrong_cell_fixed);
        } else {
            textView4.setBackgroundResource(R.drawable.wrong_cell);
        }
        if (textView5.getTag() == null) {
            textView5.setBackgroundResource(R.drawable.wrong_cell_fixed);
        } else {
            textView5.setBackgroundResource(R.drawable.wrong_cell);
        }
    }
}
