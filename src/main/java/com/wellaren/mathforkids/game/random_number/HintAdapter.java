package com.wellaren.mathforkids.game.random_number;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.constants.MyConstant;

import java.util.ArrayList;

/**
 * One row per hint; hints not yet revealed keep their row but show no text.
 */
public class HintAdapter extends RecyclerView.Adapter<HintAdapter.ViewHolder> {

  Typeface typeface;
  ArrayList<String> hintList;
  private LayoutInflater mInflater;
  private ItemClickListener mClickListener;
  private int height;
  private Context context;

  // data is passed into the constructor
  HintAdapter(Context context, ArrayList<String> hintList, int height) {

    this.context = context;
    this.mInflater = LayoutInflater.from(context);
    this.hintList = hintList;
    this.height = height;
    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ARLRDBD.TTF");
  }

  // inflates the row layout from xml when needed
  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.hint_item, parent, false);
    view.getLayoutParams().height = height;
    return new ViewHolder(view);
  }

  // binds the data to the TextView in each row; only hints already revealed are shown
  @Override public void onBindViewHolder(ViewHolder holder, int position) {

    holder.hintText.setTypeface(typeface);
    // The first HINT_CLICKED_TIMES rows are shown; with 2, rows 0 and 1 read "1) ..." and "2)
    // ...".
    if(position + 1 <= MyConstant.HINT_CLICKED_TIMES) {

      int pos = position + 1;
      holder.hintText.setText(pos + ") " + hintList.get(position));
      holder.parentHint.setBackgroundResource(R.drawable.blank_bg1);
    }
    else {
      // Recycled holders keep old text, so hidden rows must be cleared here.
      holder.hintText.setText("");
    }


  }

  // total number of rows
  @Override public int getItemCount() {
    // Counts every hint, including the hidden ones, so blank rows still take up space.
    return hintList.size();
  }

  // stores and recycles views as they are scrolled off screen
  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    RelativeLayout parentHint;
    TextView hintText;

    ViewHolder(View itemView) {
      super(itemView);
      hintText = (TextView) itemView.findViewById(R.id.hint_txt);
      parentHint = (RelativeLayout) itemView.findViewById(R.id.parent_hint);

      itemView.setOnClickListener(this);
    }

    // clicks on hint rows are ignored
    @Override public void onClick(View view) {
    }
  }



  // stores the listener for click events
  void setClickListener(ItemClickListener itemClickListener) {
    this.mClickListener = itemClickListener;
  }

  public interface ItemClickListener {
    void onItemClick(View view, int position);
  }
}
