package com.wellaren.mathforkids.game;

public class SudokuSolver { 
    /**
     * Solves the grid in place and returns the same array it was given, or null when there is no
     * solution. The grid must be N by N with N a perfect square.
     */
    public static int[][] Solve(int[][] my_ques) 
    { 
    	int N = my_ques.length;
    	int[][] grid = my_ques;
        // 0 means unassigned cells 

        if (solveSudoku(grid, N) == true) { 
            print(grid, N); 
            return my_ques;
        } 
        else
            System.out.println("No solution"); 
        return null;
        
    } 

    /* A utility function to check if 'num' is not 
 already placed in current row, current column 
   and current box */
    public static boolean isSafe(int[][] grid, int row, int col, int num) 
    { 
        // Check if there is no element num 
        // already in the current row 
        for (int x = 0; x < grid.length; x++) { 
            if (grid[row][x] == num) { 
                return false; 
            } 
        } 

        // Check if there is no element num  
        // already in the current column 
        for (int x = 0; x < grid.length; x++) { 
            if (grid[x][col] == num) { 
                return false; 
            } 
        } 
        // The box side is the square root of N. For N = 9, d = 3, and row 7 gives boxRowStart = 7
        // - 7 % 3 = 6.
        int d = (int)Math.sqrt(grid.length); 

        int boxRowStart = row - row % d; 
        int boxColStart = col - col % d; 

        for (int i = boxRowStart; i < boxRowStart + d; i++) { 
            for (int j = boxColStart; j < boxColStart + d; j++) { 
                if (grid[i][j] == num) { 
                    return false; 
                } 
            } 
        } 

        return true; 
    } 

    // Printing all elements of grid 
    public static void print(int[][] grid, int N) 
    { 

        for (int r = 0; r < N; r++) { 
            for (int d = 0; d < N; d++) { 
                System.out.print(grid[r][d]); 
                System.out.print(" "); 
            } 

            System.out.print("\n"); 
            if ((r + 1) % (int)Math.sqrt(N) == 0) { 
                System.out.print(""); 
            } 
        } 
    } 

    /* Takes a partially filled-in grid and attempts  
 * to assign values to empty cells such that  
 * all three conditions are satisfied. */
    public static boolean solveSudoku(int[][] grid, int N) 
    { 
        // Picks the first empty cell in row-major order. Recursion depth therefore equals the
        // number of empty cells.
        int row = -1; 
        int col = -1; 
        boolean isEmpty = true; 
        for (int i = 0; i < N; i++) { 
            for (int j = 0; j < N; j++) { 
                if (grid[i][j] == 0) { 
                    row = i; 
                    col = j; 

                    // We still have some remaining  
         // missing values in Sudoku  
                    isEmpty = false; 
                    break; 
                } 
            } 
            if (isEmpty == false) { 
                break; 
            } 
        } 

        // No empty space left 
        if (isEmpty) { 
            // A grid with no zeros counts as solved; the pre-filled values are not checked.
            return true; 
        } 

        // Try each value in the empty cell and backtrack 
        for (int num = 1; num <= N; num++) { 
            if (isSafe(grid, row, col, num)) { 
                grid[row][col] = num; 
                // A failed branch resets the cell to 0, so a false return leaves the grid as it
                // was on entry.
                if (solveSudoku(grid, N)) { 
                    return true; 
                } 
                else { 
                    // Replace it 
                    grid[row][col] = 0; 
                } 
            } 
        } 
        return false; 
    } 
}
