/*
 * Wraps the list of RandomNumber levels that GameLevelsActivity fills with Gson from JSON, where
 * the levels key maps to the field.
 */
package com.wellaren.mathforkids.game.random_number;

import java.util.ArrayList;

public class AllGames {

  ArrayList<RandomNumber> levels;

  public AllGames(){

  }

  public void deleteLevel(int position) {

    if (levels != null) {

      levels.remove(position);
    }
  }

  public AllGames(ArrayList<RandomNumber> levels) {
    this.levels = levels;
  }

  ArrayList<RandomNumber> getRandomGameLevels() {
    return levels;
  }

  public void setRandomGameLevels(ArrayList<RandomNumber> levels) {
    this.levels = levels;
  }

  /**
   * A null randomNumber leaves the list unchanged; otherwise it replaces the entry at pos.
   */
  public void updateLevel(int pos, RandomNumber randomNumber) {

    if (randomNumber != null) {

      levels.remove(pos);
      levels.add(pos, randomNumber);
    }
  }
}
