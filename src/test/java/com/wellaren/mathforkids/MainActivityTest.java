package com.wellaren.mathforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.wellaren.libhaitapangolinutisdk.activity.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTopicTilesAndAsksConsentOnce() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tile : new int[]{R.id.addition, R.id.subtraction, R.id.multiplication, R.id.division,
                R.id.square_root, R.id.decimal, R.id.fraction}) {
            assertEquals(View.VISIBLE, home.findViewById(tile).getVisibility());
        }

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog);
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_enter).performClick();
        assertFalse(privacy.isShowing());

        SharedPreferences pangolin = home.getSharedPreferences("pangolin", Context.MODE_PRIVATE);
        assertTrue(pangolin.getBoolean("sp_privacy", false));
        assertEquals(BuildConfig.VERSION_CODE, pangolin.getLong("sp_version_code", 0));

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
