/*
 * Builds the rows in code rather than in the layout. For each item, in list order, an ImageView
 * showing its drawable is added to the container at full width and 120dp high, with an 8dp margin
 * on every side. A tap goes to RedirectUtil, which retries a market details link on the web store
 * page when no app can open it.
 */
package com.wellaren.libhaitapangolinutisdk.moreapps;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaren.libhaitapangolinutisdk.R;
import com.wellaren.libhaitapangolinutisdk.utils.RedirectUtil;
import com.wellaren.libhaitapangolinutisdk.utils.UIUtils;

/**
 * Lists MoreApps.AD_ITEMS, one picture a row; a tap opens that app's store link.
 */
public class MoreAppsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_more_apps);

        LinearLayout llMoreApps = findViewById(R.id.ll_more_apps);
        // Converted once before the loop; at density 2.0 the row is 240px (120 × 2 + 0.5,
        // truncated) and the margin 16px.
        int rowHeight = UIUtils.dp2px(this, 120.0f);
        int margin = UIUtils.dp2px(this, 8.0f);
        for (final AdItem adItem : MoreApps.AD_ITEMS) {
            ImageView picture = new ImageView(this);
            picture.setImageResource(adItem.getPicture());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
            params.setMargins(margin, margin, margin, margin);
            // adItem is final, so each listener captures its own item's link.
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RedirectUtil.showAppInStore(MoreAppsActivity.this, adItem.getLink());
                }
            });
            llMoreApps.addView(picture, params);
        }
    }
}
