/*
 * Shows the equation game's level picker, a four-column grid of cells numbered 1 to 500. The
 * completed levels are loaded from preferences into MyConstant.completedLevels before
 * LevelsAdapater is built. The back button and the system back action both return to GameActivity
 * and load an interstitial ad.
 */
package com.wellaren.mathforkids.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;

import java.util.ArrayList;

public class Game_equation_levels_Activity extends Activity implements View.OnClickListener {
    RecyclerView levelsRecycler;
    ArrayList<String> levelNumbers;
    SharedPreference preference;
    LinearLayout levelLayout, backLayout;

    private void initIds() {
        backLayout = findViewById(R.id.bg_back);
        levelLayout = findViewById(R.id.l1);
        ImageView back = findViewById(R.id.back);
        // Only backLayout gets a click listener from this activity.
        backLayout.setOnClickListener(this);
    }

    /**
     * Night mode uses a dark grey background and the night back drawable; otherwise the background
     * is white.
     */
    private void setBg() {
        if (MyConstant.NIGHTMODE_SETTING) {
            levelLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            backLayout.setBackgroundResource(R.drawable.night_back_bg);
        } else {
            levelLayout.setBackgroundColor(getResources().getColor(R.color.white));
            backLayout.setBackgroundResource(R.drawable.layout_bg_add);
        }

    }

    public void animateClicked(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        // Finishing before starting GameActivity removes this screen from the back stack, so going
        // back from GameActivity does not return here.
        finish();
        startActivity(new Intent(this, GameActivity.class));
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bg_back:
                animateClicked(view);
                SoundManager.playSound(1, 1);
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_equation_levels);
        if (preference == null) {
            preference = new SharedPreference("pref_name_completedlevel", "pref_key_completedlevel");
        }
        // The completed levels are read into the shared static field each time this screen is
        // created, before the adapter is built, so saved progress is current when the grid
        // appears.
        MyConstant.completedLevels = preference.getCompletedLevel(this);
        initIds();
        setBg();
        levelsRecycler = findViewById(R.id.recyclerview);
        levelsRecycler.setHasFixedSize(true);
        // Each row holds four cells; setHasFixedSize tells RecyclerView that item changes do not
        // alter its own size.
        levelsRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        levelNumbers = new ArrayList<>();
        // Level labels are the strings "1" to "500", one grid cell each.
        for (int i = 1; i <= 500; i++) {
            levelNumbers.add(String.valueOf(i));
        }
        LevelsAdapater adapater = new LevelsAdapater(this, levelNumbers);
        levelsRecycler.setAdapter(adapater);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }
}
