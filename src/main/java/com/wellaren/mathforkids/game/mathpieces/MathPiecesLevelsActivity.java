/*
 * Level picker for the math-pieces game that shows 100 numbered tiles in a four-column grid. It
 * reads the unlocked position from preferences into the shared static MPConstant.LEVEL_POS, which
 * PiecesLevelAdapter checks to hide locks and to allow taps. The adapter overwrites LEVEL_POS with
 * the tapped position before starting the game, so onResume reloads it from preferences and
 * redraws the grid. The back tile and system back both finish this screen and reopen GameActivity.
 */
package com.wellaren.mathforkids.game.mathpieces;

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

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.game.GameActivity;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.RemoveBackButton;
import com.wellaren.mathforkids.util.MyLocale;

import java.util.ArrayList;

public class MathPiecesLevelsActivity extends Activity implements View.OnClickListener {
    RecyclerView recyclerView;
    LinearLayout rootLayout;
    ArrayList<String> levelNumbers;
    LinearLayout bgBackLayout;

    PiecesLevelAdapter adapter;
    SharedPreference preference;
    MyLocale locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_equation_levels);

        //Initializing the shared preference
        if (preference == null)
            preference = new SharedPreference("pref_name_completedlevel", "pref_key_completedlevel");


        // Must be loaded before the adapter binds, since every tile's lock and tap check compare
        // against this zero-based value.
        MPConstant.LEVEL_POS = preference.getLevelMathpieces(MathPiecesLevelsActivity.this);

        // initIds must run first because setBg paints the layouts it looks up.
        initIds();
        setBg();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        levelNumbers = new ArrayList<>();
        // Labels are one-based text, so position 0 shows "1".
        for (int i = 1; i <= 100; i++)
            levelNumbers.add(String.valueOf(i));


        adapter = new PiecesLevelAdapter(this, levelNumbers);


        recyclerView.setAdapter(adapter);


    }

    private void initIds() {

        bgBackLayout = (LinearLayout) findViewById(R.id.bg_back);

        rootLayout = (LinearLayout) findViewById(R.id.l1);
        ImageView backIcon = (ImageView) findViewById(R.id.back);


        bgBackLayout.setOnClickListener(this);

    }

    private void setBg() {
        if (MyConstant.NIGHTMODE_SETTING) {

            rootLayout.setBackgroundColor(this.getResources().getColor(R.color.dark_grey));
            bgBackLayout.setBackgroundResource(R.drawable.night_back_bg);


        } else {

            rootLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
            bgBackLayout.setBackgroundResource(R.drawable.layout_bg_add);

        }
    }

    public void animateClicked(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        // Finishes before starting GameActivity, so this screen is not kept on the stack behind
        // it.
        finish();
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bg_back:
                animateClicked(view);
                // Plays the click sound, then reuses the back path so both exits behave alike.
                SoundManager.playSound(1, 1);
                onBackPressed();
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(MathPiecesLevelsActivity.this);

        // Re-read because a tile tap lowers LEVEL_POS to the chosen position. Without this, taps
        // on levels above the last chosen one would be refused until the screen is recreated, and
        // levels unlocked during play would not show.
        MPConstant.LEVEL_POS = preference.getLevelMathpieces(MathPiecesLevelsActivity.this);
        adapter.notifyDataSetChanged();
    }
}
