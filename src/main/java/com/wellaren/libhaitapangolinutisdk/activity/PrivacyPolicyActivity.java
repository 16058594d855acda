/*
 * Fills the shared text layout with the privacy policy title and body from string resources; the
 * back view finishes the activity and returns to the screen that started it.
 */
package com.wellaren.libhaitapangolinutisdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaren.libhaitapangolinutisdk.R;

/**
 * Shows the privacy policy.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout TermsActivity uses; only the title and text strings differ.
        setContentView(R.layout.lib_activity_text);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.lib_privacy_policy_title);
        ((TextView) findViewById(R.id.tv_text)).setText(R.string.privacy_policy_text);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
