/*
 * Fills a RecyclerView with one row per answered question, reading by index from parallel lists in
 * a PassData object: the operands, the chosen value, the right answer and a right/wrong flag.
 * onCreateViewHolder picks one row layout from the game flags, and onBindViewHolder tests the
 * flags in a fixed if-else order, so the first flag that is true decides how a row is drawn. Each
 * branch sets the icon, colours the equation green or red and, for a wrong row, shows a correction
 * in brackets. Because holders are recycled, bind first clears what an earlier row may have left,
 * and the holder keeps the layout's own colours and icon so they can be put back.
 */
package com.wellaren.mathforkids;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.mathforkids.userStats.PassData;

import java.util.ArrayList;

public class ResultDataAdapter extends RecyclerView.Adapter<ResultDataAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to look up colour resources.
     */
    Context context;
    /**
     * Holds the game flags and the parallel lists; every list read in onBindViewHolder is indexed
     * by row position, so each needs at least getItemCount() entries.
     */
    PassData passData;
    /**
     * Applied to four of the text views on each bind; operatorText and equalText keep the typeface
     * from the layout.
     */
    Typeface typeface;

    /**
     * Stores the references as given; passData is read again on every bind, so rows show the lists
     * as they are at that moment.
     */
    public ResultDataAdapter(Context context, PassData passData, Typeface typeface) {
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
        // The row count comes from the equation list alone; the other lists are not checked
        // against it here.
        return passData.getEqu_list().size();
    }

    /**
     * Called for each visible position i, and the same holder is bound again and again to
     * different rows, so anything a branch changes is either set again or reset on the next bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.equ1stText.setTypeface(typeface);
        viewHolder.equ2ndText.setTypeface(typeface);
        viewHolder.answerText.setTypeface(typeface);
        viewHolder.choiceText.setTypeface(typeface);

        // A recycled row must not keep the correction or underline of the row it showed before.
        viewHolder.answerText.setText("");
        viewHolder.equ1stText.setPaintFlags(viewHolder.equ1stText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.equ2ndText.setPaintFlags(viewHolder.equ2ndText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        // Operands are filled from the lists first; some branches below overwrite one of them or
        // the operator text.
        viewHolder.equ1stText.setText(passData.getEqu_1st().get(i));
        viewHolder.equ2ndText.setText(passData.getEqu_2nd().get(i));
        // One operator for the whole game, padded with a space each side; the decimal branch
        // replaces it per row and the exponent branch clears it.
        viewHolder.operatorText.setText(" "+passData.get_Operator()+" ");

        // Any exception thrown while filling the row, such as reading past the end of a shorter
        // list, is caught below and ends the bind with the row only partly set.
        try{
            // Flags are tested in this order and only the first one that is true is used, so a
            // game with two flags set is drawn by the earlier branch.
            if(passData.get_Ad_Game5())
            {
                // The icon follows the stored right/wrong flag, while the colours below follow a
                // separate text comparison of choice and answer, so the two can differ when the
                // flag and the strings do not agree.
                if(passData.getBool_list().get(i)){//Right
                    viewHolder.iconImage.setImageResource(R.drawable.right);
                    ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.border_green)));
                }else{//Wrong

                    viewHolder.iconImage.setImageResource(R.drawable.cross);
                    ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.resultRed)));
                }

                // String.equals compares text exactly, so a choice of "7" against an answer of
                // "7.0" takes the red path and the row ends with a green "(7.0)".
                if(passData.getChoice_list().get(i).equals(passData.getAns_list().get(i))){
                    viewHolder.choiceText.setText(passData.getChoice_list().get(i));
                    viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.border_green));

                }else{
                    viewHolder.choiceText.setText(passData.getChoice_list().get(i));
                    viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.resultRed));

                    String str = "("+passData.getAns_list().get(i)+")";
                    viewHolder.answerText.setText(str);
                    viewHolder.answerText.setTextColor(context.getResources().getColor(R.color.border_green));
                }
            }else if( passData.get_Deci_Game4()){// Result for Decimal numbers
                // Decimal rows can each have their own operator, so the game-wide operator set
                // above is replaced from the per-row list.
                viewHolder.operatorText.setText(" "+passData.getOperator_list().get(i)+" ");

                if(passData.getBool_list().get(i)){//Right
                    viewHolder.iconImage.setImageResource(R.drawable.right);
                    ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.border_green)));
                }else{//Wrong
                    viewHolder.iconImage.setImageResource(R.drawable.cross);
                    ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(Color.RED));
                }

                // Same exact text comparison as the branch above, deciding colours and correction
                // independently of the icon.
                if(passData.getChoice_list().get(i).equals(passData.getAns_list().get(i))){
                    viewHolder.choiceText.setText(passData.getChoice_list().get(i));
                    viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.border_green));

                }else{
                    viewHolder.choiceText.setText(passData.getChoice_list().get(i));
                    viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.resultRed));

                    String str = "("+passData.getAns_list().get(i)+")";
                    viewHolder.answerText.setText(str);
                    viewHolder.answerText.setTextColor(context.getResources().getColor(R.color.border_green));
                }

            }else if (passData.get_Ad_Game2()) {// Result for  A-B = _ / _ + B = A
                // One operand was left blank in this game: the chosen value is written into that
                // operand's slot, and the slot after the equals sign shows the value from the
                // answer list instead of the choice.
                if (passData.getBool_list().get(i)) {// If answer is right

                    // The per-row flag tells which operand was blank: true for the first, false
                    // for the second.
                    if (passData.getBool_Var1st().get(i)) {// missing in 1st Variable
                        viewHolder.iconImage.setImageResource(R.drawable.right);
                        ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.border_green)));

                        // On a right answer the filled-in operand and the whole equation turn
                        // green and no correction is shown.
                        viewHolder.equ1stText.setText(passData.getChoice_list().get(i));
                        viewHolder.choiceText.setText(passData.getAns_list().get(i));

                        viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.border_green));
                        viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.border_green));
                        viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.border_green));
                        viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.border_green));
                        viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.border_green));
                    }else{// missing in 2nd Variable

                        viewHolder.iconImage.setImageResource(R.drawable.right);
                        ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.border_green)));

                        viewHolder.equ2ndText.setText(passData.getChoice_list().get(i));
                        viewHolder.choiceText.setText(passData.getAns_list().get(i));

                        viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.border_green));
                        viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.border_green));
                        viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.border_green));
                        viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.border_green));
                        viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.border_green));
                    }
                } else {// if answer is wrong

                    if(passData.getBool_Var1st().get(i)){
                        viewHolder.iconImage.setImageResource(R.drawable.cross);
                        ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.resultRed)));

                        viewHolder.equ1stText.setText(passData.getChoice_list().get(i));
                        // The chosen value replaces the first operand and is underlined to mark it
                        // as the wrong entry; the underline is cleared at the start of the next
                        // bind of this holder.
                        viewHolder.equ1stText.setPaintFlags(viewHolder.equ1stText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        viewHolder.choiceText.setText(passData.getAns_list().get(i));
                        viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.resultRed));
                        viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.resultRed));
                        viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.resultRed));
                        viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.resultRed));
                        viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.resultRed));

                        // The correction is the operand that the choice replaced, not the
                        // answer-list value. Example: Equ_1st "5", choice "4", answer "8" gives a
                        // red row reading 4, the operator, the second operand, = 8, then a green
                        // "(5)".
                        String str = "("+passData.getEqu_1st().get(i)+")";
                        viewHolder.answerText.setText(str);
                        viewHolder.answerText.setTextColor(context.getResources().getColor(R.color.border_green));

                    }else{
                        viewHolder.iconImage.setImageResource(R.drawable.cross);
                        ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.resultRed)));

                        // Mirror of the branch above for a blank second operand: it is underlined
                        // and Equ_2nd is shown in brackets as the correction.
                        viewHolder.equ2ndText.setText(passData.getChoice_list().get(i));
                        viewHolder.equ2ndText.setPaintFlags(viewHolder.equ2ndText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        viewHolder.choiceText.setText(passData.getAns_list().get(i));
                        viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.resultRed));
                        viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.resultRed));
                        viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.resultRed));
                        viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.resultRed));
                        viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.resultRed));

                        String str = "("+passData.getEqu_2nd().get(i)+")";
                        viewHolder.answerText.setText(str);
                        viewHolder.answerText.setTextColor(context.getResources().getColor(R.color.border_green));
                    }
                }
            }else if(passData.get_Expo_Game3()) {// result for Exponentiation Game

                // The operator is blanked for exponent rows, and its colour is left as it was in
                // both cases below.
                viewHolder.operatorText.setText("");

                if(passData.getBool_list().get(i)) {// If answer is correct
                    viewHolder.iconImage.setImageResource(R.drawable.right);
                    ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(Color.GREEN));

                    // On a right answer only the choice is shown after the equals sign; answerText
                    // stays empty from the reset above.
                    viewHolder.choiceText.setText(passData.getChoice_list().get(i));

                    viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.border_green));

                }else{
                    viewHolder.iconImage.setImageResource(R.drawable.cross);
                    ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.resultRed)));

                    viewHolder.choiceText.setText(passData.getChoice_list().get(i));
                    viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.resultRed));

                    // Example: answer "16" puts a green "(16)" after the red choice.
                    String str = "("+passData.getAns_list().get(i)+")";
                    viewHolder.answerText.setText(str);
                    viewHolder.answerText.setTextColor(context.getResources().getColor(R.color.border_green));
                }



            }else if(passData.get_SqRoot_Game3()){
                // Square-root rows keep the shared operator text and recolour only the first
                // operand, the operator, the choice and the equals sign.
                if(passData.getBool_list().get(i)) {// If answer is correct
                    viewHolder.iconImage.setImageResource(R.drawable.right);
                    ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.border_green)));

                    viewHolder.choiceText.setText(passData.getChoice_list().get(i));
                    viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.border_green));
                    viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.border_green));
                }else{
                    viewHolder.iconImage.setImageResource(R.drawable.cross);
                    ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.resultRed)));

                    viewHolder.choiceText.setText(passData.getChoice_list().get(i));
                    viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.resultRed));
                    viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.resultRed));

                    String str = "("+passData.getAns_list().get(i)+")";
                    viewHolder.answerText.setText(str);
                    viewHolder.answerText.setTextColor(context.getResources().getColor(R.color.border_green));
                }
            }else {// Result for the rest of Games

                // This is the only branch that checks the right/wrong list length. Rows past its
                // end keep the operand texts and get the layout's own icon and colours back.
                if(i < passData.getBool_list().size()) {
                    if (passData.getBool_list().get(i)) {// If answer is correct
                        viewHolder.iconImage.setImageResource(R.drawable.right);
                        ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.border_green)));

                        viewHolder.choiceText.setText(passData.getChoice_list().get(i));

                        viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.border_green));
                        viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.border_green));
                        viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.border_green));
                        viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.border_green));
                        viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.border_green));
                    } else {
                        viewHolder.iconImage.setImageResource(R.drawable.cross);
                        ImageViewCompat.setImageTintList(viewHolder.iconImage, ColorStateList.valueOf(context.getResources().getColor(R.color.resultRed)));

                        viewHolder.choiceText.setText(passData.getChoice_list().get(i));
                        viewHolder.choiceText.setTextColor(context.getResources().getColor(R.color.resultRed));
                        viewHolder.equ1stText.setTextColor(context.getResources().getColor(R.color.resultRed));
                        viewHolder.equ2ndText.setTextColor(context.getResources().getColor(R.color.resultRed));
                        viewHolder.operatorText.setTextColor(context.getResources().getColor(R.color.resultRed));
                        viewHolder.equalText.setTextColor(context.getResources().getColor(R.color.resultRed));

                        String str = "(" + passData.getAns_list().get(i) + ")";
                        viewHolder.answerText.setText(str);
                        viewHolder.answerText.setTextColor(context.getResources().getColor(R.color.border_green));
                    }
                } else {
                    // Puts back the icon, tint and colours captured when the holder was created;
                    // answerText was already emptied at the top of bind, and the operand texts
                    // stay as set above.
                    viewHolder.iconImage.setImageDrawable(viewHolder.defaultIcon);
                    ImageViewCompat.setImageTintList(viewHolder.iconImage, viewHolder.defaultIconTint);
                    viewHolder.choiceText.setText("");
                    viewHolder.equ1stText.setTextColor(viewHolder.defaultColors[0]);
                    viewHolder.equ2ndText.setTextColor(viewHolder.defaultColors[1]);
                    viewHolder.operatorText.setTextColor(viewHolder.defaultColors[2]);
                    viewHolder.choiceText.setTextColor(viewHolder.defaultColors[3]);
                    viewHolder.equalText.setTextColor(viewHolder.defaultColors[4]);
                }
            }
        } catch(Exception e){

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
        LayoutInflater inflater = LayoutInflater.from(context);

        View view;

        // The viewType argument is not used; the layout follows the game flags at the moment the
        // holder is made, and holders already created keep the layout they got.
        if(passData.get_Expo_Game3()) {
            view = inflater.inflate(R.layout.item_result_data_expo, viewGroup, false);
        }else if(passData.get_SqRoot_Game3()){
            view = inflater.inflate(R.layout.item_result_data_sqroot, viewGroup, false);
        }else{
            view = inflater.inflate(R.layout.item_result_data, viewGroup, false);
        }

        return new ViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated layout; each layout used must contain every id
     * found here, or the constructor fails when it reads their colours.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView equ1stText;
        TextView equ2ndText;
        TextView operatorText;
        TextView choiceText;
        TextView answerText;
        TextView equalText;
        ImageView iconImage;
        /**
         * Text colours of the first operand, second operand, operator, choice and equals views, in
         * that index order; answerText has none saved.
         */
        ColorStateList[] defaultColors;
        Drawable defaultIcon;
        ColorStateList defaultIconTint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            equ1stText = itemView.findViewById(R.id.tv_equ1st);
            equ2ndText = itemView.findViewById(R.id.tv_equ2nd);
            operatorText = itemView.findViewById(R.id.tv_operator);
            choiceText = itemView.findViewById(R.id.tv_choice);
            answerText = itemView.findViewById(R.id.tv_ans);
            equalText = itemView.findViewById(R.id.tv_equal);
            iconImage = itemView.findViewById(R.id.iv);
            // Captured in the constructor, before any bind has recoloured the views, so they hold
            // the values the layout set.
            defaultColors = new ColorStateList[]{equ1stText.getTextColors(), equ2ndText.getTextColors(),
                    operatorText.getTextColors(), choiceText.getTextColors(), equalText.getTextColors()};
            defaultIcon = iconImage.getDrawable();
            // May be null if the layout sets no tint; passing it back in the restore step then
            // removes any tint a bind added.
            defaultIconTint = ImageViewCompat.getImageTintList(iconImage);
        }
    }
}
