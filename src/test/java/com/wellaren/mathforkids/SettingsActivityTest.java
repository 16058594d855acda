/*
 * Robolectric tests start the home and settings screens and check that the settings switches and
 * link buttons take effect. The first test fills the preferences, opens the settings screen from
 * the home screen, and flips the music, sound and colour switches. After each change it restarts
 * the home screen and checks the music player, the click sound and the background colour. The
 * other tests tap each link, read the next started intent from the activity shadow and check its
 * action and data. waitClickLock is called between taps that would otherwise follow one another
 * within a second.
 */
package com.wellaren.mathforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import com.wellaren.libhaitapangolinutisdk.activity.FeedbackActivity;
import com.wellaren.libhaitapangolinutisdk.activity.PrivacyPolicyActivity;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RedirectManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The application context; the activities use the same application, so preferences read
     * through it are the ones the screens wrote.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Moves the main looper's clock on by one second and runs any delayed posts that fall due in
     * that time.
     */
    private static void waitClickLock() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void switchesAreSavedAndTakeEffectOnHome() {
        // Robolectric's media player needs media info for a data source before it can prepare.
        // This gives every source a 1000 ms duration and a zero preparation delay, so the home
        // music can start during setup.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // commit() writes at once, so these values are stored before MainActivity is set up and
        // reads them.
        ctx.getSharedPreferences("pangolin", Context.MODE_PRIVATE).edit().putBoolean("sp_privacy", true)
                .putLong("sp_version_code", BuildConfig.VERSION_CODE).commit();
        // The same name and key pair is used for every later read, so the asserts look at the
        // store the settings screen writes.
        SharedPreference prefs = new SharedPreference("name_sound", "key_sound");
        prefs.saveSettingFirstTime(ctx, false);
        prefs.saveShowProfileCreator(ctx, false);

        // setup() takes the home screen through create, start and resume; the music is expected to
        // be playing and looping by then.
        ActivityController<MainActivity> homeController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeController.get();
        // The home screen's private player, read by reflection and kept so that pauses and resumes
        // can be checked on the same object.
        MediaPlayer music = ReflectionHelpers.getField(home, "musicPlayer");
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        // SoundManager keeps its SoundPool in a static field. Clearing the shadow's record drops
        // the sounds played during setup, so the next check sees only the tap.
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundManager.class, "soundPool"));
        sounds.clearPlayed();

        home.findViewById(R.id.bg_set).performClick();
        assertTrue(sounds.wasResourcePlayed(R.raw.click));
        // The settings tile queues an intent; getNextStartedActivity takes it off the queue so it
        // can be used to build SettingsActivity.
        Intent open = shadowOf(home).getNextStartedActivity();
        homeController.pause().stop();
        assertFalse(music.isPlaying());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        settings.findViewById(R.id.switch_music).performClick();
        // A second passes after the music tap; the sound and colour taps then follow each other
        // directly.
        waitClickLock();
        settings.findViewById(R.id.switch_sound).performClick();
        settings.findViewById(R.id.switch_color).performClick();
        // One tap on each switch turns music and sound off and night mode on in the stored
        // settings.
        assertFalse(prefs.getSettingMusic(ctx));
        assertFalse(prefs.getSettingSound(ctx));
        assertTrue(prefs.getSettingNightMode(ctx));

        // Restarting and resuming the home screen reapplies the settings: the music stays stopped
        // and layout l1 gets the dark_grey background.
        homeController.restart().resume();
        assertFalse(music.isPlaying());
        assertEquals(ctx.getColor(R.color.dark_grey), ((ColorDrawable) home.findViewById(R.id.l1).getBackground()).getColor());
        sounds.clearPlayed();
        // The wait makes sure that the missing click sound after this tap comes from the sound
        // setting.
        waitClickLock();
        home.findViewById(R.id.addition).performClick();
        assertFalse(sounds.wasResourcePlayed(R.raw.click));

        // music on again: it resumes on return to the home screen
        homeController.pause().stop();
        // A fresh settings screen, built without the home intent, reads the stored state; one tap
        // turns the music back on.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.switch_music).performClick();
        homeController.restart().resume();
        assertTrue(music.isPlaying());
    }

    @Test
    public void musicSwitchTappedTwiceWithinASecondStoresTheStateItShows() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch music = settings.findViewById(R.id.switch_music);
        music.performClick();
        music.performClick();
        assertEquals(music.isChecked(), new SharedPreference("name_sound", "key_sound").getSettingMusic(ctx));
    }

    @Test
    public void linksOpenFeedbackPolicyShareRateFacebookAndMoreApps() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.privacy_policy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.feedback).performClick();
        // The feedback screen is built from the intent the settings screen started. Sending the
        // typed text must produce a mailto intent to the feedback_email string, with the message
        // as EXTRA_TEXT.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("More games please");
        feedback.findViewById(R.id.btn_send).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals("mailto:" + ctx.getString(R.string.feedback_email), mail.getDataString());
        assertEquals("More games please", mail.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.bg_share).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must end with the store id of this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + ctx.getPackageName()));
        // buttons and pages are parallel arrays: tapping buttons[i] must open an ACTION_VIEW
        // intent whose data is pages[i].
        int[] buttons = {R.id.bg_rate, R.id.bg_fb, R.id.bg_more};
        String[] pages = {"market://details?id=" + ctx.getPackageName(), RedirectManager.FACEBOOK_URL,
                "market://search?q=pub:Sample Publisher"};
        for (int i = 0; i < buttons.length; i++) {
            // These taps follow one another, so a second is let pass before each one.
            waitClickLock();
            settings.findViewById(buttons[i]).performClick();
            Intent view = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getDataString());
        }
    }

    @Test
    public void moreAppsWithoutAStoreAppOpensTheStoreWebPage() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample Publisher"));
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(web,
                ShadowResolveInfo.newResolveInfo("Browser", "com.browser", "com.browser.View"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.bg_more).performClick();
        assertEquals(web.getData(), shadowOf(settings).getNextStartedActivity().getData());
    }
}
