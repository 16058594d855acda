/*
 * Finds the longest chain of side-by-side grid cells in which each next value is exactly double
 * the one before, keeping each cell's best length in a memo table so it is worked out once. The
 * constructor builds a fixed 4x4 grid and runs the search. The two-argument-free overload tries
 * every cell as a start and returns the largest length, and the four-argument overload recurses
 * from one cell. For the built-in grid the chain 2,4,8,16,32,64,128,256 gives 8.
 */
package com.wellaren.mathforkids;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NumberMarge {
    int[][] grid;
    int max=0;
    public NumberMarge(){
        grid  = new int[][]{
                { 0 , 2 ,  4 , 8     },
                { 2 , 4 , 8  , 4    },
                { 0 , 32 , 16 , 32   },
                { 64 , 256 , 128 , 64}};
        longestIncreasingPath(grid);
    }
    public int longestIncreasingPath(int[][] grid) {
        int[][] dp = new int[grid.length][grid[0].length];
        List<Integer> res = new ArrayList<Integer>();
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid[0].length; j++) {
                // Every cell is measured as a possible chain start.
                int max_value = longestIncreasingPath(grid, i, j, dp);
                res.add(max_value);
            }
        }
        Collections.sort(res);

        Log.d("Solution : ", "max size " + res);
        return res.get(res.size() - 1);
    }

    public int longestIncreasingPath(int[][] grid, int i, int j, int[][] dp) {
        // A stored length is always at least 1, so 0 marks a cell not yet computed.
        if (dp[i][j] > 0) {
            return dp[i][j];
        }
        int ret = 1;
        int[] dx = new int[]{-1, 0};//top
        int[] dy = new int[]{0, -1};//left
        int[] dym = new int[]{0, 1};//Right
        int[] dxm = new int[]{1, 0};//Bottom
        int[][] d = new int[][]{dx, dxm, dy, dym};
        for (int[] e : d) {
            // Zero cells never extend a chain, and each step must double a nonzero value, so
            // values change at every step and the recursion cannot loop.
            if (grid[i][j] != 0 && i + e[0] >= 0 && j + e[1] >= 0 && i + e[0] < grid.length && j + e[1] < grid[0].length && grid[i + e[0]][j + e[1]] ==grid[i][j]*2) {
                // max is never reset, so it keeps the largest next-step value seen across every
                // search on this instance.
                if(max< grid[i + e[0]][j + e[1]] ) {
                    Log.d("Solution : ", "Temp : " + max + " x " + (i + e[0]) + " y : " + (j + e[1]) + " Num : " + grid[i + e[0]][j + e[1]]);
                    max = grid[i + e[0]][j + e[1]];
                }
                ret = Math.max(ret, longestIncreasingPath(grid, i + e[0], j + e[1], dp) + 1);
            }
        }
        dp[i][j] = ret;
        return ret;
    }
}
