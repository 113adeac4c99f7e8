/*
 * Checks play from the main menu: skipping intro 17 and map 18 by taps, scoring, jumping by key
 * and by touch, and what coins, boxes and the two police do on touching the runner, with death
 * shown as screen 13.
 */
package Forest;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.*;

public class PlayTest extends Phone {

    @Test
    public void introAndMapAreSkippedByTouch() throws Exception {
        key(Canvas.FIRE);
        assertEquals(17, ForestGame.screenState);
        tap(250, 445);
        assertEquals(18, ForestGame.screenState);
        tap(250, 445);
        assertEquals(19, ForestGame.screenState);
        waitFor(1);
    }

    @Test
    public void runnerScoresJumpsAndDiesFallingOff() throws Exception {
        play();
        int score = game.score;
        // Running alone adds points; more than two past the start shows they tick.
        waitUntil("the score rises", () -> game.score > score + 2);
        land();
        float ground = game.player.y;
        key(Canvas.FIRE);
        assertTrue(game.player.jumping);
        // A jump lifts the runner at once, so its y falls below the y it had standing on the
        // stone.
        assertTrue(game.player.y < ground);
        waitFor(13);
        assertEquals(2, game.livesLeft);
    }

    @Test
    public void jumpByTouch() throws Exception {
        play();
        land();
        tap(100, 200);
        assertTrue(game.player.jumping);
    }

    @Test
    public void coinAddsBonusAndCount() throws Exception {
        play();
        onEventThread(() -> game.coins[0].setPosition(game.player.x, game.player.y));
        waitUntil("the coin is taken", () -> game.coinCount == 1);
        assertEquals(5, game.bonusScore);
        // A taken coin is worth 5 and is moved off to the left of the screen.
        assertTrue(game.coins[0].x < -1.0F);
    }

    @Test
    public void boxSlowsTheRunnerAndTheBombBoxBlows() throws Exception {
        play();
        final float[] speed = new float[1];
        onEventThread(() -> {
            game.box.setBounds(game.player.x, game.player.y, 0.0F, 0.0F, 1, 0);
            // Layer 0 makes a plain box: hitting it lowers scrollSpeed and sets column 2 without
            // blowing; layer 3 blows, and its blast runs at least to frame 6 by the death screen.
            game.box.layer = 0;
            speed[0] = game.scrollSpeed;
        });
        waitUntil("the box is hit", () -> game.box.column == 2);
        assertTrue(game.scrollSpeed < speed[0]);
        assertFalse(game.exploding);
        onEventThread(() -> {
            game.box.setBounds(game.player.x, game.player.y, 0.0F, 0.0F, 1, 0);
            game.box.layer = 3;
        });
        waitUntil("the bomb box blows", () -> game.exploding);
        waitFor(13);
        assertTrue(game.blastFrame >= 6);
    }

    @Test
    public void policeKillOnTouch() throws Exception {
        play();
        onEventThread(() -> game.heliPolice.setBounds(game.player.x, game.player.y, 0.0F, 0.0F, 0, -1));
        waitFor(13);
        home();
        play();
        onEventThread(() -> game.police.setBounds(game.player.x, game.player.y, 0.0F, 0.0F, 0, 0));
        waitFor(13);
    }
}
