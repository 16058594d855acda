/*
 * Lists every entry of the equation list from the object returned by PassData.getInstance() as a
 * text row with an arrow icon, added by hand to a LinearLayout. The rows are built once in
 * onCreate, so later changes to the list are not shown until the activity is created again.
 */
package com.wellaren.mathforkids;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.userStats.PassData;

public class ResultDataActivity extends AppCompatActivity {

    PassData passData;
    Typeface typeface;

    LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_result_data_screen);
        container = findViewById(R.id.container);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");

        // One LayoutParams object is shared by every row: full width, height fitted to the text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        passData = PassData.getInstance();

        for (int i = 0; i < passData.getEqu_list().size(); i++) {
            TextView textView = new TextView(this);

            Drawable arrow = getResources().getDrawable(R.drawable.arrow);
            textView.setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null);

            // The two leading spaces leave a gap between the arrow drawable and the text.
            String str = "  " + passData.getEqu_list().get(i);
            textView.setText(str);
            textView.setLayoutParams(params);
            textView.setTypeface(typeface);
            // getDimension already returns pixels for the device density, so the size is set in PX
            // units to avoid scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.Textsize20));
            container.addView(textView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each resume rather than once in onCreate, so it is applied again whenever the
        // activity comes back to the foreground.
        RemoveBackButton.hideBackButtonBar(this);
    }
}
