package com.wellaren.libhaitapangolinutisdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.wellaren.libhaitapangolinutisdk.R;

/**
 * The consent dialog. Its layout is set here, so GameSDK can look up its views before show().
 * Back and outside taps do not close it: one of its buttons must be chosen.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}
