package com.wellaren.mathforkids.game.mathpieces;

public class MPConstant {

    /**
     * LEVEL is one-based and LEVEL_POS zero-based; the level adapter keeps LEVEL = LEVEL_POS + 1.
     */
    public static int LEVEL = 1; //Selected Level
    public static int LEVEL_POS = 0; //Selected Level Position in level array

    public static int LAST_UNLOCKED_INDEX; //last unlocked level position

}
