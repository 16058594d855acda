/*
 * Robolectric tests that launch MainActivity under different stored states and check each start-up
 * step: the consent dialog, the first-launch age choice, the profile creator, the rating prompt,
 * topic navigation, the remote ad switch and the exit screen. Each start() builds a new activity,
 * so state passes between "launches" only through the "pangolin" preferences, the SharedPreference
 * helper and the user database. laterLaunch() seeds those stores so that a test sees only the
 * dialog it sets up. Within a test, ShadowDialog keeps every dialog shown so far, so a count of
 * shown dialogs tells how many launches showed one.
 */
package com.wellaren.mathforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sun.net.httpserver.HttpServer;
import com.wellaren.libhaitapangolinutisdk.AppConst;
import com.wellaren.libhaitapangolinutisdk.activity.PrivacyDialog;
import com.wellaren.libhaitapangolinutisdk.activity.PrivacyPolicyActivity;
import com.wellaren.libhaitapangolinutisdk.activity.TermsActivity;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.AdManager;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.TTAdManagerHolder;
import com.wellaren.libhaitapangolinutisdk.callback.AdCallback;
import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.libhaitapangolinutisdk.utils.Utils;
import com.wellaren.mathforkids.addition.AdditionActivity;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.decimal.DecimalActivity;
import com.wellaren.mathforkids.division.DivisionActivity;
import com.wellaren.mathforkids.exponential.ExponentialActivity;
import com.wellaren.mathforkids.fraction.FractionActivity;
import com.wellaren.mathforkids.game.GameActivity;
import com.wellaren.mathforkids.multiplication.MultiplicationActivity;
import com.wellaren.mathforkids.subtraction.SubtractionActivity;
import com.wellaren.mathforkids.userStats.DataBaseHelper;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric's application context, so preferences opened here are the same files the
     * activity reads and writes.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Holds the consent flag "sp_privacy", the consented version "sp_version_code" and the ad
     * switch "ad", as the tests below read them.
     */
    private final SharedPreferences pangolin = ctx.getSharedPreferences("pangolin", Context.MODE_PRIVATE);
    /**
     * Used both to seed a launch's settings (first-time flag, profile creator flag, launch count)
     * and to check what a launch stored (age, difficulty, current profile).
     */
    private final SharedPreference prefs = new SharedPreference("pref_name", "pref_key");

    /**
     * setup() drives the activity through create, start and resume, and a new instance each call
     * models a fresh app launch.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The consent dialogs shown so far (the 2 s first-launch dialog may show above them). */
    private static List<Dialog> privacyDialogs() {
        // Filtering by type leaves out the age, profile and rate dialogs, and the list keeps show
        // order, so get(0) is the earliest consent dialog.
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PrivacyDialog) found.add(dialog);
        }
        return found;
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms, running every task posted with a delay
        // that falls inside it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A launch after the first: consent given for this version, age chosen, profile made. */
    private void laterLaunch() {
        // commit() writes synchronously, so the values are in place before the next start() reads
        // them; a version code equal to the build's counts as current consent.
        pangolin.edit().putBoolean("sp_privacy", true).putLong("sp_version_code", BuildConfig.VERSION_CODE).commit();
        // Clearing both flags keeps the age dialog and the profile creator from adding dialogs to
        // the counts.
        prefs.saveSettingFirstTime(ctx, false);
        prefs.saveShowProfileCreator(ctx, false);
    }

    @Test
    public void startShowsTopicTilesAndAsksConsentOnce() {
        // Empties the SDK's static manager so the null check below reflects the state before
        // consent, not work done by an earlier test.
        ReflectionHelpers.setStaticField(TTAdSdk.class, "adManager", null);
        MainActivity home = start();
        for (int tile : new int[]{R.id.addition, R.id.subtraction, R.id.multiplication, R.id.division,
                R.id.square_root, R.id.decimal, R.id.fraction}) {
            assertEquals(View.VISIBLE, home.findViewById(tile).getVisibility());
        }

        // With no stored consent, the first launch shows the consent dialog.
        Dialog privacy = privacyDialogs().get(0);
        assertTrue(privacy.isShowing());
        assertNull(TTAdManagerHolder.get());
        privacy.findViewById(R.id.btn_enter).performClick();
        assertFalse(privacy.isShowing());
        // Agree starts the ad and analytics stand-ins
        assertNotNull(TTAdManagerHolder.get());
        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());

        // Agreeing stores both the flag and the current version code, the pair laterLaunch() seeds
        // by hand.
        assertTrue(pangolin.getBoolean("sp_privacy", false));
        assertEquals(BuildConfig.VERSION_CODE, pangolin.getLong("sp_version_code", 0));

        // The second launch finds current consent, so the shown list still holds only the first
        // consent dialog.
        start();
        assertEquals(1, privacyDialogs().size());
    }

    @Test
    public void consentLinksOpenTermsAndPolicyAndExitClosesHomeUntilAsked() {
        MainActivity home = start();
        Dialog privacy = privacyDialogs().get(0);
        TextView tips = privacy.findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        // Parallel arrays: index 0 is the terms link, which should open TermsActivity showing
        // terms_text, and index 1 is the policy link.
        int[] keys = {R.string.privacy_tips_key1, R.string.privacy_tips_key2};
        int[] texts = {R.string.terms_text, R.string.privacy_policy_text};
        Class<?>[] pages = {TermsActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < keys.length; i++) {
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                // A span is matched by starting where its key text first occurs in the tip, so
                // each link is clicked by position, not by span order.
                if (text.getSpanStart(span) == text.toString().indexOf(ctx.getString(keys[i]))) span.onClick(tips);
            }
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(pages[i].getName(), opened.getComponent().getClassName());
            // The page is built from the intent that was started, so it reads that intent just as
            // a real launch would.
            Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), opened).setup().get();
            assertEquals(ctx.getString(texts[i]), ((TextView) page.findViewById(R.id.tv_text)).getText().toString());
        }

        privacy.findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
        // The default true makes the check fail if Exit leaves the key unset; refusal must store
        // false.
        assertFalse(pangolin.getBoolean("sp_privacy", true));
        // After a refusal the next launch asks again, giving a second consent dialog in the list.
        start();
        assertEquals(2, privacyDialogs().size());
    }

    @Test
    public void upgradeAsksConsentAgain() {
        laterLaunch();
        start();
        // Current consent with both flags cleared gives a launch with no dialog at all.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // A stored version one below the build's counts as an older install, so consent is asked
        // again.
        pangolin.edit().putLong("sp_version_code", BuildConfig.VERSION_CODE - 1).commit();
        start();
        assertTrue(privacyDialogs().get(0).isShowing());
    }

    @Test
    public void firstLaunchAgeChoiceSetsDifficultyAndIsAskedOnce() {
        laterLaunch();
        // Turning the first-time flag back on makes the age dialog the only one this launch shows.
        prefs.saveSettingFirstTime(ctx, true);
        MainActivity home = start();
        idle(2000); // the loading overlay, then the age dialog
        assertEquals(View.GONE, home.findViewById(R.id.loading).getVisibility());
        Dialog ages = ShadowDialog.getLatestDialog();
        ages.findViewById(R.id.btn_adult).performClick();

        assertFalse(ages.isShowing());
        // The adult choice sets the age and maps to hard difficulty for both the general and the
        // fraction setting, then clears the first-time flag.
        assertEquals(MyConstant.AGE_ADULT, prefs.getSettingAge(ctx));
        assertEquals(MyConstant.TYPE_HARD, prefs.getSettingValue(ctx));
        assertEquals(MyConstant.TYPE_HARD, prefs.getSettingFraction(ctx));
        assertFalse(prefs.getSettingFirstTime(ctx));

        start();
        idle(2000);
        // The second launch adds nothing, so the list still holds just the one age dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void profileCreatorRefusesEmptyAndUsedNamesThenStoresCurrentProfile() {
        laterLaunch();
        prefs.saveShowProfileCreator(ctx, true);
        DataBaseHelper db = new DataBaseHelper(ctx);
        // Seeding a user named "Ann" makes that name taken before the creator opens.
        db.insertData_user("Ann", 0, "1", "", 0, 0, 0, 0, 0, 0, 0, 0);
        start();
        Dialog profile = ShadowDialog.getLatestDialog();
        EditText name = profile.findViewById(R.id.et_name);
        // Both a whitespace-only name and a taken name keep the dialog open and put an error on
        // the field.
        for (String refused : new String[]{"  ", "Ann"}) {
            name.setText(refused);
            profile.findViewById(R.id.btn_save).performClick();
            assertTrue(profile.isShowing());
            assertNotNull(name.getError());
        }
        name.setText("Bob");
        profile.findViewById(R.id.btn_save).performClick();

        assertFalse(profile.isShowing());
        Cursor users = db.getAll_user();
        // "Bob" is the second row; its column 1 holds 1, the same value stored as the current
        // profile and copied to MyConstant.SELECTED_PROFILE.
        assertEquals(2, users.getCount());
        users.moveToLast();
        assertEquals("Bob", users.getString(0));
        assertEquals(1, users.getInt(1));
        assertEquals(1, prefs.getCurrentProfile(ctx));
        assertEquals(1, MyConstant.SELECTED_PROFILE);
        assertFalse(prefs.getShowProfileCreator(ctx));
        start();
        // The creator flag is now cleared, so the next launch adds no dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratePromptEveryThirdLaunchUntilNever() {
        laterLaunch();
        // Seeds the launch count at 3, a value at which this launch shows the rate prompt.
        prefs.save(ctx, 3);
        MainActivity home = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate_now).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate now opens the store page for this package through the market scheme.
        assertEquals("market://details?id=" + ctx.getPackageName(), store.getDataString());

        // The next two launches show nothing, and the third shows the second prompt, so the prompt
        // recurs every third launch.
        start();
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        start();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_never).performClick();
        // After Never, 9 (another prompt value in the 3, 6, 9 pattern) no longer brings the prompt
        // back.
        prefs.save(ctx, 9);
        start();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void homeTilesOpenTheTopicMenusAndGames() {
        laterLaunch();
        // The ad switch at "1" makes the games tile visible, so it can be clicked along with the
        // topic tiles.
        pangolin.edit().putString("ad", "1").commit();
        MainActivity home = start();
        int[] tiles = {R.id.addition, R.id.subtraction, R.id.multiplication, R.id.division,
                R.id.square_root, R.id.decimal, R.id.fraction, R.id.games};
        Class<?>[] menus = {AdditionActivity.class, SubtractionActivity.class, MultiplicationActivity.class,
                DivisionActivity.class, ExponentialActivity.class, DecimalActivity.class, FractionActivity.class,
                GameActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(menus[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Lets delayed work from the click run before the next tile is tapped.
            idle(1000);
        }
    }

    @Test
    public void adSwitchAnswerShowsGamesFromNextStartAndAFailedRequestKeepsIt() throws Exception {
        laterLaunch();
        Utils.netAdThread.join(); // this start's own request: no server here, so it fails
        // With no stored "ad" value the games tile starts hidden.
        assertEquals(View.GONE, start().findViewById(R.id.games).getVisibility());

        URI url = URI.create(ctx.getString(R.string.ad_switch_url));
        // A local server bound to the host, port and path of the configured switch URL, so
        // Utils.netAd() reaches it instead of the network.
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            // The stored value is "1" although the body is "1\n", so the trailing newline does not
            // reach the stored string.
            byte[] body = "1\n".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Utils.netAd();
            Utils.netAdThread.join();
        } finally {
            // Stopping in finally frees the port even if the join is interrupted.
            server.stop(0);
        }
        assertEquals("1", pangolin.getString("ad", null));
        MainActivity home = start();
        // The stored answer takes effect at the next start: the games tile is now visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.games).getVisibility());

        // With the server stopped this request fails, and the stored "1" is kept rather than
        // cleared.
        Utils.netAd();
        Utils.netAdThread.join();
        assertEquals("1", pangolin.getString("ad", null));

        // with "1" a rewarded video goes through the ad stand-in instead of rewarding at once
        GameSDKConfig.init(AppConst.APP_ID, AppConst.APP_NAME, AppConst.BANNER_UNIT_ID,
                AppConst.INTERSTITIAL_FULL_UNIT_ID, AppConst.REWARD_VIDEO_UNIT_ID, AppConst.SPLASH_UNIT_ID);
        // A one-element array, so the anonymous callback can record the reward.
        final boolean[] rewarded = {false};
        AdManager.getInstance().loadRewardVideoAd(home, new AdCallback() {
            public void successful() {
                rewarded[0] = true;
            }

            public void error() {
            }
        });
        // The reward is not given during the call itself; idle(0) runs the posted tasks due now,
        // after which it has been given.
        assertFalse(rewarded[0]);
        idle(0);
        assertTrue(rewarded[0]);
    }

    @Test
    public void backOpensExitDialog() {
        laterLaunch();
        MainActivity home = start();
        // Back starts the CustomDialog activity instead of only closing home.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomDialog.class.getName(), exit.getComponent().getClassName());

        // Each button finishes the dialog, so a fresh one is built from the same intent for every
        // button checked.
        CustomDialog dialog = Robolectric.buildActivity(CustomDialog.class, exit).setup().get();
        dialog.findViewById(R.id.btn_no).performClick();
        assertTrue(dialog.isFinishing());
        // No only closes the dialog and starts nothing.
        assertNull(shadowOf(dialog).getNextStartedActivity());

        dialog = Robolectric.buildActivity(CustomDialog.class, exit).setup().get();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(dialog.isFinishing());
        // Yes leaves for the launcher by starting a home-category intent.
        assertTrue(shadowOf(dialog).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        Intent search = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher"));
        // Registers a handler for the store search so the intent resolves in the test package
        // manager.
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(search,
                ShadowResolveInfo.newResolveInfo("Store", "com.store", "com.store.Search"));
        dialog = Robolectric.buildActivity(CustomDialog.class, exit).setup().get();
        dialog.findViewById(R.id.btn_more).performClick();
        assertEquals(search.getData(), shadowOf(dialog).getNextStartedActivity().getData());
    }
}
