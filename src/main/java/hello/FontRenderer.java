/*
 * Draws strings from a bitmap font sheet. Each character is looked up in charTable, and the entry
 * at the same index in glyphX, glyphY and charWidths gives the cell that is copied onto the target
 * Graphics. measureText applies the same width rules without drawing, so callers can size or
 * centre text first. getHeight reports the fixed cell height.
 */
package hello;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FontRenderer {
    /**
     * Code points that have a glyph in the sheet. A character's index here selects the entry at
     * the same index in charWidths, glyphX and glyphY, so those arrays must keep the same length
     * and order.
     */
    private static int[] charTable = {
       33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,
       56,57,58,59,60,61,62,63,64,65,66,67,68,69,70,71,72,73,74,75,76,77,78,
       79,80,81,82,83,84,85,86,87,88,89,90,91,92,93,94,95,96,97,98,99,100,101,
       102,103,104,105,106,107,108,109,110,111,112,113,114,115,116,117,118,119,
       120,121,122,123,124,125,126,169
    };

    /**
     * Width in pixels of each glyph cell, used both as the width of the copied region and as the
     * pen advance.
     */
    private static int[] charWidths = {
       6,6,10,10,15,11,4,6,6,7,10,5,6,5,6,10,10,10,10,10,10,10,10,10,10,5,5,
       10,10,10,10,17,12,11,12,12,11,11,13,12,5,9,12,10,14,12,13,11,13,12,11,
       11,12,13,17,12,12,11,5,6,5,8,11,6,9,9,9,9,9,7,9,10,4,5,9,4,14,10,9,9,9,
       6,9,5,10,9,14,8,9,8,6,5,6,10,13
    };

    /**
     * Left edge of each glyph inside the font image, indexed like charTable.
     */
    private static int[] glyphX = {
       32,38,135,145,34,36,124,14,250,0,155,104,44,79,50,165,175,185,195,205,
       215,225,235,245,90,114,109,0,10,20,30,0,169,69,205,217,80,91,130,229,
       74,145,0,40,77,24,91,124,117,241,102,113,12,143,17,193,181,58,89,56,94,
       226,47,20,172,181,190,199,208,7,109,50,128,84,100,132,63,60,163,136,
       154,26,127,119,70,118,49,234,217,242,62,99,68,80,156
    };

    /**
     * Top edge of each glyph inside the font image; together with glyphHeight it bounds the copied
     * cell.
     */
    private static int[] glyphY = {
       111,111,37,37,0,37,111,111,74,111,37,111,111,111,111,37,37,37,37,37,
       37,37,37,37,74,111,111,74,74,74,74,0,0,37,0,0,37,37,0,0,111,74,37,74,0,
       37,0,37,0,0,37,37,37,0,0,0,0,37,111,111,111,74,37,111,74,74,74,74,74,
       111,74,74,111,111,74,111,0,74,74,74,74,111,74,111,74,74,0,74,74,74,111,
       111,111,74,0
    };

    private static int[] charCodes = {
       33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,
       56,57,58,59,60,61,62,63,64,65,66,67,68,69,70,71,72,73,74,75,76,77,78,
       79,80,81,82,83,84,85,86,87,88,89,90,91,92,93,94,95,96,97,98,99,100,101,
       102,103,104,105,106,107,108,109,110,111,112,113,114,115,116,117,118,119,
       120,121,122,123,124,125,126,169
    };

    private static int[] glyphAdvance = {
       4,5,7,11,8,12,14,6,7,6,8,10,4,5,4,10,8,7,8,7,8,8,9,9,8,8,5,4,9,9,9,7,
       12,11,10,9,12,10,11,11,13,8,8,12,10,14,14,10,10,12,12,8,11,12,12,15,11,
       12,10,7,8,7,8,8,5,7,7,6,10,6,11,7,8,5,8,10,7,11,8,7,8,7,7,6,7,7,7,11,9,
       8,8,7,8,6,9,12
    };

    private static int[] glyphOffset = {
       159,136,8,217,144,127,31,102,222,116,180,93,164,130,169,115,189,246,0,
       0,9,18,210,170,135,27,148,154,180,190,200,80,101,24,137,220,166,148,0,
       229,61,36,45,153,159,16,46,126,104,75,192,63,36,179,140,0,12,88,82,56,
       72,72,81,90,142,206,214,88,71,95,241,230,99,250,108,60,16,205,117,24,
       126,238,32,109,198,40,48,48,230,153,162,64,171,123,240,114
    };

    private static int[] glyphFlags = {
       51,51,51,0,34,0,0,51,34,51,34,17,51,51,51,17,34,34,34,51,34,34,17,17,34,
       34,51,51,17,17,17,51,0,17,17,17,0,17,17,0,0,34,34,0,17,0,0,17,17,0,0,34,
       17,0,0,0,17,0,17,51,34,51,34,34,51,34,34,51,17,51,0,34,34,17,34,17,51,0,
       34,51,34,34,51,51,34,51,51,17,17,34,34,51,34,51,17,0
    };

    /**
     * Height of every copied cell, and the value that getHeight returns.
     */
    private int glyphHeight = 18;
    private int fontSize = 14;

    private Image fontImage;
    
    /**
     * Any failure to load the sheet is swallowed and leaves fontImage null, which drawText then
     * passes unchanged to drawRegion.
     */
    public FontRenderer() {
        try {
            fontImage = Image.createImage("/font.png");
        } catch (Exception ex) {

        }
    }

    public final void drawText(Graphics graphics, String string, int x, int y,
                               int selBoxSize) {
        // Pen position. The original x is kept so that a newline can return the pen to the left
        // margin; selBoxSize is not read.
        int currentX = x;
        for (int i = 0; i < string.length(); i++) {
            // A space is not in charTable, so it advances the pen by a fixed 4 pixels and draws
            // nothing.
            if (string.charAt(i) == ' ') {
                currentX += 4;
            }
            // A newline moves down a fixed 10 pixels and resets the pen to x. It is also absent
            // from the table, so nothing is drawn for it.
            if (string.charAt(i) == '\n') {
                y += 10;
                currentX = x;
            }
            // Linear search over charTable. Characters without an entry draw nothing and leave the
            // pen where it is.
            for (int n = 0; n < charTable.length; n++) {
                if (charTable[n] == string.charAt(i)) {
                    // MIDP treats anchor 0 as TOP|LEFT, so (currentX, y) is the top-left corner of
                    // the copied cell.
                    graphics.drawRegion(fontImage, glyphX[n], glyphY[n], charWidths[n], glyphHeight, Sprite.TRANS_NONE, currentX, y, 0);
                    currentX += charWidths[n];
                    break;
                }
            }
        }
    }

    /**
     * Sums the same advances drawText uses: 4 per space plus charWidths for each known character,
     * so "Hi!" gives 12 + 4 + 6 = 22. Newlines add nothing, so the result is a single-line width,
     * and selBoxSize is not read.
     */
    public static int measureText(String string, int selBoxSize) {
        int stringWidth = 0;

        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) == ' ') {
                stringWidth += 4;
            }
            for (int n = 0; n < charTable.length; n++) {
                if (charTable[n] == string.charAt(i)) {
                    stringWidth += charWidths[n];
                    break;
                }
            }
        }

        return stringWidth;
    }

    /**
     * Ignores its argument and returns the fixed cell height of 18.
     */
    public final int getHeight(int selBoxSize) {
        return glyphHeight;
    }
}
