/*
 * Callback GameLevelsActivity hands to LevelsAdapter; position is the tapped level, counted from
 * zero.
 */
package com.wellaren.mathforkids.game.random_number;

public interface LevelClicked {
  void onlevelClicked(int position);
}
