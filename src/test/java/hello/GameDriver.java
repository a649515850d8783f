package hello;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator in this JVM, as the phone does, and drives it through
 * GameCanvas's own key and pointer handlers. Places are those of the 240x320 layout.
 */
final class GameDriver {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int BACK_X = 216, BACK_Y = 301, NEXT_X = 24, NEXT_Y = 301;
    static final int PAUSE_X = NEXT_X, PAUSE_Y = NEXT_Y;

    /** The screens seen from the start until the main menu, in order. */
    static final List<Integer> startStates = new ArrayList<Integer>();
    /** How long the start took to reach the main menu. */
    static long millisToMenu;
    static GameCanvas canvas;

    static synchronized GameCanvas start() throws Exception {
        if (canvas != null) {
            return canvas;
        }
        long startMillis = System.currentTimeMillis();
        new Thread(new Runnable() {
            public void run() {
                Headless.main(new String[] {"--resizableDevice", "240", "320", "--rms", "memory",
                        "--appclassloader", "system", "hello.BrainLogic"});
            }
        }).start();
        int last = -1;
        while (last != 11 && System.currentTimeMillis() - startMillis < 20000) {
            if (GameState.currentState != last) {
                last = GameState.currentState;
                startStates.add(last);
            }
            Thread.sleep(10);
        }
        millisToMenu = System.currentTimeMillis() - startMillis;
        canvas = (GameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        settle();
        return canvas;
    }

    /** Gives the game loop time to repaint, so the layout is computed for the screen shown. */
    static void settle() throws InterruptedException {
        Thread.sleep(80);
    }

    static void waitFor(int state) throws InterruptedException {
        for (int i = 0; i < 200 && GameState.currentState != state; i++) {
            Thread.sleep(10);
        }
        settle();
    }

    static void tap(int x, int y) throws InterruptedException {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        settle();
    }

    static void key(int keyCode) throws InterruptedException {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        settle();
    }

    static void action(int gameAction) throws InterruptedException {
        key(canvas.getKeyCode(gameAction));
    }

    /** Main menu item: 0 PLAY, 1 SELECT THEME, 2 HELP, 3 HIGH SCORE, 4 ABOUT, 5 EXIT. */
    static void menu(int item) throws InterruptedException {
        tap(120, 47 + 45 * item);
    }

    /** Pause menu item: 0 RESUME, 1 REPLAY, 2 CHANGE THEME, 3 HOME, 4 EXIT. */
    static void pauseMenu(int item) throws InterruptedException {
        tap(120, 69 + 45 * item);
    }

    /** Taps the board cell at row r, column c. */
    static void cell(int r, int c) throws InterruptedException {
        tap(30 + 30 * c, 70 + 30 * r);
    }

    /** Selects the ball at r, c; a tap that only clears the tap parity is repeated. */
    static void pick(int r, int c) throws InterruptedException {
        cell(r, c);
        if (!GameState.selected[r][c]) {
            cell(r, c);
        }
    }

    static void jump(int r, int c, int toR, int toC) throws InterruptedException {
        pick(r, c);
        cell(toR, toC);
    }

    /** Level select tile at row r, column c of the shown page. */
    static void tile(int r, int c) throws InterruptedException {
        tap(45 + 50 * c, 85 + 50 * r);
    }

    /** Opens level 1 from the main menu. */
    static void playLevelOne() throws InterruptedException {
        menu(0);
        tile(0, 0);
        waitFor(2);
    }

    /**
     * Sets the board at once, so that the game loop never sees half of it: the cross with holes
     * and a ball on each cell given as row*10 + column.
     */
    static void setBalls(int... cells) {
        int[][] board = new int[7][7];
        for (int r = 0; r < 7; r++) {
            for (int c = 0; c < 7; c++) {
                board[r][c] = (r < 2 || r > 4) && (c < 2 || c > 4) ? 2 : 0;
            }
        }
        for (int i = 0; i < cells.length; i++) {
            board[cells[i] / 10][cells[i] % 10] = 1;
        }
        GameState.selected = new boolean[7][7];
        GameState.board = board;
    }

    /** The colour of the screen at x, y, as paint draws it now. */
    static int pixel(Canvas screen, int x, int y) throws Exception {
        Image image = Image.createImage(240, 320);
        Method paint = screen.getClass().getDeclaredMethod("paint", Graphics.class);
        paint.setAccessible(true);
        paint.invoke(screen, image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** A field of owner, or a static one where owner is a class. */
    static Field field(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
