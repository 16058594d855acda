package com.wellaren.mathforkids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.wellaren.libhaitapangolinutisdk.utils.Utils;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * "Start the program": runs the manifest's launcher activity under Robolectric and saves a screenshot.
 * Not a *Test class, so plain `mvn test` skips it; run it with
 *   mvn -B -q test -Dtest=AppLauncher [-Dscreenshot=path.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-port-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // MediaPlayer.create(...) returns null under Robolectric unless media info is known
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The first start asks the ad switch (Utils.netAd) in the background, as on a device. The
        // screenshot is of the second start, which reads the answer ("1" shows the Games tile).
        Robolectric.buildActivity(cls, launch).setup();
        Utils.netAdThread.join();
        int earlierDialogs = ShadowDialog.getShownDialogs().size();
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // let posted work and animations run

        File out = new File(System.getProperty("screenshot", "target/screenshots/launch.png"));
        System.out.println("Launched " + cls.getName() + ", screenshot: " + out.getAbsolutePath());
        shoot(activity.getWindow().getDecorView(), out);

        // each dialog that shows on this start gets its own picture, in the order they opened: on a
        // fresh install the privacy consent (launch-dialog.png), then the age choice (launch-dialog-2.png)
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        int n = 0;
        for (Dialog dialog : dialogs.subList(earlierDialogs, dialogs.size())) {
            if (!dialog.isShowing()) continue;
            n++;
            File dialogOut = new File(out.getPath().replaceAll("\\.png$", "") + "-dialog" + (n > 1 ? "-" + n : "") + ".png");
            System.out.println("Dialog " + dialog.getClass().getName() + ", screenshot: " + dialogOut.getAbsolutePath());
            shoot(dialog.getWindow().getDecorView(), dialogOut);
        }
    }

    private static void shoot(View decor, File out) throws Exception {
        int w = decor.getWidth(), h = decor.getHeight();
        if (w == 0 || h == 0) {
            w = decor.getResources().getDisplayMetrics().widthPixels;
            h = decor.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            decor.layout(0, 0, w, decor.getMeasuredHeight());
            h = decor.getMeasuredHeight();
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        dump(decor, "");
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
