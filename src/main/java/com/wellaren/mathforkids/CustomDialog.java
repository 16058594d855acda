/*
 * Activity that acts as an exit dialog with three buttons: yes closes this task's activities and
 * opens the launcher home screen, no only closes the dialog, and more opens a store search when
 * some app can handle it. onCreate wires the views and applies a night or day style from a static
 * setting. onResume hides the system bars and hides the more button when the unlimited-hint
 * preference is set.
 */
package com.wellaren.mathforkids;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

public class CustomDialog extends Activity implements View.OnClickListener {

    Button yesButton,noButton,moreButton;
    TextView messageText;
    LinearLayout dialogLayout;

    private void animateClicked(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }

    public void loadingAdds(){

    }

    /**
     * This must run after onCreate has found the views, because it uses all four view fields. The
     * night flag is read only here, so a change after creation is not applied.
     */
    private void setBg() {
        if(MyConstant.NIGHTMODE_SETTING){
            dialogLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            yesButton.setBackgroundResource(R.drawable.night_btn);
            noButton.setBackgroundResource(R.drawable.night_btn);
            moreButton.setBackgroundResource(R.drawable.night_btn);
        }else{
            dialogLayout.setBackgroundResource(R.drawable.transparent);
            yesButton.setBackgroundResource(R.drawable.btn_bg1);
            noButton.setBackgroundResource(R.drawable.btn_bg2);
            moreButton.setBackgroundResource(R.drawable.btn_bg3);
        }

    }

            @Override
    public void onClick(View v) {
        // Every click first animates the tapped view and plays a sound, whichever button it is.
        animateClicked(v);
        SoundManager.playSound(1, 1);
        switch (v.getId()) {
            case R.id.btn_yes:
                finish();
                // finishAffinity also closes the activities below this one in the task, so the
                // home intent leaves no app screen behind.
                finishAffinity();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                System.out.println("After Finish ::");
                startActivity(intent);
                break;
            case R.id.btn_no:
                finish();
                break;
            case R.id.btn_more:
                finish();
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher"));
                // resolveActivity returns null when no app handles the market URI, so
                // startActivity is skipped instead of throwing.
                if(in.resolveActivity(getPackageManager())!=null){
                    startActivity(in);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_dialog);
        dialogLayout = (LinearLayout)findViewById(R.id.l1);
        yesButton = (Button) findViewById(R.id.btn_yes);
        noButton = (Button) findViewById(R.id.btn_no);
        moreButton = (Button) findViewById(R.id.btn_more);
        messageText = (TextView) findViewById(R.id.txt_dia);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        if(SharedPreference.getBuyChoice(this)==0){
            loadingAdds();
        }
        setBg();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);

        // This check runs on every resume, so the preference is read again each time the dialog
        // returns. INVISIBLE keeps the button's layout space, so the other buttons do not shift.
        if(SharedPreference.getValUnlimitedHint(this)){
            moreButton.setVisibility(View.INVISIBLE);
        }
    }
}
