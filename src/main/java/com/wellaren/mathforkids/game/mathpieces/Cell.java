/*
 * Gson-mapped cell of a math-pieces level, holding its level id, display text and a drag flag, all
 * set by the constructor or from JSON with no setters afterward.
 */
package com.wellaren.mathforkids.game.mathpieces;

import com.google.gson.annotations.SerializedName;

public class Cell {

    @SerializedName("lvl_id")
    private int lvl_id;
    @SerializedName("cellTxt")
    private String cellTxt;
    @SerializedName("isDragable")
    private Boolean isDragable;

    public Cell() {
    }

    public Cell(int lvl_id, String cellTxt, Boolean isDragable) {

        this.lvl_id = lvl_id;
        this.cellTxt = cellTxt;
        this.isDragable = isDragable;
    }

    public String getCellTxt() {
        return cellTxt;
    }

    public Boolean getDragable() {
        return isDragable;
    }

    public int getLvl_id() {
        return lvl_id;
    }
}
