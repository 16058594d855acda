/*
 * State of one game room: whether it is full, how many players it has, the time remaining and its
 * list of questions. Accessor names such as isRoom_full and getTime_remain differ in spelling from
 * the fields they read.
 */
package com.wellaren.mathforkids.model;

import java.util.ArrayList;

public class Room {


    boolean roomFull;
    int playercount,timeRemain;
    ArrayList<Question> questions;


    public Room()
    {

    }

    public Room(boolean roomFull,int playercount,int timeRemain,ArrayList<Question> questions)
    {
        this.roomFull = roomFull;
        this.playercount = playercount;
        this.timeRemain = timeRemain;
        // The list is stored by reference, so later changes made through the caller's list show up
        // in getQuestions.
        this.questions = questions;
    }

    public int getPlayercount() {
        return playercount;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public int getTime_remain() {
        return timeRemain;
    }

    public boolean isRoom_full() {
        return roomFull;
    }

    public void setPlayercount(int playercount) {
        this.playercount = playercount;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public void setRoom_full(boolean roomFull) {
        this.roomFull = roomFull;
    }

    public void setTime_remain(int time_remain) {
        this.timeRemain = time_remain;
    }
}
