/*
 * Finds, next to a starting cell, the longest chain of orthogonally adjacent tiles in which each
 * tile doubles the one before. The constructor runs longestIncreasingPath. That method takes the
 * first matching neighbour and measures chains from it with the memoised recursion
 * longestIncreasingPath1. It then has rebuildPath rewrite the stored path from the memo table.
 * getPathArray returns the longest stored path, with cells encoded as row * 4 + column, so (2, 3)
 * becomes 11.
 */
package com.wellaren.mathforkids.game.new2048;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LongMarge {
    public static final String TAG = "LongMarge";
    /**
     * Candidate paths of encoded cell indices; the newest is inserted at index 0, which is the
     * list longestIncreasingPath1 appends to.
     */
    List<List<Integer>> paths = new ArrayList<>();
    /**
     * Largest tile value appended so far by longestIncreasingPath1; it only ever grows, so
     * appended values rise strictly.
     */
    int maxValue = 0, startRow, startCol, startValue;

    public LongMarge(int[][] grid, int row, int col, int value) {
        this.startRow = row;
        this.startCol = col;
        this.startValue = value;
        paths.clear();
        longestIncreasingPath(grid, startRow, startCol, startValue);
    }

    /**
     * Returns the first stored path whose size equals the largest size, or null when no neighbour
     * of the start matched; sorting the sizes puts that largest size last.
     */
    public List<Integer> getPathArray() {

        List<Integer> nums = new ArrayList<>();
        for (List<Integer> t: paths) {

            Log.d(TAG, t + " getPathArray: " + paths.size());
            nums.add(t.size());
        }

        Collections.sort(nums);
        int index = 0;
        for (int i = 0; i < paths.size(); i++) {
            if (nums.get(nums.size() - 1) == paths.get(i).size()) {
                index = i;
                break;
            }
        }
        if (paths.size() > 0) {

            return this.paths.get(index);
        }
        else {
            return null;
        }
    }

    /**
     * Only the first in-bounds neighbour, checked up, down, left, right, that holds val is
     * explored, and only when (i, j) itself is 0. The result is that chain's length, or 0 when
     * nothing qualifies. Example: start (1, 1) is empty, val is 2, and (0, 1), (0, 2), (0, 3) hold
     * 2, 4, 8; the result is 3 and the path becomes [1, 2, 3].
     */
    public int longestIncreasingPath(int[][] matrix, int i, int j, int val) {

        // Memo table of chain lengths shared by the recursion and rebuildPath; 0 means not yet
        // computed.
        int a[][] = new int[matrix.length][matrix[0].length];
        ArrayList<Integer> counter = new ArrayList<>();
        counter.clear();
        int[] neighbor1 = new int[]{-1, 0};
        int[] neighbor2 = new int[]{1, 0};
        int[] neighbor3 = new int[]{0, -1};
        int[] neighbor4 = new int[]{0, 1};
        int i2 = 0;
        for (int[] neighbor: new int[][]{neighbor1, neighbor2, neighbor3, neighbor4}) {
            if (neighbor[0] + i >= 0 && neighbor[1] + j >= 0
                    && neighbor[0] + i < matrix.length
                    && neighbor[1] + j < matrix[0].length
                    && matrix[i][j] == 0
                    && matrix[neighbor[0] + i][neighbor[1] + j] == val) {

                Log.d("Solution : ", " i - " + i + " j - " + j + " val: " + val + " matt - " + matrix[neighbor[0] + i][neighbor[1] + j] + " aaaa - " + i2);
                if (i2 == 0) {
                    List<Integer> path = new ArrayList<>();
                    path.add(((neighbor[0] + i) * 4) + ((neighbor[1] + j)));
                    paths.add(i2, path);

                    counter.add(longestIncreasingPath1(matrix, i + neighbor[0], j + neighbor[1], a, 0));
                    // Replaces whatever longestIncreasingPath1 appended with a chain read back
                    // from the memo table.
                    rebuildPath(matrix, i + neighbor[0], j + neighbor[1], a, path);
                }
                i2++;
            }
        }

        Collections.sort(counter);

        int returnTest = 0;

        if (counter.size() > 0) {
            returnTest = counter.get(counter.size() - 1);
        }
        return returnTest;
    }

    /**
     * Returns the cell count of the longest doubling chain starting at (i, j) and caches it in a;
     * value is passed along only for logging.
     */
    public int longestIncreasingPath1(int[][] matrix, int i, int j, int[][] a, int value) {

        if (a[i][j] > 0) {
            return a[i][j];
        }

        int longest = 1;

        for (int[] neighbor: new int[][]{{-1, 0}, {1, 0}, {0, -1}, {0, 1}}) {
            if (neighbor[0] + i >= 0 && neighbor[1] + j >= 0
                    && neighbor[0] + i < matrix.length
                    && neighbor[1] + j < matrix[0].length
                    && matrix[neighbor[0] + i][neighbor[1] + j] == matrix[i][j] * 2) {

                if (maxValue < matrix[neighbor[0] + i][neighbor[1] + j]) {
                    // Appends to the newest path; rebuildPath later clears and refills that list.
                    paths.get(0).add(((neighbor[0] + i) * 4) + ((neighbor[1] + j)));
                    Log.d("Solution : ", value + "aaa - Temp : " + maxValue + " x- "+(neighbor[0] + i)+" y- "+(neighbor[1] + j)+" Num : " + matrix[neighbor[0] + i][neighbor[1] + j] + " Path Co:" + paths);
                    maxValue = matrix[neighbor[0] + i][neighbor[1] + j];
                }
                longest = Math.max(
                        longest,
                        1 + longestIncreasingPath1(
                                matrix, i + neighbor[0], j + neighbor[1], a, value
                        )
                );
            }
        }

        for (int j1 = 0; j1 < paths.size(); j1++) {
            Log.d(TAG, "longestIncreasingPath: " + paths.get(j1) + "  k " + j1);
        }
        return a[i][j] = longest;
    }

    /**
     * Refills path with one longest doubling chain from (i, j), following the lengths cached in a.
     */
    private void rebuildPath(int[][] matrix, int i, int j, int[][] a, List<Integer> path) {
        path.clear();
        path.add((i * 4) + j);
        // Each step moves to a doubled neighbour whose cached length is one less; one exists
        // because a[i][j] was stored as 1 plus that neighbour's length.
        while (a[i][j] > 1) {
            for (int[] neighbor: new int[][]{{-1, 0}, {1, 0}, {0, -1}, {0, 1}}) {
                int ni = neighbor[0] + i, nj = neighbor[1] + j;
                if (ni >= 0 && nj >= 0 && ni < matrix.length && nj < matrix[0].length
                        && matrix[ni][nj] == matrix[i][j] * 2 && a[ni][nj] == a[i][j] - 1) {
                    i = ni;
                    j = nj;
                    path.add((i * 4) + j);
                    break;
                }
            }
        }
    }
}
