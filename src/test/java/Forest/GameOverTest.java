/*
 * Checks what happens on death screen 13: the run's score plus bonus enters the sorted top five of
 * the store "Score", and a tap, FIRE or key -7 leads on to play, a fresh count-down or the main
 * menu.
 */
package Forest;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class GameOverTest extends Phone {

    /** Reads the top five from the store, checks they are sorted, and tells whether they hold the scores. */
    private static boolean topFiveHolds(int... scores) throws Exception {
        int[] top = new int[5];
        // Records are numbered from 1, so record i + 1 goes to slot i, and each must not exceed
        // the one before, as in 40, 30, 0, 0, 0.
        for (int i = 0; i < 5; i++) {
            top[i] = storedScore(i + 1);
            assertTrue(i == 0 || top[i] <= top[i - 1]);
        }
        // Each wanted score needs only one equal record, so a repeated score passes on one match;
        // with the top five above, 30 holds and 25 returns false.
        for (int score : scores) {
            boolean found = false;
            for (int stored : top) {
                found |= stored == score;
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void deathsFillTheSortedTopFiveAndRunGoesOn() throws Exception {
        play();
        waitFor(13);
        int first = game.score + game.bonusScore;
        assertEquals(2, game.livesLeft);
        assertTrue(topFiveHolds(first));
        int score = game.score;
        // A tap on the death screen with lives left resumes the same run, so lives and score are
        // kept.
        tap(120, 200);
        waitFor(1);
        assertEquals(2, game.livesLeft);
        assertTrue(game.score >= score);
        waitFor(13);
        int second = game.score + game.bonusScore;
        assertEquals(1, game.livesLeft);
        assertTrue(topFiveHolds(first, second));
        // a restart reads the stores and does not fill them again
        new ForestGame(MIDletBridge.getCurrentMIDlet());
        RecordStore scores = RecordStore.openRecordStore("Score", false);
        assertEquals(6, scores.getNumRecords());
        assertTrue(topFiveHolds(first, second));
    }

    @Test
    public void runWithNoLivesLeftStartsOver() throws Exception {
        onEventThread(() -> game.livesLeft = 1);
        play();
        onEventThread(() -> game.coins[0].setPosition(game.player.x, game.player.y));
        waitFor(13);
        assertEquals(0, game.livesLeft);
        assertEquals(5, game.bonusScore);
        key(Canvas.FIRE);
        assertEquals(19, ForestGame.screenState);
        assertEquals(3, game.livesLeft);
        assertEquals(0, game.score);
        assertEquals(0, game.bonusScore);
    }

    @Test
    public void backGoesToTheMainMenuWithANewGame() throws Exception {
        play();
        waitFor(13);
        // On the death screen key -7 also resets the lives and score that the run had left.
        press(-7);
        assertEquals(2, ForestGame.screenState);
        assertEquals(3, game.livesLeft);
        assertEquals(0, game.score);
    }

    @Test
    public void theBombBoxDeathIsKeptAsShown() throws Exception {
        play();
        onEventThread(() -> {
            // Layer 3 makes the box a bomb, so this death comes from the blast.
            game.box.setBounds(game.player.x, game.player.y, 0.0F, 0.0F, 1, 0);
            game.box.layer = 3;
        });
        waitFor(13);
        assertTrue(topFiveHolds(game.score + game.bonusScore));
    }

    @Test
    public void aTapAwayFromThePlayFieldsButtonsSelectsNothing() throws Exception {
        final ForestCanvas playField = (ForestCanvas) field("playField");
        onEventThread(() -> {
            // Selection is 1 from Phone.home, so a result of 0 shows the tap cleared it.
            ForestGame.screenState = 13;
            playField.onPointer(0, 10, 10);
        });
        assertEquals(0, game.selection);
    }
}
