/*
 * Checks the game's rules directly: positions are set at once through setBalls, moves are made
 * through GameDriver, and records are written through RecordStorage. Cells are encoded as row*10 +
 * column, so 23 is row 2, column 3.
 */
package hello;

import static hello.GameDriver.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that the jobs rest on: jumps, the end of a level, best times, the last level, help
 * scrolling, the level-select cursor, paused time and the timer.
 */
public class RulesTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    /** Brings level 1 on the board, by replay after its end or from the main menu. */
    private static void playing() throws Exception {
        // States 3 and 4 end a level, and BACK replays it; any other state but play goes home and
        // opens level 1.
        if (GameState.currentState == 3 || GameState.currentState == 4) {
            tap(BACK_X, BACK_Y);
        } else if (GameState.currentState != 2) {
            home();
            playLevelOne();
        }
        assertEquals(2, GameState.currentState);
    }

    private static void home() throws InterruptedException {
        GameState.currentState = 11;
        settle();
    }

    private static void assertRefused(int from, int to) throws Exception {
        int[][] before = new int[7][];
        for (int r = 0; r < 7; r++) {
            before[r] = GameState.board[r].clone();
        }
        jump(from / 10, from % 10, to / 10, to % 10);
        assertArrayEquals(before, GameState.board);
    }

    @Test
    public void aBallJumpsEachWayOverANeighbourWhichIsRemoved() throws Exception {
        playing();
        // Each triple is start, jumped-over and landing cell: right, left, down, up. The pair at
        // 40 and 41 stays neighbouring, so the level does not end after the jump.
        int[][] jumps = {{22, 23, 24}, {24, 23, 22}, {13, 23, 33}, {32, 22, 12}};
        for (int[] j : jumps) {
            setBalls(j[0], j[1], 40, 41);
            jump(j[0] / 10, j[0] % 10, j[2] / 10, j[2] % 10);
            assertEquals(0, GameState.board[j[0] / 10][j[0] % 10]);
            assertEquals(0, GameState.board[j[1] / 10][j[1] % 10]);
            assertEquals(1, GameState.board[j[2] / 10][j[2] % 10]);
        }
    }

    @Test
    public void aJumpWithoutABallBetweenNotTwoCellsAwayOrOntoACellHoldingTwoIsRefused() throws Exception {
        playing();
        setBalls(22, 40, 41);
        // Refused in turn: nothing on 23, three cells away, diagonal over 33, and onto 24 set to
        // 2, the value setBalls gives cells outside the cross.
        assertRefused(22, 24);
        setBalls(22, 23, 24, 40, 41);
        assertRefused(22, 25);
        setBalls(22, 33, 40, 41);
        assertRefused(22, 44);
        setBalls(22, 23, 40, 41);
        GameState.board[2][4] = 2;
        assertRefused(22, 24);
    }

    @Test
    public void oneBallLeftOnTheCentreWinsAndOffCentreOrWithNoNeighbourLoses() throws Exception {
        playing();
        setBalls(31, 32);
        // A single ball left on 33, the centre, wins; left on 23 it loses.
        jump(3, 1, 3, 3);
        waitFor(3);
        assertEquals(3, GameState.currentState);
        playing();
        setBalls(21, 22);
        jump(2, 1, 2, 3);
        waitFor(4);
        assertEquals(4, GameState.currentState);
        playing();
        // Balls on 20 and 44 have no neighbour, so with no move the level is lost without any
        // jump.
        setBalls(20, 44);
        waitFor(4);
        assertEquals(4, GameState.currentState);
        // a pair in the last row or the last column still leaves a move
        playing();
        setBalls(63, 64);
        settle();
        assertEquals(2, GameState.currentState);
        setBalls(26, 36);
        settle();
        assertEquals(2, GameState.currentState);
    }

    @Test
    public void aBestTimeIsKeptUnlessALowerOneComes() {
        // Level 20 stores 40; 60 is higher and is ignored, while 30 is lower and replaces it.
        RecordStorage.saveHighScore(20, 40, "");
        RecordStorage.saveHighScore(20, 60, "");
        assertEquals(40, RecordStorage.getHighScore(20));
        RecordStorage.saveHighScore(20, 30, "");
        assertEquals(30, RecordStorage.getHighScore(20));
    }

    @Test
    public void afterTheLastLevelNextDoesNothingAndTheRightSoftKeyGoesHome() throws Exception {
        // Forces the win screen on level 31; NEXT leaves it as it is, and the right soft key goes
        // home without changing the level.
        GameState.currentLevel = 31;
        GameState.currentState = 3;
        settle();
        tap(NEXT_X, NEXT_Y);
        assertEquals(3, GameState.currentState);
        key(RIGHT_SOFT);
        assertEquals(11, GameState.currentState);
        assertEquals(31, GameState.currentLevel);
    }

    @Test
    public void helpScrollingStopsAtTheFirstAndTheLastLine() throws Exception {
        home();
        menu(2);
        int background = pixel(canvas, 1, 1);
        // Twenty-two DOWNs still leave the down arrow shown; two more reach the last line and hide
        // it.
        for (int i = 0; i < 22; i++) {
            action(Canvas.DOWN);
        }
        assertEquals(0xc0c0c0, pixel(canvas, 150, 295));
        action(Canvas.DOWN);
        action(Canvas.DOWN);
        assertEquals(background, pixel(canvas, 150, 295));
        // a press below the up arrow does not arm it for the release on it
        canvas.pointerPressed(98, 310);
        canvas.pointerReleased(98, 290);
        settle();
        assertEquals(background, pixel(canvas, 150, 295));
        // Twenty-four UPs are at least as many as the lines scrolled, so the top is reached and
        // the up arrow is gone.
        for (int i = 0; i < 24; i++) {
            action(Canvas.UP);
        }
        assertEquals(background, pixel(canvas, 98, 295));
        assertEquals(0xc0c0c0, pixel(canvas, 150, 295));
    }

    @Test
    public void levelSelectCursorStopsAtTheFirstAndTheLastTile() throws Exception {
        // Level 15 is unlocked so the cursor has tiles to cross; LEFT and UP from the first tile
        // leave it there.
        RecordStorage.unlockLevel(15, true);
        home();
        menu(0);
        action(Canvas.LEFT);
        action(Canvas.UP);
        action(Canvas.FIRE);
        assertEquals(0, GameState.currentLevel);
        home();
        menu(0);
        // Seventeen RIGHTs and a DOWN go past the last unlocked tile, yet FIRE opens level 15, so
        // the cursor stopped on it.
        for (int i = 0; i < 17; i++) {
            action(Canvas.RIGHT);
        }
        action(Canvas.DOWN);
        action(Canvas.FIRE);
        assertEquals(2, GameState.currentState);
        assertEquals(15, GameState.currentLevel);
    }

    @Test
    public void pausedTimeIsNotCounted() throws Exception {
        home();
        playLevelOne();
        Thread.sleep(1200);
        key(RIGHT_SOFT);
        Thread.sleep(3000);
        pauseMenu(0);
        assertEquals(2, GameState.currentState);
        // About 1.2 s of play and 3 s paused: counting the pause would give at least 4 seconds.
        assertTrue(field(canvas, "elapsedSeconds").getLong(canvas) <= 3);
    }

    @Test
    public void elapsedTimerCountsAcrossAMinuteAndAnHour() throws Exception {
        // Waits out seconds 58 and 59 of the minute, so the reads below are not split by a minute
        // rollover.
        while (System.currentTimeMillis() % 60000 >= 58000) {
            Thread.sleep(100);
        }
        ElapsedTimer timer = new ElapsedTimer();
        timer.update();
        int second = field(timer, "currentSecond").getInt(timer);
        int minute = field(timer, "currentMinute").getInt(timer);
        // as if started a second later in the last minute: 59 seconds ago
        field(timer, "startSecond").setInt(timer, second + 1);
        // With second 10, for example, startSecond becomes 11 and secondsLeft 49, and 59 elapsed
        // seconds are expected.
        field(timer, "secondsLeft").setInt(timer, 59 - second);
        timer.update();
        assertEquals(59, timer.elapsedSeconds);
        // as if started a minute later in the last hour: 59 minutes ago
        field(timer, "startSecond").setInt(timer, second);
        // Wraps to 0 when the current minute is 59.
        field(timer, "startMinute").setInt(timer, (minute + 1) % 60);
        timer.update();
        assertEquals(59, timer.elapsedMinutes);
    }
}
