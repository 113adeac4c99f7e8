/*
 * Starts the game without Phone's per-test hooks, fires main-menu entry 4 (reached by UP from 1)
 * and waits until the host stops running that MIDlet.
 */
package Forest;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static Forest.Phone.*;
import static org.junit.Assert.*;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        start();
        Forest_2 midlet = (Forest_2) MIDletBridge.getCurrentMIDlet();
        key(Canvas.UP);
        assertEquals(4, game.selection);
        display.keyPressed(game.getKeyCode(Canvas.FIRE));
        waitUntil("the host still runs Forest", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
