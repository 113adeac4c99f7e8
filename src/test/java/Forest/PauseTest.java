/*
 * Checks the pause screen 12, reached by key -7, the pause button or the host's pauseApp, and how
 * its choices lead to the count-down 19 and back into play, to the main menu with a new game, or
 * to silence.
 */
package Forest;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class PauseTest extends Phone {

    @Test
    public void softKeyPausesAndContinueCountsDownIntoPlay() throws Exception {
        play();
        press(-7);
        assertEquals(12, ForestGame.screenState);
        assertEquals(1, game.selection);
        // Pause opens on selection 1; DOWN then FIRE continues.
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertEquals(19, ForestGame.screenState);
        waitFor(1);
    }

    @Test
    public void pauseButtonThenHomeStartsANewGame() throws Exception {
        play();
        tap(280, 440);
        assertEquals(12, ForestGame.screenState);
        tap(130, 190);
        assertEquals(2, ForestGame.screenState);
        assertEquals(3, game.livesLeft);
        assertEquals(0, game.score);
    }

    @Test
    public void hostPauseAndContinueByTouch() throws Exception {
        play();
        MIDletBridge.getMIDletAccess().pauseApp();
        assertEquals(12, ForestGame.screenState);
        tap(160, 135);
        assertEquals(19, ForestGame.screenState);
        waitFor(1);
    }

    @Test
    public void soundToggleGatesEveryEffect() throws Exception {
        // The players array is read before play starts; index 0 plays during the run and index 6
        // on a jump.
        final Player[] players = (Player[]) field("players");
        play();
        waitUntil("the music plays", () -> players[0].getState() == Player.STARTED);
        land();
        key(Canvas.FIRE);
        assertEquals(Player.STARTED, players[6].getState());
        press(-7);
        waitUntil("pause stops every sound", () -> {
            for (int i = 0; i < players.length; i++) {
                if (players[i].getState() == Player.STARTED) {
                    return false;
                }
            }
            return true;
        });
        // FIRE on pause selection 1 turns soundOn off, then DOWN and FIRE continue the run.
        key(Canvas.FIRE);
        assertEquals(Boolean.FALSE, field("soundOn"));
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        waitFor(1);
        land();
        key(Canvas.FIRE);
        assertTrue(game.player.jumping);
        // With soundOn off, the jump still happens but no player starts.
        for (int i = 0; i < players.length; i++) {
            assertFalse("sound " + i, players[i].getState() == Player.STARTED);
        }
    }
}
