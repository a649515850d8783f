/*
 * Checks that choosing EXIT, main menu item 5, ends the running MIDlet, watched through the
 * emulator's current MIDlet.
 */
package hello;

import static hello.GameDriver.*;
import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitFromTheMainMenuEndsTheMidlet() throws Exception {
        start();
        MIDlet game = MIDletBridge.getCurrentMIDlet();
        assertTrue(game instanceof BrainLogic);
        menu(5);
        // Polls up to 100 times at 20 ms, about two seconds, for another MIDlet to become current.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == game; i++) {
            Thread.sleep(20);
        }
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
