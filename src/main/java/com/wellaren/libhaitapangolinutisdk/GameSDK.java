/*
 * Shows a privacy consent dialog on first run, and again whenever the app's version code differs
 * from the one saved at the last answer. checkPrivacy fills the version and consent fields, and
 * the dialog's button handlers then read them. Agreeing runs the ad and Umeng setup and saves
 * consent as true; declining saves false and finishes the host activity. Both buttons save the
 * current version code. GameSDKConfig must already hold the application and the activity before
 * checkPrivacy runs.
 */
package com.wellaren.libhaitapangolinutisdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.mtesttools.api.TTMediationTestTool;
import com.wellaren.libhaitapangolinutisdk.activity.PrivacyDialog;
import com.wellaren.libhaitapangolinutisdk.activity.PrivacyPolicyActivity;
import com.wellaren.libhaitapangolinutisdk.activity.TermsActivity;
import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;
import com.wellaren.libhaitapangolinutisdk.utils.SharedPreferencesUtil;
import com.wellaren.libhaitapangolinutisdk.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class GameSDK {

    /**
     * App.onCreate reads the sp_privacy key to decide whether to set up the SDKs at launch.
     */
    private String SP_VERSION_CODE = "sp_version_code";
    private String SP_PRIVACY = "sp_privacy";

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static GameSDK singleton;

    /**
     * Version code saved at the last dialog answer; it stays 0 when none was saved.
     */
    private long versionCode;
    private long currentVersionCode;
    /**
     * Consent flag as read in checkPrivacy; initSdks uses it to skip setup that App already did.
     */
    private boolean isCheckPrivacy = false;

    public static GameSDK getInstance() {
        if (singleton == null) {
            singleton = new GameSDK();
        }

        return singleton;

    }

    /**
     * Opens the mediation test tool with the application context; the image callback does nothing
     * with the URL it gets.
     */
    public void launchTestTools() {

        TTMediationTestTool.launchTestTools(GameSDKConfig.getApplication(), new TTMediationTestTool.ImageCallBack() {

            @Override
            public void loadImage(ImageView iv, String url) {
            }
        });
    }

    /**
     * 检测隐私政策
     *
     */
    public void checkPrivacy() {

        currentVersionCode = Utils.getAppVersionCode(GameSDKConfig.getApplication());
        versionCode = (long) SharedPreferencesUtil.get(SP_VERSION_CODE, (long) 0);
        // These values must be read before showPrivacy, because its button handlers use
        // currentVersionCode and initSdks uses isCheckPrivacy.
        isCheckPrivacy = (boolean) SharedPreferencesUtil.get(SP_PRIVACY, false);

        // Example: consent true with saved code 3 and current code 4 shows the dialog; true with 4
        // and 4 skips it.
        if (!isCheckPrivacy || versionCode != currentVersionCode) { //注意：从未同意隐私或隐私政策版本更新后都会弹出隐私提示框
            showPrivacy();
        }


    }


    private void initSdks() {
        // When consent was already true, App.onCreate ran this setup at launch, so a dialog
        // reshown after a version change does not run it twice.
        if (!isCheckPrivacy) {
            GameSDKConfig.init(AppConst.APP_ID, AppConst.APP_NAME, AppConst.BANNER_UNIT_ID,
                    AppConst.INTERSTITIAL_FULL_UNIT_ID, AppConst.REWARD_VIDEO_UNIT_ID,
                    AppConst.SPLASH_UNIT_ID);

            UMConfigure.init(GameSDKConfig.getApplication(), AppConst.UM_APP_ID, GameSDKConfig.getCHANNEL(), UMConfigure.DEVICE_TYPE_PHONE, null);

            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }

    }

    private void showPrivacy() {
        // Also used to start the Terms and Privacy activities and, on decline, to finish.
        Activity activity = GameSDKConfig.getActivity();
        final PrivacyDialog dialog = new PrivacyDialog(activity);
        final TextView tvPrivacyTips = dialog.findViewById(R.id.tv_privacy_tips);
        final TextView btnExit = dialog.findViewById(R.id.btn_exit);
        final TextView btnEnter = dialog.findViewById(R.id.btn_enter);

        dialog.show();
        //协议内容
        String message = activity.getResources().getString(R.string.privacy_tips);
        String keyword1 = activity.getResources().getString(R.string.privacy_tips_key1);
        String keyword2 = activity.getResources().getString(R.string.privacy_tips_key2);
        // Both keywords must occur in privacy_tips; indexOf returns -1 otherwise, and setSpan
        // rejects a negative start.
        int start1 = message.indexOf(keyword1);
        int start2 = message.indexOf(keyword2);
        SpannableString spannableString = new SpannableString(message);

        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorBlue)), start1, start1 + keyword1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorBlue)), start2, start2 + keyword2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second argument true makes 18 a dp size, so the link text scales with screen
        // density.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start1, start1 + keyword1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start2, start2 + keyword2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //服务协议
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, TermsActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

        }, start1, start1 + keyword1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 隐私协议
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

        }, start2, start2 + keyword2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what sends taps to the ClickableSpans. The transparent highlight
        // hides the pressed background on a link.
        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(spannableString);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Example: a display 1080 px wide gives a dialog 864 px wide.
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The saved false keeps the dialog coming back on the next checkPrivacy, whatever
                // version is saved.
                SharedPreferencesUtil.put(SP_VERSION_CODE, currentVersionCode);
                SharedPreferencesUtil.put(SP_PRIVACY, false);
                activity.finish();
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Runs before consent is saved, while isCheckPrivacy still holds the value read in
                // checkPrivacy.
                initSdks();

                SharedPreferencesUtil.put(SP_VERSION_CODE, currentVersionCode);
                // On the next launch, App.onCreate sees true and sets up the SDKs at startup.
                SharedPreferencesUtil.put(SP_PRIVACY, true);
            }
        });
    }

}
