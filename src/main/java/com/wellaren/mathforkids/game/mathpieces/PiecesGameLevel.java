/*
 * Gson-mapped level holding its cells, a star count and an unlocked flag. Cells and stars can be
 * replaced later, but the unlocked flag is set only by the constructor or by deserialization.
 */
package com.wellaren.mathforkids.game.mathpieces;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PiecesGameLevel {
    @SerializedName("cells")
    private ArrayList<Cell> cells;
    @SerializedName("stars")
    private int stars;
    @SerializedName("isUnLocked")
    private boolean isUnLocked;

    public PiecesGameLevel() {
    }

    public PiecesGameLevel(ArrayList<Cell> cells, int stars, boolean isUnLocked) {
        this.cells = cells;
        this.stars = stars;
        this.isUnLocked = isUnLocked;
    }


    public ArrayList<Cell> getCells() {
        return cells;
    }

    public int getStars() {
        return stars;
    }

    public boolean isUnLocked() {
        return isUnLocked;
    }

    public void setCells(ArrayList<Cell> cells) {
        this.cells = cells;
    }

    /**
     * No range check is made, so any int, including a negative one, is stored.
     */
    public void setStars(int stars) {
        this.stars = stars;
    }
}
