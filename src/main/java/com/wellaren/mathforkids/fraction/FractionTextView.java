/*
 * TextView that draws a horizontal bar under the first line of text written as numerator, newline,
 * denominator, which is the format the fraction game uses for its question and option views.
 */
package com.wellaren.mathforkids.fraction;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class FractionTextView extends TextView {

    public FractionTextView(Context context) {
        super(context);
    }

    public FractionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FractionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // a whole number (no denominator line) gets no bar
        if (getText().toString().indexOf('\n') < 0) return;
        TextPaint textPaint = this.getPaint();
        // The bar starts at the vertical middle and spans width/3.5 to width minus that, with
        // thickness startX/15. For example, a width of 140 gives a bar from 40 to 100 that is 2
        // pixels thick.
        int x = this.getHeight() / 2;
        int startX = (int) (this.getWidth() / 3.5f);
        int stopX = this.getWidth();
        int y = startX;
        // fraction bar across the middle of the view
        canvas.drawRect(startX, x, stopX - startX, x + (int) (y / 15.0f), textPaint);

    }
}
