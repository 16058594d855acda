// Stand-in for the Pangle mediation test tool TTMediationTestTool: there is no test tool screen,
// so launchTestTools only logs.
package com.bytedance.mtesttools.api;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

public class TTMediationTestTool {

    public interface ImageCallBack {

        void loadImage(ImageView iv, String url);
    }

    public static void launchTestTools(Context context, ImageCallBack imageCallBack) {
        Log.i("TTMediationTestTool", "stand-in: no mediation test tool to launch");
    }
}
