/*
 * Binds the numbered level tiles for the math-pieces picker. It compares each position with the
 * shared static MPConstant.LEVEL_POS to hide the lock, and lets a tap set the current level and
 * open Game_MathPieces_Activity.
 */
package com.wellaren.mathforkids.game.mathpieces;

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

public class PiecesLevelAdapter extends RecyclerView.Adapter<PiecesLevelAdapter.LevelViewHolder> {

    private Context mCtx;
    private ArrayList<String> list;

    public PiecesLevelAdapter(Context mCtx, ArrayList<String> list) {
        this.mCtx = mCtx;
        this.list = list;

    }



    @Override
    public int getItemCount() {
        // One tile per label in the list given to the constructor.
        return list.size();
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, final int position) {

        holder.levelText.setText(list.get(position));


        // Positions are zero-based and LEVEL_POS is inclusive, so with LEVEL_POS 2 the tiles "1",
        // "2" and "3" lose their lock.
        if (position <= MPConstant.LEVEL_POS) {
            holder.lockIcon.setVisibility(View.INVISIBLE);
        }
        if (MyConstant.NIGHTMODE_SETTING) {
            holder.levelText.setBackgroundResource(R.drawable.night_btn);
        } else {

            holder.levelText.setBackgroundResource(R.drawable.btn_bg6);
        }
        holder.levelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(1, 1);
                // Checked again at tap time because LEVEL_POS is static and may have changed since
                // binding.
                if (position <= MPConstant.LEVEL_POS) {
                    MPConstant.LEVEL_POS = position;
                    // LEVEL is one-based, so tapping position 4 (label "5") sets LEVEL_POS to 4
                    // and LEVEL to 5.
                    MPConstant.LEVEL = position+1;

                    mCtx.startActivity(new Intent(mCtx, Game_MathPieces_Activity.class));

                }


            }
        });
    }




    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params are set by hand; width MATCH_PARENT
        // fills the grid column.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.level_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LevelViewHolder holder = new LevelViewHolder(view);
        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so each holder is made for one position and is never
        // rebound to a different level's tile.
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
