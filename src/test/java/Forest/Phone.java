package Forest;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Test helper: starts Forest_2 in MicroEmulator (headless, on the system class loader so that the tests
 * share the game's package-private state) and gives input the way a player does, through the host's
 * event queue. Each test class runs in a JVM of its own, so each has a freshly started game; a test class that
 * extends this one starts it once and has each test begin on the main menu.
 */
public abstract class Phone {

    /**
     * Static, so that every test in a class shares the one game started in startGame.
     */
    static ForestGame game;
    static DisplayAccess display;

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    @Before
    public void onMainMenu() throws Exception {
        home();
    }

    /** The game still draws (a screen that throws while drawing ends the drawing): the splash hands over to the menu. */
    @After
    public void stillDrawing() throws Exception {
        // Screen 0 is the splash; reaching 2 again proves that drawing still runs.
        onEventThread(() -> ForestGame.screenState = 0);
        waitFor(2);
    }

    static void start() throws Exception {
        // The system class loader gives the tests the game's package-private state; the taps
        // depend on the 320 by 480 size.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "320", "480", "Forest.Forest_2"});
        waitFor(2);
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        game = (ForestGame) display.getCurrent();
        assertEquals("Run is selected on the main menu", 1, game.selection);
    }

    /** Waits until the runner stands on a stone, where a jump can start. */
    static void land() throws Exception {
        waitUntil("the runner lands", () -> !game.player.jumping && game.player.stoneIndex >= 0);
    }

    /** Puts the game back on the main menu with a new game's lives and score. */
    static void home() throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                // Set on the event thread so that no frame sees half of the reset.
                ForestGame.screenState = 2;
                game.selection = 1;
                game.livesLeft = 3;
                game.score = 0;
                game.bonusScore = 0;
            }
        });
    }

    /** From the main menu: Run, Skip the intro, Skip the map, and the count-down into play. */
    static void play() throws Exception {
        key(Canvas.FIRE);
        // 17 is the intro and 18 the map; each -7 skips one, then the count-down leads into play,
        // 1.
        waitFor(17);
        press(-7);
        waitFor(18);
        press(-7);
        waitFor(1);
    }

    /** Presses and releases the key the device maps to a game action (Canvas.UP, DOWN, FIRE). */
    static void key(int action) throws Exception {
        press(game.getKeyCode(action));
    }

    static void press(int keyCode) throws Exception {
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        // Settling makes the game handle both events before the caller checks their effect.
        settle();
    }

    static void tap(int x, int y) throws Exception {
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        settle();
    }

    /** Runs the task on the host's event thread, between two frames, and waits for it. */
    static void onEventThread(final Runnable task) throws Exception {
        // An array, so the anonymous class can set the flag; it is also the lock for the wait.
        final boolean[] done = new boolean[1];
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
            public void run() {
                task.run();
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            long end = System.currentTimeMillis() + 10000;
            // The loop covers a task that ends before the wait begins and wakeups that come early;
            // the wait gives up after 10 seconds.
            while (!done[0] && System.currentTimeMillis() < end) {
                done.wait(100);
            }
        }
        if (!done[0]) {
            fail("the event thread did not run the task");
        }
    }

    /** Waits until every event posted so far has been handled. */
    static void settle() throws Exception {
        // The empty task relies on callSerially running only after the events posted before it.
        onEventThread(new Runnable() {
            public void run() {
            }
        });
    }

    static void waitFor(int screenState) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Polls every 20 ms for up to 20 seconds.
        while (ForestGame.screenState != screenState) {
            if (System.currentTimeMillis() > end) {
                fail("screen " + screenState + " not reached, still on " + ForestGame.screenState);
            }
            Thread.sleep(20);
        }
        // The state may be set partway through handling an event, so the rest of that handling is
        // awaited.
        settle();
    }

    interface Check {
        boolean holds() throws Exception;
    }

    static void waitUntil(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                fail(what);
            }
            Thread.sleep(20);
        }
    }

    /** Reads a private member of the game. */
    static Object field(String name) throws Exception {
        java.lang.reflect.Field field = ForestGame.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(game);
    }

    /** Reads a record of the store "Score"; the store stays open, as the game keeps it (the host closes it at once). */
    static int storedScore(int record) throws Exception {
        RecordStore store = RecordStore.openRecordStore("Score", false);
        // Each record starts with the score as a four-byte big-endian int.
        return new DataInputStream(new ByteArrayInputStream(store.getRecord(record))).readInt();
    }
}
