package com.wellaren.mathforkids.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellaren.mathforkids.constants.MyConstant;

/**
 * Opens the equation game for MyConstant.clickedLevel: levels 1 to 10 easy, 11 to 20 medium,
 * 21 to 500 hard. It has no layout and finishes right away.
 */
public class Game_Equation_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int level = MyConstant.clickedLevel;
        if (level >= 1 && level <= 10) {
            startActivity(new Intent(this, GameEquationsEasy.class));
        } else if (level >= 11 && level <= 20) {
            startActivity(new Intent(this, GameEquationsMedium.class));
        } else if (level >= 21 && level <= 500) {
            startActivity(new Intent(this, GameEquationsHard.class));
        }
        finish();
    }
}
