/*
 * Lists a fixed number of level buttons, numbered from 1, in a RecyclerView and reports taps to a
 * LevelClicked callback. The constructor loads the button font once and opens the preference
 * store. Each bind does three things: it compares the item's position with the saved random-game
 * level to hide the lock, picks a night or day background from MyConstant.NIGHTMODE_SETTING, and
 * wires the click. Positions passed to the callback are zero-based.
 */
package com.wellaren.mathforkids.game.random_number;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;

public class LevelsAdapter extends RecyclerView.Adapter<LevelsAdapter.LevelsViewHolder> {

    private Context mCtx;
    private int size;
    Typeface typeface;
    SharedPreference sharedPreference;
    private LevelClicked levelClicked;

    public LevelsAdapter(Context context, int size,LevelClicked levelClicked) {
        this.mCtx = context;
        this.size = size;
        this.levelClicked = levelClicked;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ARLRDBD.TTF");
        if(sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }
    }
    private void animateClicked(final View view) {
        Animation animation = AnimationUtils.loadAnimation(mCtx, R.anim.pop_in_low);
        view.startAnimation(animation);
    }
    @Override
    public LevelsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mCtx);
        // Inflating with a null parent drops the root's layout params from the XML, so full-width,
        // wrap-height params are set by hand on the next line.
        View view = layoutInflater.inflate(R.layout.level_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LevelsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelsViewHolder holder, final int position) {
        // Levels up to and including the saved value are unlocked: with a saved value of 2,
        // positions 0, 1 and 2 (labels 1 to 3) lose the lock icon. The lock is only ever hidden
        // here, never shown.
        if(position <= sharedPreference.getLevelRandomGame(mCtx)) {
            holder.lock.setVisibility(View.GONE);
        }

        if(MyConstant.NIGHTMODE_SETTING)
        {
            holder.level.setBackgroundResource(R.drawable.night_btn);
        }
        else {
            holder.level.setBackgroundResource(R.drawable.btn_bg6);
        }

        holder.level.setTypeface(typeface);

        holder.level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClicked(view);
                levelClicked.onlevelClicked(position);

            }
        });
        holder.level.setText(String.valueOf(position + 1));
    }

    /**
     * Returning the position makes every item its own view type, so a holder is only reused for
     * the same position and the lock state set at bind stays right for it.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return  size ;
    }

    public class LevelsViewHolder extends RecyclerView.ViewHolder  {

        TextView level;
        ImageView lock;

        public LevelsViewHolder(View itemView) {
            super(itemView);
            level = (TextView) itemView.findViewById(R.id.level);
            lock = (ImageView) itemView.findViewById(R.id.lock);
        }


    }
}
