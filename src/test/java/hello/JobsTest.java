/*
 * Drives each player-facing job in the emulator started once for the class, tapping and keying
 * through GameDriver and checking GameState, RecordStorage and single painted pixels. Every test
 * is meant to begin on the main menu, state 11, which the @After method forces back. All tests
 * share one running game and its in-memory record stores, so themes, unlocked levels and best
 * times carry over between them.
 */
package hello;

import static hello.GameDriver.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * One test a job of the game, each from the main menu, as a player reaches it.
 */
public class JobsTest {
    /**
     * Indexed by the theme value that RecordStorage.getThemeValue(0) returns, so theme 1 paints
     * 0x402030.
     */
    static final int[] BACKGROUNDS = {0x203040, 0x402030, 0x204030, 0x404020, 0x302048, 0x483020};
    static final int[] BALLS = {0xe04040, 0x40c040, 0x4080ff, 0xe0e040, 0xe040e0, 0x40e0e0};
    static final int LOCK = 0x303030, TEXT = 0xf0f0f0, ARROW = 0xc0c0c0;

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    @After
    public void home() throws InterruptedException {
        // Sets the state directly instead of navigating back, then waits a repaint for the main
        // menu layout.
        GameState.currentState = 11;
        settle();
    }

    @Test
    public void startHandsOverToTheGameThenShowsLogoSplashAndMainMenu() {
        assertTrue(VservManager.startMainApp);
        // GameDriver.start recorded each state change it saw, polling every 10 ms, so 0, 1 and 11
        // must follow with nothing between, and reaching the menu must take six seconds or more.
        assertEquals(Arrays.asList(0, 1, 11), startStates);
        assertTrue(millisToMenu >= 6000);
    }

    @Test
    public void mainMenuActsOnAReleaseOnThePressedBarAndOnKeys() throws Exception {
        // Press on ABOUT at y 227 and release on HELP at y 137: the release lands on another bar,
        // so nothing opens.
        canvas.pointerPressed(120, 47 + 45 * 4);
        canvas.pointerReleased(120, 47 + 45 * 2);
        settle();
        assertEquals(11, GameState.currentState);
        menu(4);
        assertEquals(9, GameState.currentState);
        key(LEFT_SOFT);
        assertEquals(11, GameState.currentState);
        // Reaching state 7, HIGH SCORE (item 3), with one UP shows the key cursor was left on
        // ABOUT, item 4.
        action(Canvas.UP);
        action(Canvas.FIRE);
        assertEquals(7, GameState.currentState);
    }

    @Test
    public void levelSelectStartsLevelOneAndNotALockedLevel() throws Exception {
        menu(0);
        assertEquals(10, GameState.currentState);
        // Pixel 195,85 is tile(0,3), x = 45 + 50*3; it is painted locked, and a tap on it keeps
        // the level select open.
        assertEquals(LOCK, pixel(canvas, 195, 85));
        tile(0, 3);
        assertEquals(10, GameState.currentState);
        // The right soft key turns to a page whose first tile is locked too; the left one turns
        // back to level 1's unlocked tile.
        key(RIGHT_SOFT);
        assertEquals(LOCK, pixel(canvas, 45, 85));
        key(LEFT_SOFT);
        assertEquals(TEXT, pixel(canvas, 45, 85));
        action(Canvas.FIRE);
        assertEquals(2, GameState.currentState);
        assertEquals(0, GameState.currentLevel);
    }

    @Test
    public void levelOneIsPlayedByTouchAndKeypadAndWonOnTheCentre() throws Exception {
        playLevelOne();
        // Pixel 60,130 is cell(2,1), 30 + 30*1 and 70 + 30*2, holding a ball in the theme's
        // colour.
        assertEquals(BALLS[RecordStorage.getThemeValue(0)], pixel(canvas, 60, 130));
        jump(2, 1, 2, 3);
        assertArrayEquals(new int[] {0, 0, 0, 1, 0, 0, 0}, GameState.board[2]);
        // Lets more than a second pass so the win stores a best time of at least 1.
        Thread.sleep(1100);
        // the keypad cursor starts on the top left cell
        key(Canvas.KEY_NUM8);
        // From the top left, one 8 and three 6s reach cell (1,3); 5 selects it, two 8s move to
        // (3,3), the centre, and 5 jumps there over (2,3).
        for (int i = 0; i < 3; i++) {
            key(Canvas.KEY_NUM6);
        }
        key(Canvas.KEY_NUM5);
        key(Canvas.KEY_NUM8);
        key(Canvas.KEY_NUM8);
        key(Canvas.KEY_NUM5);
        waitFor(3);
        assertEquals(3, GameState.currentState);
        assertTrue(RecordStorage.getHighScore(0) >= 1);
    }

