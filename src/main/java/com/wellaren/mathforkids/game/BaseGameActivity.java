/*
 * Empty AppCompatActivity subclass that GameActivity extends.
 */
package com.wellaren.mathforkids.game;

import androidx.appcompat.app.AppCompatActivity;

public class BaseGameActivity extends AppCompatActivity {
}
