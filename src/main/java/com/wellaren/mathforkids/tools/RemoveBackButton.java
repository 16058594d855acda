/*
 * Both methods set the same six system UI flags, one on an activity's window and one on a dialog's
 * window, and both do nothing when the window is null.
 */
package com.wellaren.mathforkids.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Sticky immersive mode: hides the navigation and status bars of a screen or a dialog window.
 */
public class RemoveBackButton {

    public static void hideBackButtonBar(Activity activity) {
        if (activity.getWindow() != null) {
            // The LAYOUT_* flags lay content out under the bars, HIDE_NAVIGATION and FULLSCREEN
            // hide the bars, and IMMERSIVE_STICKY lets a swipe show them for a moment before they
            // hide again.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static void hideNavigationDialog(Dialog dialog) {
        if (dialog.getWindow() != null) {
            // A dialog has its own window, so the activity call does not reach it; each dialog
            // needs this call.
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