    @Test
    public void afterAWinReplayRestartsTheLevelAndNextOpensTheNext() throws Exception {
        playLevelOne();
        jump(2, 1, 2, 3);
        jump(1, 3, 3, 3);
        waitFor(3);
        // BACK on the win screen replays the level: the board is reset, so the ball jumped from
        // (2,1) is back.
        tap(BACK_X, BACK_Y);
        assertEquals(2, GameState.currentState);
        assertEquals(1, GameState.board[2][1]);
        jump(2, 1, 2, 3);
        jump(1, 3, 3, 3);
        waitFor(3);
        tap(NEXT_X, NEXT_Y);
        assertEquals(2, GameState.currentState);
        assertEquals(1, GameState.currentLevel);
        assertTrue(RecordStorage.isLevelUnlocked(1));
    }

    @Test
    public void pauseMenuResumesReplaysChangesThemeAndGoesHome() throws Exception {
        playLevelOne();
        // In play, the pause button shares NEXT's place and opens the pause menu, state 5.
        tap(PAUSE_X, PAUSE_Y);
        assertEquals(5, GameState.currentState);
        pauseMenu(2);
        assertEquals(8, GameState.currentState);
        tap(BACK_X, BACK_Y);
        assertEquals(5, GameState.currentState);
        pauseMenu(0);
        assertEquals(2, GameState.currentState);
        jump(2, 1, 2, 3);
        key(RIGHT_SOFT);
        assertEquals(5, GameState.currentState);
        // REPLAY undoes the jump made before pausing, putting the ball back on (2,1).
        pauseMenu(1);
        assertEquals(2, GameState.currentState);
        assertEquals(1, GameState.board[2][1]);
        key(RIGHT_SOFT);
        pauseMenu(3);
        assertEquals(11, GameState.currentState);
    }

    @Test
    public void themeIsChosenByTouchAndKeysAndSaved() throws Exception {
        menu(1);
        assertEquals(8, GameState.currentState);
        // Tap 90,160 picks theme 1 and saves it at once; RIGHT then moves to theme 4, so themes
        // run three to a column.
        tap(90, 160);
        assertEquals(1, RecordStorage.getThemeValue(0));
        assertEquals(BACKGROUNDS[1], pixel(canvas, 1, 1));
        action(Canvas.RIGHT);
        assertEquals(4, RecordStorage.getThemeValue(0));
        key(LEFT_SOFT);
        assertEquals(11, GameState.currentState);
    }

    @Test
    public void helpScrollsALineWithEachArrow() throws Exception {
        menu(2);
        assertEquals(6, GameState.currentState);
        int background = BACKGROUNDS[RecordStorage.getThemeValue(0)];
        // At the top of the help text only the down arrow, at 150,295, is drawn; the up arrow at
        // 98,295 shows once a line is scrolled.
        assertEquals(background, pixel(canvas, 98, 295));
        assertEquals(ARROW, pixel(canvas, 150, 295));
        action(Canvas.DOWN);
        assertEquals(ARROW, pixel(canvas, 98, 295));
        tap(98, 290);
        assertEquals(background, pixel(canvas, 98, 295));
        key(LEFT_SOFT);
        assertEquals(11, GameState.currentState);
    }

    @Test
    public void highScoreShowsTheFiveBestLevelTimesFastestFirst() throws Exception {
        // Level 0 may already hold a lower time from an earlier win, and a best time is only
        // replaced by a lower one, so its stored value is read back.
        RecordStorage.saveHighScore(0, 40, "");
        RecordStorage.saveHighScore(1, 50, "");
        RecordStorage.saveHighScore(2, 20, "");
        RecordStorage.saveHighScore(3, 35, "");
        int[] best = {RecordStorage.getHighScore(0), 50, 20, 35};
        Arrays.sort(best);
        menu(3);
        assertEquals(7, GameState.currentState);
        int[] shown = Arrays.copyOf((int[]) field(canvas, "topScores").get(canvas), 5);
        assertArrayEquals(new int[] {best[0], best[1], best[2], best[3], 0}, shown);
        tap(BACK_X, BACK_Y);
        assertEquals(11, GameState.currentState);
    }

    @Test
    public void aboutOpensAndGoesBack() throws Exception {
        menu(4);
        assertEquals(9, GameState.currentState);
        tap(BACK_X, BACK_Y);
        assertEquals(11, GameState.currentState);
    }

    @Test
    public void hiddenAndShownAgainTheScreenComesBackAndAGameInThePauseMenu() throws Exception {
        // pauseApp then startApp is how the emulator hides the MIDlet and shows it again.
        MIDletAccess phone = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
        menu(2);
        phone.pauseApp();
        phone.startApp();
        settle();
        assertEquals(6, GameState.currentState);
        GameState.currentState = 11;
        settle();
        playLevelOne();
        phone.pauseApp();
        phone.startApp();
        settle();
        assertEquals(5, GameState.currentState);
        // hidden on the logo, which still gives way to the splash
        field(canvas, "lastTickMillis").setLong(canvas, System.currentTimeMillis());
        GameState.currentState = 0;
        settle();
        phone.pauseApp();
        phone.startApp();
        // Waits up to 500 times 10 ms, five seconds, for state 0 to give way.
        for (int i = 0; i < 500 && GameState.currentState == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, GameState.currentState);
    }
}
