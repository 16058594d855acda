package com.wellaren.mathforkids.game.mathpieces;

import android.content.Context;

import com.wellaren.mathforkids.game.random_number.RnJson;

/**
 * Reads the math-pieces levels from assets.
 */
public class MpJson {

    /**
     * Returns null when the asset cannot be read.
     */
    public static String readJSONFromAsset(Context context) {
        return RnJson.readJSONFromAsset(context, "math_pieces_levels.json");
    }
}
