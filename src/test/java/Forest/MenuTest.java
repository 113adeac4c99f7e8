/*
 * Checks the main menu and the options screen reached from it, by keys and by taps on the 320 by
 * 480 screen that Phone.start asks for, and what start-up leaves behind: every loaded image and
 * the two record stores.
 */
package Forest;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.*;

public class MenuTest extends Phone {

    @Test
    public void startShowsTheMainMenuWithEveryImageAndFillsTheStores() throws Exception {
        // the splash and the main menu: Phone.start
        for (Field field : ForestGame.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(game);
            // help and about are loaded when their screen is drawn
            if (field.getName().equals("helpImage") || field.getName().equals("aboutImage")) {
                continue;
            }
            if (field.getType() == Image.class) {
                assertNotNull(field.getName(), value);
            } else if (field.getType() == Image[].class) {
                for (Object image : (Object[]) value) {
                    assertNotNull(field.getName(), image);
                }
            } else if (field.getType() == Image[][].class) {
                for (Object[] images : (Object[][]) value) {
                    for (Object image : images) {
                        assertNotNull(field.getName(), image);
                    }
                }
            }
        }
        // Start-up writes the single record "1" into this store and six zero records into "Score",
        // numbered 1 to 6.
        RecordStore marker = RecordStore.openRecordStore("Zapatlela2", false);
        assertEquals("1", new String(marker.getRecord(1)));
        RecordStore scores = RecordStore.openRecordStore("Score", false);
        assertEquals(6, scores.getNumRecords());
        for (int i = 1; i <= 6; i++) {
            assertEquals(0, storedScore(i));
        }
    }

    @Test
    public void mainMenuKeysOpenAboutAndOptions() throws Exception {
        int[] down = {2, 3, 4, 1};
        // DOWN steps the selection to 2, 3 and 4 and wraps from 4 back to 1; UP from 1 wraps to 4.
        for (int i = 0; i < down.length; i++) {
            key(Canvas.DOWN);
            assertEquals(down[i], game.selection);
        }
        key(Canvas.UP);
        assertEquals(4, game.selection);
        // From 4, two DOWNs give 2, and firing selection 2 opens screen 14; FIRE there returns to
        // the menu.
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertEquals(14, ForestGame.screenState);
        key(Canvas.FIRE);
        assertEquals(2, ForestGame.screenState);
        key(Canvas.FIRE);
        assertEquals(4, ForestGame.screenState);
        press(-7);
        assertEquals(2, ForestGame.screenState);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertEquals(14, ForestGame.screenState);
        press(-7);
        assertEquals(2, ForestGame.screenState);
    }

    @Test
    public void mainMenuButtonsAnswerTouch() throws Exception {
        // Each tap presses and releases at one point and waits for the event queue to drain, so
        // the screen can be checked at once; (260, 460) backs out of screens 14 and 4.
        tap(240, 110);
        assertEquals(14, ForestGame.screenState);
        tap(260, 460);
        assertEquals(2, ForestGame.screenState);
        tap(240, 180);
        assertEquals(4, ForestGame.screenState);
        tap(260, 460);
        assertEquals(2, ForestGame.screenState);
        // Tapping near the top starts a run, reaching the intro 17 as FIRE on selection 1 does.
        tap(240, 40);
        assertEquals(17, ForestGame.screenState);
    }

    @Test
    public void optionsKeysOpenHelpSoundAndBestScores() throws Exception {
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertEquals(4, ForestGame.screenState);
        // Opening screen 4 resets the selection to 1, and firing it opens 5, which FIRE leaves
        // again.
        assertEquals(1, game.selection);
        key(Canvas.FIRE);
        assertEquals(5, ForestGame.screenState);
        key(Canvas.FIRE);
        assertEquals(4, ForestGame.screenState);
        // soundOn is read before the toggle so the test holds whatever the sound was set to.
        boolean sound = ((Boolean) field("soundOn")).booleanValue();
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        assertEquals(2, game.selection);
        key(Canvas.FIRE);
        assertEquals(!sound, field("soundOn"));
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        assertEquals(3, game.selection);
        key(Canvas.FIRE);
        assertEquals(20, ForestGame.screenState);
        press(-7);
        assertEquals(4, ForestGame.screenState);
        press(-7);
        assertEquals(2, ForestGame.screenState);
    }

    @Test
    public void optionsButtonsAnswerTouch() throws Exception {
        tap(240, 180);
        tap(110, 60);
        assertEquals(5, ForestGame.screenState);
        tap(260, 460);
        assertEquals(4, ForestGame.screenState);
        boolean sound = ((Boolean) field("soundOn")).booleanValue();
        tap(165, 110);
        assertEquals(!sound, field("soundOn"));
        tap(165, 160);
        assertEquals(20, ForestGame.screenState);
        tap(260, 460);
        assertEquals(4, ForestGame.screenState);
        tap(260, 460);
        assertEquals(2, ForestGame.screenState);
    }
}
