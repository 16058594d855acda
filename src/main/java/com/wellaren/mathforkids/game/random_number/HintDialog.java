/*
 * Dialog that lists hint strings in a vertical RecyclerView through HintAdapter, sized from the
 * screen's width and height. onCreate measures the screen, derives the list height and row height,
 * and attaches the adapter. The close button plays a short press animation and dismisses the
 * dialog 300 ms later.
 */
package com.wellaren.mathforkids.game.random_number;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.tools.DisplayManager;

import java.util.ArrayList;

public class HintDialog  extends Dialog {

  Activity activity;
  private int height;
  private int width;
  /**
   * Dialog width and height derived in onCreate, keeping the screen's aspect ratio.
   */
  private int newWidth = 0, newHeight = 0;
  private float scaledSize = 0f;
  private RecyclerView hintListView;
  private HintAdapter adapter;
  private ArrayList<String> hintList;
  private ImageView closeDialog;


  public HintDialog(Activity context, int themeResId, ArrayList<String> hintList) {
    super(context, themeResId);
    this.activity = context;
    this.hintList = hintList;
  }

  public void calculateScreenSize() {

    width = DisplayManager.getScreenWidth(activity);
    height = DisplayManager.getScreenHeight(activity);
  }

  @Override
  public void onBackPressed() {
    // The base call cancels a cancelable dialog; dismiss is called only if it is still showing
    // afterwards.
    super.onBackPressed();
    if (isShowing())
      this.dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hint_dialog);
    hintListView = (RecyclerView) findViewById(R.id.hint_list_view);
    closeDialog = (ImageView) findViewById(R.id.close_dialog);

    // Must run before the sizing below, which divides by width.
    calculateScreenSize();
    scaledSize = height/ (float) width;
    int widHint = width/6;

    newWidth = width - widHint;
    // For 1080 x 1920, the width is trimmed by 180 to 900 and the height becomes 900 * 1920 / 1080
    // = 1600. That gives parentWid 1200, a list height of 800 and a row height of 300, so about
    // two and two-thirds rows show at once.
    newHeight = (int) (newWidth*scaledSize);
    int parentWid = newHeight - (newHeight / 4);
    RelativeLayout.LayoutParams rlp =(RelativeLayout.LayoutParams) hintListView.getLayoutParams();
    rlp.height = parentWid - (parentWid / 3);

    hintListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    adapter = new HintAdapter(getContext(), hintList, parentWid / 4);
    hintListView.setAdapter(adapter);

    closeDialog.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (getContext() != null) {
          ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(closeDialog,
                  PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f, 1f),
                  PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f, 1f));
          scaleDown.setDuration(100);

          AnimatorSet animatorSet = new AnimatorSet();
          animatorSet.play(scaleDown);
          animatorSet.start();
        }

        // Dismissal waits 300 ms, longer than the 100 ms press animation, so the animation
        // finishes first.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {

            dismiss();
          }
        }, 300);
      }
    });
  }
}
