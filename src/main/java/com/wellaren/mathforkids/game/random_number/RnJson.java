package com.wellaren.mathforkids.game.random_number;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the random-number levels from assets.
 */
public class RnJson {

    public static String readJSONFromAsset(Context context) {
        return readJSONFromAsset(context, "random_number_levels.json");
    }

    /**
     * Reads a level file from assets (MpJson reads the math-pieces levels through it). Returns null
     * when the asset cannot be read.
     */
    public static String readJSONFromAsset(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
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
