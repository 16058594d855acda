/*
 * Mutable holder pairing a cell's text and a tag string with the blank TextView they belong to;
 * every field can be read and replaced through plain getters and setters.
 */
package com.wellaren.mathforkids.game.mathpieces;

import android.widget.TextView;

public class CellTextTag {
    String cellText;
    String cellTag;
    /**
     * The view is stored as given, so this object is tied to that view's lifetime.
     */
    TextView blankCell;

    public CellTextTag(String cellText, String cellTag, TextView blankCell) {
        this.cellText = cellText;
        this.cellTag = cellTag;
        this.blankCell = blankCell;
    }


    public TextView getBlankCell() {
        return blankCell;
    }

    public String getCellTag() {
        return cellTag;
    }

    public String getCellText() {
        return cellText;
    }

    public void setBlankCell(TextView blankCell) {
        this.blankCell = blankCell;
    }

    public void setCellTag(String cellTag) {
        this.cellTag = cellTag;
    }

    public void setCellText(String cellText) {
        this.cellText = cellText;
    }
}
