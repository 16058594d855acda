/*
 * Leaderboard entry for one player: ids, name, playing flag, current and best score and rank, plus
 * a static comparator that orders players by score. The no-arg constructor leaves strings null,
 * numbers 0 and the flag false until the setters run.
 */
package com.wellaren.mathforkids.model;

import java.util.Comparator;

public class Player {


    String id;
    String name;
    boolean isplaying;
    int score;
    int bestscore;
    int rank;
    String devid;


    public Player()
    {

    }

    public Player(String id, String name, boolean isplaying, int score, int bestscore,int rank, String devid)
    {
        this.id = id;
        this.name = name;
        this.isplaying = isplaying;
        this.score = score;
        this.bestscore = bestscore;
        this.rank = rank;
        this.devid = devid;
    }

    public int getBestscore() {
        return bestscore;
    }

    public String getDevid() {
        return devid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public boolean isIsplaying() {
        return isplaying;
    }

    public void setBestscore(int bestscore) {
        this.bestscore = bestscore;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsplaying(boolean isplaying) {
        this.isplaying = isplaying;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Sorts in descending order, by score first and on a tie by best score, so sorting a list with
     * this comparator puts the leader at index 0.
     */
    public static Comparator<Player> PlayerScoreCom =  new Comparator<Player>() {

        @Override
        public int compare(Player player1, Player player2) {

            int score2 =  player2.getScore();

            int score1 = player1.getScore();


            // This branch runs only when the scores tie. The player with the higher best score
            // then comes first.
            if(player1.getScore() == player2.getScore())
            {
                return player2.getBestscore() - player1.getBestscore();
            }

            // Example: player1 with score 10 and player2 with score 7 gives 7 - 10 = -3, a
            // negative result, so player1 sorts ahead.
            return score2 - score1;
        }
    };
}
