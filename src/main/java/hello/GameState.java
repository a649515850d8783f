package hello;

/**
 * State shared by the screens, the input handlers and the game loop in GameCanvas.
 */
public final class GameState {
    /**
     * The screen shown; the numbers are listed at the top of GameCanvas. 0, the logo, at start.
     */
    static int currentState = 0;
    /**
     * The screen that theme select's back button returns to: 5 or 11.
     */
    static int returnState = 11;
    static int screenWidth;
    static int screenHeight;
    /**
     * Index of the level being played, from 0 to 31.
     */
    static int currentLevel = 0;

    static int boardRows = 7;
    static int boardCols = 7;
    /**
     * Each cell holds 0 for an empty hole, 1 for a ball, or 2 where the cross has no cell.
     */
    static int[][] board = new int[boardRows][boardCols];
    static boolean[][] selected = new boolean[boardRows][boardCols];
    /**
     * Fixed cell size: seven 30-pixel cells fit a 240-pixel screen.
     */
    static int cellWidth = 30;
    static int cellHeight = 30;
    static int boardX;
    static int boardY;
    static int ballWidth;
    static int ballHeight;

    /**
     * One flat layout of 49 values per level, row by row, in the order resetBoard copies them.
     */
    static int[][] levelLayouts = new int[32][49];
}
