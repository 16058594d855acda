/*
 * Fills a RecyclerView with one row per answered fraction question, reading operands, choice,
 * answer and a right/wrong flag by row index from a PassData object. Every row uses one layout
 * whose fraction views hold the values, with two bracket views and an answer view that show the
 * correction on wrong rows. When get_Fraction_Game5 is true, the operator comes from a per-row
 * list and colours follow a text comparison of choice and answer; otherwise the stored flag
 * decides everything. No exception is caught here, so a list shorter than the equation list ends
 * the bind with an exception from reading past its end.
 */
package com.wellaren.mathforkids;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.mathforkids.fraction.FractionTextView;
import com.wellaren.mathforkids.userStats.PassData;

import java.util.ArrayList;

public class ResultDataFracAdapter extends RecyclerView.Adapter<ResultDataFracAdapter.ViewHolder> {
    /**
     * Used to inflate rows and to look up colour resources.
     */
    Context context;
    PassData passData;
    Typeface typeface;

    /**
     * Stores the references as given; rows read passData on every bind, so they show its lists as
     * they are at that moment.
     */
    public ResultDataFracAdapter(Context context, PassData passData, Typeface typeface) {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        this.context = context;
        this.passData = passData;
        this.typeface = typeface;
    }

    @Override
    public int getItemCount() {
        // Row count comes from the equation list; every other list read in bind is indexed the
        // same way and needs at least as many entries.
        return passData.getEqu_list().size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.equ1stText.setTypeface(typeface);
        viewHolder.equ2ndText.setTypeface(typeface);
        // Unlike ResultDataAdapter, the operator view here also gets the typeface.
        viewHolder.operatorText.setTypeface(typeface);
        viewHolder.answerText.setTypeface(typeface);
        viewHolder.choiceText.setTypeface(typeface);

        // A recycled row that showed a right answer had its correction hidden.
        viewHolder.bracket1Text.setVisibility(View.VISIBLE);
        viewHolder.bracket2Text.setVisibility(View.VISIBLE);
        viewHolder.answerText.setVisibility(View.VISIBLE);
        // Operands are set before the game branch, which leaves their text in place and only
        // recolours them.
        viewHolder.equ1stText.setText(passData.getEqu_1st().get(i));
        viewHolder.equ2ndText.setText(passData.getEqu_2nd().get(i));
        // Game-wide operator with no padding added, replaced per row below when get_Fraction_Game5
        // is true.
        viewHolder.operatorText.setText(passData.get_Operator());

        if (passData.get_Fraction_Game5()) {
            viewHolder.operatorText.setText(passData.getOperator_list().get(i));

            // The icon follows the stored flag; the colours and the correction below follow a
            // separate text comparison.
            if (passData.getBool_list().get(i)) {// If answer is correct
                viewHolder.iconImage.setImageResource(R.drawable.right);
                ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.border_green)));
            } else {
                viewHolder.iconImage.setImageResource(R.drawable.cross);
                ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.resultRed)));
            }

            // Exact text comparison, so equal values written differently, such as "1/2" against
            // "2/4", take the red path with the answer shown.
            if (passData.getChoice_list().get(i).equals(passData.getAns_list().get(i))) {//if Right answer chosen, highlight equations in green. Hide extra brackets, hide answer view
                viewHolder.choiceText.setText(passData.getChoice_list().get(i));
                viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.border_green));
                viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.border_green));
                viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.border_green));
                viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.border_green));
                viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.border_green));
                // INVISIBLE rather than GONE keeps their space, so the equation stays in the same
                // place as on wrong rows.
                viewHolder.bracket1Text.setVisibility(View.INVISIBLE);
                viewHolder.bracket2Text.setVisibility(View.INVISIBLE);
                viewHolder.answerText.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.choiceText.setText(passData.getChoice_list().get(i));
                viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.resultRed));
                viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.resultRed));
                viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.resultRed));
                viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.resultRed));
                viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.resultRed));

                // Bracket colour is set only on wrong rows; right rows hide the brackets instead.
                viewHolder.bracket1Text.setTextColor(context.getResources().getColor(R.color.border_green));
                viewHolder.bracket2Text.setTextColor(context.getResources().getColor(R.color.border_green));

                // No brackets are added to the text here because the two bracket views frame it.
                viewHolder.answerText.setText(passData.getAns_list().get(i));
                viewHolder.answerText.setTextColor(context.getResources().getColor(R.color.border_green));
            }
        } else {
            // Without game 5, the stored flag alone decides the icon, the colours and whether the
            // correction is shown.
            if (passData.getBool_list().get(i)) {// If answer is correct
                viewHolder.iconImage.setImageResource(R.drawable.right);
                ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.border_green)));

                viewHolder.choiceText.setText(passData.getChoice_list().get(i));
                viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.border_green));
                viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.border_green));
                viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.border_green));
                viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.border_green));
                viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.border_green));

                viewHolder.bracket1Text.setVisibility(View.INVISIBLE);
                viewHolder.bracket2Text.setVisibility(View.INVISIBLE);
                viewHolder.answerText.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.iconImage.setImageResource(R.drawable.cross);
                ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.resultRed)));

                viewHolder.choiceText.setText(passData.getChoice_list().get(i));
                viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.resultRed));
                viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.resultRed));
                viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.resultRed));
                viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.resultRed));
                viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.resultRed));

                viewHolder.bracket1Text.setTextColor(context.getResources().getColor(R.color.border_green));
                viewHolder.bracket2Text.setTextColor(context.getResources().getColor(R.color.border_green));

                // Example: flag false, choice "3/4", answer "1/2" gives a cross, a red choice and
                // equation, and "1/2" in green between the brackets.
                viewHolder.answerText.setText(passData.getAns_list().get(i));
                viewHolder.answerText.setTextColor(context.getResources().getColor(R.color.border_green));
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view;
        // One layout for every fraction row, whatever the game flags or view type.
        view = inflater.inflate(R.layout.item_result_data_expo, viewGroup, false);

        return new ViewHolder(view);
    }

    /**
     * Holds the row's views; the FractionTextView fields need the layout to declare those ids with
     * that view type, or the assignment fails with a ClassCastException.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        FractionTextView equ1stText;
        FractionTextView equ2ndText;
        TextView operatorText;
        FractionTextView choiceText;
        FractionTextView answerText;
        TextView equalText;
        ImageView iconImage;
        TextView bracket1Text;
        TextView bracket2Text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            equ1stText = itemView.findViewById(R.id.tv_equ1st);
            equ2ndText = itemView.findViewById(R.id.tv_equ2nd);
            operatorText = itemView.findViewById(R.id.tv_operator);
            choiceText = itemView.findViewById(R.id.tv_choice);
            answerText = itemView.findViewById(R.id.tv_ans);
            equalText = itemView.findViewById(R.id.tv_equal);
            iconImage = itemView.findViewById(R.id.iv);
            bracket1Text = itemView.findViewById(R.id.tv_barcket1);
            bracket2Text = itemView.findViewById(R.id.tv_barcket2);
        }
    }
}
