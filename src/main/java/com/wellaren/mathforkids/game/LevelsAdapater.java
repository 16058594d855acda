/*
 * Binds a list of level labels to tappable buttons in a RecyclerView and hides the lock icon on
 * levels at or below the shared completed count. A tap animates through the hosting levels
 * activity and plays a sound. For an unlocked level it then stores the 1-based level in MyConstant
 * before opening the equation game.
 */
package com.wellaren.mathforkids.game;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.mediaplayer.SoundManager;

import java.util.ArrayList;

public class LevelsAdapater extends RecyclerView.Adapter<LevelsAdapater.LevelViewHolder> {

  private Context mCtx;
  private ArrayList<String> list;

  public LevelsAdapater(Context mCtx, ArrayList<String> list) {
    this.mCtx = mCtx;
    this.list = list;
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  @Override
  public void onBindViewHolder(LevelViewHolder holder, final int position) {
    holder.levelText.setText(list.get(position));
    if (position <= MyConstant.completedLevels) {
      holder.lockIcon.setVisibility (View.INVISIBLE);
    }

    if (MyConstant.NIGHTMODE_SETTING) {
      holder.levelText.setBackgroundResource(R.drawable.night_btn);
    } else {
      holder.levelText.setBackgroundResource(R.drawable.btn_bg6);
    }

    // The constructor's context must be a Game_equation_levels_Activity, because the listener
    // casts it to call animateClicked. The lock check is repeated at tap time, so tapping a locked
    // level only animates and plays the sound.
    holder.levelText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((Game_equation_levels_Activity)mCtx).animateClicked(v);
        SoundManager.playSound(1, 1f);
        if (position <= MyConstant.completedLevels) {
          // Positions are 0-based and levels 1-based: tapping position 0 sets clickedLevel to 1.
          MyConstant.clickedLevel = position + 1;
          mCtx.startActivity(new Intent(mCtx, Game_Equation_Activity.class));
        }
      }
    });
  }

  @Override
  public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(mCtx);
    // Inflating with a null parent drops the layout's root params, so full-width, wrap-height
    // params are set explicitly next.
    View view = layoutInflater.inflate(R.layout.level_item, null);
    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
        RecyclerView.LayoutParams.WRAP_CONTENT));
    LevelViewHolder serveViewHolder = new LevelViewHolder(view);
    return serveViewHolder;
  }

  @Override
  public int getItemViewType(int position) {
    // Each position is its own view type, so RecyclerView reuses a holder only for the same
    // position.
    return position;
  }

  class LevelViewHolder extends RecyclerView.ViewHolder {

    TextView levelText;
    ImageView lockIcon;

    public LevelViewHolder(View itemView) {
      super(itemView);
      levelText = (TextView) itemView.findViewById(R.id.level);
      lockIcon = (ImageView) itemView.findViewById(R.id.lock);
    }

  }
}
