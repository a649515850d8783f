/*
 * A Canvas that ignores its constructor argument and paints nothing at all.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class BlankCanvas extends Canvas {

    BlankCanvas(GameCanvas parent) {
    }

    protected final void paint(Graphics graphics) {
        
    }
}
