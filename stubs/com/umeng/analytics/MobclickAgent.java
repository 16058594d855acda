// Stand-in for the Umeng analytics class MobclickAgent: no pages are collected or sent; the mode
// is only logged.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "stand-in page collection mode " + mode);
    }
}
