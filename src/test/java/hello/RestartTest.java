/*
 * Checks that theme, unlocked levels and best times outlive a restart: after a played session, the
 * game's classes are loaded again through a fresh class loader, so their static state starts anew
 * while the emulator and its in-memory record stores stay the same.
 */
package hello;

import static hello.GameDriver.*;
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class RestartTest {

    /** The game's classes loaded afresh, as at the next start, over the same record stores. */
    static ClassLoader nextStart() {
        URL classes = GameCanvas.class.getProtectionDomain().getCodeSource().getLocation();
        // Loads hello classes itself, child first, so they are defined afresh; everything else,
        // MIDP and emulator included, comes from the parent, keeping Canvas and the record stores
        // shared.
        return new URLClassLoader(new URL[] {classes}, RestartTest.class.getClassLoader()) {
            protected synchronized Class<?> loadClass(String name, boolean resolve)
                    throws ClassNotFoundException {
                if (!name.startsWith("hello.")) {
                    return super.loadClass(name, resolve);
                }
                // A class already defined by this loader is reused, since defining the same class
                // twice in one loader fails.
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : findClass(name);
            }
        };
    }

    /**
     * Classes from a fresh loader differ from the compiled-in ones, so their static int methods
     * are called by reflection.
     */
    static Object call(Class<?> type, String name, int argument) throws Exception {
        Method method = type.getDeclaredMethod(name, int.class);
        method.setAccessible(true);
        return method.invoke(null, argument);
    }

    @Test
    public void unlockedLevelsBestTimesAndThemeSurviveARestart() throws Exception {
        start();
        menu(1);
        tap(90, 160);
        key(LEFT_SOFT);
        playLevelOne();
        jump(2, 1, 2, 3);
        Thread.sleep(1100);
        jump(1, 3, 3, 3);
        waitFor(3);
        tap(NEXT_X, NEXT_Y);
        short best = RecordStorage.getHighScore(0);
        assertTrue(best >= 1);

        // the theme read first, before the stores are loaded
        assertEquals(1, call(nextStart().loadClass("hello.RecordStorage"), "getThemeValue", 0));
        ClassLoader next = nextStart();
        Class<?> state = next.loadClass("hello.GameState");
        Class<?> storage = next.loadClass("hello.RecordStorage");
        Canvas restarted = (Canvas) next.loadClass("hello.GameCanvas").getConstructor(MIDlet.class)
                .newInstance(MIDletBridge.getCurrentMIDlet());
        assertEquals(true, call(storage, "isLevelUnlocked", 1));
        assertEquals(false, call(storage, "isLevelUnlocked", 2));
        assertEquals(best, call(storage, "getHighScore", 0));
        assertEquals(1, call(storage, "getThemeValue", 0));
        // the theme screen's ring, drawn every other paint, stands left of the second tile of
        // the first column
        field(state, "currentState").setInt(null, 8);
        // pixel paints anew on each call, so its two calls cover two paints in a row.
        assertTrue(pixel(restarted, 67, 158) == 0xffffff || pixel(restarted, 67, 158) == 0xffffff);
    }
}
