package com.wellaren.mathforkids.userStats;

/**
 * Child row of the stats list; the adapter only names the type.
 */
public class StatsDetails {
}
