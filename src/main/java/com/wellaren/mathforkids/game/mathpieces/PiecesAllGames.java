/*
 * Gson root object wrapping the list of all levels under the key "timerGameLevels", with delete
 * and replace by index.
 */
package com.wellaren.mathforkids.game.mathpieces;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PiecesAllGames {
    @SerializedName("timerGameLevels")
    private ArrayList<PiecesGameLevel> timerGameLevels;

    public PiecesAllGames() {
    }

    public PiecesAllGames(ArrayList<PiecesGameLevel> timerGameLevels) {
        this.timerGameLevels = timerGameLevels;
    }

    /**
     * Does nothing while the list is null; an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public void deleteLevel(int position) {
        if (timerGameLevels != null) {
            timerGameLevels.remove(position);
        }
    }

    public ArrayList<PiecesGameLevel> getTimerGameLevels() {
        return timerGameLevels;
    }

    public void setTimerGameLevels(ArrayList<PiecesGameLevel> timerGameLevels) {
        this.timerGameLevels = timerGameLevels;
    }

    /**
     * Replaces by removing and then inserting at the same index, so [A,B,C] with position 1
     * becomes [A,C] and then [A,X,C]. The position must be below size or the remove throws.
     */
    public void updateLevel(int position, PiecesGameLevel updateLevel) {
        if (timerGameLevels != null) {
            timerGameLevels.remove(position);
            timerGameLevels.add(position, updateLevel);
        }
    }
}
