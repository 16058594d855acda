package com.wellaren.mathforkids.userStats;

/**
 * Group header of the stats list; its name keys the group's children.
 */
public class StatsTitle {
    String name;

    public StatsTitle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
