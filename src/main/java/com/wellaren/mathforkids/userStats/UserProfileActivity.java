/*
 * An activity that listens for clicks, but its onClick body is empty, so clicks routed to it do
 * nothing.
 */
package com.wellaren.mathforkids.userStats;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class UserProfileActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
