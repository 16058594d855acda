package com.wellaren.libhaitapangolinutisdk.utils;

import android.content.Context;

public class UIUtils {

    /**
     * Converts dp to pixels for this screen, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
