package hello;

import javax.microedition.lcdui.Canvas;

/**
 * Key codes of the handset's soft keys, which are not part of the MIDP key set. Most handsets,
 * MicroEmulator among them, send -6 for the left soft key and -7 for the right one.
 */
final class KeyMap {

    static int leftSoftKey(Canvas canvas) {
        return -6;
    }

    static int rightSoftKey(Canvas canvas) {
        return -7;
    }
}
