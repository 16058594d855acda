package com.wellaren.mathforkids.game.mathpieces;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the math-pieces levels from assets.
 */
public class MpJson {

    /**
     * Returns null when the asset cannot be read.
     */
    public static String readJSONFromAsset(Context context) {
        try {
            InputStream is = context.getAssets().open("math_pieces_levels.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
