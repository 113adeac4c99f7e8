/*
 * Runs a MIDP full-screen canvas game. It loads images and MIDI players, keeps a five-entry
 * high-score table in a record store, and drives every screen through the shared static
 * screenState integer. paint dispatches on screenState to draw the logo, menus, options, help,
 * pause, score, about, intro-run, map and top-five screens, and hands states 1 and 19 to the
 * ForestCanvas play field. At its end, paint requests another repaint and sleeps 50 ms, so drawing
 * keeps itself going. Key and pointer callbacks dispatch on the same state, change selection and
 * screenState, and call resetState on the play field before a run. Game-object positions are
 * fractions of a fixed 320x480 layout.
 */
package Forest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Serves both as the canvas the MIDlet shows and as a Runnable. Most fields are package-visible,
 * and the ForestCanvas built in the constructor receives this instance, so game state lives in
 * these fields rather than in the play field.
 */
public final class ForestGame extends Canvas implements Runnable {
    private MIDlet midlet;
    private boolean soundOn;
    /**
     * Static, so it is shared by every instance. The values handled here are: 0 logo, 1 and 19
     * play field, 2 main menu, 4 options, 5 help, 12 pause, 13 score screen, 14 about, 17 intro
     * run, 18 map and 20 top-five table. Any other value paints only the white fill.
     */
    static  int screenState;
    /**
     * Logical layout size. Menu coordinates and the normalised positions of game objects are
     * computed against these two values, never against getWidth or getHeight, so a real screen of
     * another size still lays out as 320x480.
     */
    float screenWidth = 320.0F;
    float screenHeight = 480.0F;
     int sparkTick = 50;
    /**
     * Counts paints of the logo screen. It is only incremented, so the logo shows once per
     * instance.
     */
    private int frameCounter = 0;
     /**
      * Highlighted item on the current screen, with 0 meaning none. Touch handlers set it on press
      * and act on it at release. Key handlers step it with UP and DOWN, and each screen gives the
      * numbers its own meaning.
      */
     int selection;
     int bannerTimer = 0;
     int gapCount = 0;
     int score = 0;
     /**
      * Starting physics values only. resetGame overwrites them with scroll 0.05, gravity 0.01 and
      * jump speed -0.07; the jump speed is negative because screen y grows downward.
      */
     float scrollSpeed = 0.07F;
     float gravity = 0.001F;
     float jumpVelocity = 0.08F;
     boolean running = false;
    private ScoreStore scoreStore;
    private ForestCanvas playField;
    private Image digitFont;
    private Image topFiveImage;
    private Image bestScoreImage;
    private Image scoreBoardImage;
    Image stoneBaseImage;
    private Image splashImage;
    private Image continueImage;
    private Image exitImage;
    private Image helpSelImage;
    private Image homeImage;
    private Image soundOffImage;
    private Image optionsImage;
    private Image exitTitleImage;
    private Image aboutTitleImage;
    private Image runTitleImage;
    private Image optionsTitleImage;
    Image runButtonImage;
    private Image uiBackground;
    private Image helpImage;
    private Image logoImage;
    private Image soundOnImage;
    private Image scoreImage;
    private Image scoreDrawImage;
    private Image homeTitleImage;
    private Image continueTitleImage;
    Image birdStartImage;
    Image[][] boxImages;
    private Image helpTitleImage;
    private Image pauseTitleImage;
    Image[] pauseImages;
    Image[] farHills;
    Image[] nearHills;
    Image[] runnerFrames;
    Image[] stoneImages;
    Image[] birdFrames;
    Image[] brickFrames;
    Image[] heliFrames;
    Image[] coinFrames;
    Image[] countImages;
    Image[] buttonImages;
    Image[] policeFrames;
    Image[] police01Frames;
    Image[] bubbleFrames;
    Image[] bannerFrames;
    private Image[] soundIcons;
    Image[] blastFrames;
     /**
      * Normalised positions: x and y are fractions of screenWidth and screenHeight, multiplied out
      * only when drawing.
      */
     Motion[] stones;
     Motion[] farLayer;
     Motion[] nearLayer;
    private Image aboutSelImage;
    private Image aboutImage;
    Image jumpImage;
    private Image skipImage;
     Sprite player;
     Bounds[] birds;
     Bounds[] sparks;
     Bounds[] debris;
     Bounds helicopter;
     Bounds heliPolice;
     Bounds box;
     Bounds police;
     /**
      * Stays null until loadImages fills ten Position objects.
      */
     Position[] coins = null;
    Random random = new Random();
    /**
     * Indexed by sound number; the mapping is set in the constructor and used by playSound,
     * loopBackgroundMusic and stopAllSounds.
     */
    private Player[] players;
     int bonusScore = 0;
     int blastTick = 0;
     int blastFrame = 0;
     boolean exploding = false;
    private Image mapImage;
    Image crossImage;
    Image lifeImage;
    private Image gameOverText;
     /**
      * Restored to 3 by resetGame when it reaches 0 or below, and by the paths that return to the
      * main menu.
      */
     int livesLeft = 3;
     int coinCount = 0;
    /**
     * In-memory copy of the five stored scores, which saveHighScores keeps sorted in descending
     * order.
     */
    private int[] highScores = new int[5];
    /**
     * Index in highScores that saveHighScores compares a finished run's total against.
     */
    private int highScoreSlot;

    /**
     * Resolves the name against the JAR root by prefixing "/". On any exception it prints the
     * exception and returns null instead of throwing, so the caller gets null for a missing
     * resource.
     */
    private static Image loadImage(String s) {
        try {
            return Image.createImage(new StringBuffer("/").append(s).toString());
        } catch (Exception ex) {
            System.out.println(new StringBuffer("Image").append(ex).toString());
            return null;
        }
    }

    /**
     * Splits one horizontal strip into ten equal cells. For example, a 300-px strip gives 30-px
     * frames at x = 0, 30, ..., 270, each the full strip height.
     */
    private void loadCoinFrames() {
        coinFrames = new Image[10];
        Image coinStrip = loadImage("coin1.png");
        for (int i = 0; i < coinFrames.length; i++) {
            coinFrames[i] = Image.createImage(coinStrip, i * coinStrip.getWidth() / 10, 0, coinStrip.getWidth() / 10, coinStrip.getHeight(), 0);
        }
    }

    /**
     * Sets up state in a fixed order: scores first, then the play field and images, then the sound
     * players.
     */
    public ForestGame(MIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        screenWidth = 320.0F;
        screenHeight = 480.0F;
        // Reads the stored scores before any image exists, so a failed image load leaves the score
        // table intact.
        loadHighScores();
        soundOn = true;
        try {
            // The play field must exist before loadImages, because loadImages ends in resetGame,
            // which writes playField flags. An exception anywhere in this block is swallowed, and
            // any image after the failing one stays null.
            playField = new ForestCanvas(this);
            loadImages();
        } catch (Exception ex) {
        }
        try {
            // Slots by resource: 0 background, 1 button, 2 coin, 3 game over, 4 helicopter, 5 high
            // score, 6 jump and 7 blast. The first creation that throws ends this block, so slots
            // after it remain null.
            players = new Player[8];
            players[0] = Manager.createPlayer(getClass().getResourceAsStream("/background.mid"), "audio/midi");
            players[2] = Manager.createPlayer(getClass().getResourceAsStream("/Coin.mid"), "audio/midi");
            players[3] = Manager.createPlayer(getClass().getResourceAsStream("/gameover.mid"), "audio/midi");
            players[4] = Manager.createPlayer(getClass().getResourceAsStream("/helicoptor.mid"), "audio/midi");
            players[5] = Manager.createPlayer(getClass().getResourceAsStream("/highscore.mid"), "audio/midi");
            players[6] = Manager.createPlayer(getClass().getResourceAsStream("/Jump.mid"), "audio/midi");
            players[1] = Manager.createPlayer(getClass().getResourceAsStream("/Button.mid"), "audio/midi");
            players[7] = Manager.createPlayer(getClass().getResourceAsStream("/blast.mid"), "audio/midi");
        } catch (Exception ex) {
            System.out.println(new StringBuffer("error  =  ").append(ex).toString());
        }
    }

    /**
     * Opens the score store, seeds it on first use, then copies scores 1 to 5 into highScores.
     */
    private void loadHighScores() {
        this.scoreStore = new ScoreStore();
        // A last value of 0 is taken as an empty store. A "1" marker record is saved, then six
        // zero ints are added as separate records so that the later setRecord calls have existing
        // ids to overwrite.
        if (this.scoreStore.readLastValue() == 0) {
            this.scoreStore.saveRecord("1");
            int[] initial = new int[6];
            for (int i = 0; i < 6; i++) {
                initial[i] = 0;
            }
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                // Each int is written, flushed and copied out as its own 4-byte record. The buffer
                // is then reset, so the next record holds only its own value.
                for (int i = 0; i < initial.length; i++) {
                    out.writeInt(initial[i]);
                    out.flush();
                    byte[] record = bytes.toByteArray();
                    scoreStore.scoreStore.addRecord(record, 0, record.length);
                    bytes.reset();
                }
                bytes.close();
                out.close();
            } catch (Exception ex) {
            }
        }
        highScores = new int[5];
        for (int i = 0; i < highScores.length; i++) {
            // Arguments run from 1 to 5, matching the setRecord(j + 1, ...) ids that
            // saveHighScores writes.
            highScores[i] = this.scoreStore.readScore(i + 1);
            System.out.println(new StringBuffer("            mHighScore[i]     ").append(highScores[i]).toString());
            // The slot ends up as whatever the last pass sets. At i = 4, both branches assign 4;
            // for example, scores {9, 0, 0, 0, 0} end with highScoreSlot 4.
            if (highScores[i] != 0) {
                highScoreSlot = 4;
            } else {
                highScoreSlot = i;
            }
        }
    }

    /**
     * Loads every image and slices the sprite strips, then allocates the reusable object pools and
     * layers. It finishes with resetGame, which needs all of these in place.
     */
    private void loadImages() throws IOException {
        stoneBaseImage = loadImage("stone_base.png");
        scoreBoardImage = loadImage("scoreds.png");
        this.bestScoreImage = loadImage("bestscore.png");
        topFiveImage = loadImage("topfive.png");
        exitTitleImage = loadImage("exitde.png");
        aboutTitleImage = loadImage("aboutde.png");
        runTitleImage = loadImage("runde.png");
        optionsTitleImage = loadImage("optionsde.png");
        helpTitleImage = loadImage("helpde.png");
        soundOnImage = loadImage("soundon.png");
        scoreImage = loadImage("score.png");
        scoreDrawImage = loadImage("scoredraw.png");
        pauseTitleImage = loadImage("game-pouse.png");
        continueTitleImage = loadImage("contde.png");
        homeTitleImage = loadImage("homede.png");
        // Loaded through Image.createImage directly rather than loadImage, so a missing font strip
        // throws IOException out of loadImages. The constructor's catch then skips every later
        // step, including resetGame.
        digitFont = Image.createImage("/font_strip.png");
        buttonImages = new Image[2];
        buttonImages[0] = loadImage("backde.png");
        buttonImages[1] = loadImage("back.png");
        continueImage = loadImage("continue.png");
        exitImage = loadImage("exit.png");
        helpSelImage = loadImage("help.png");
        homeImage = loadImage("home.png");
        soundOffImage = loadImage("soundoff.png");
        optionsImage = loadImage("options.png");
        runButtonImage = loadImage("run.png");
        pauseImages = new Image[2];
        pauseImages[0] = loadImage("pause0.png");
        pauseImages[1] = loadImage("pause1.png");
        bannerFrames = new Image[2];
        bannerFrames[0] = loadImage("newscore0.png");
        bannerFrames[1] = loadImage("newscore1.png");
        soundIcons = new Image[2];
        soundIcons[0] = loadImage("soundonse.png");
        soundIcons[1] = loadImage("soundoffse.png");
        farHills = new Image[2];
        farHills[0] = loadImage("l1.png");
        farHills[1] = loadImage("l2.png");
        nearHills = new Image[3];
        nearHills[0] = loadImage("q1.png");
        nearHills[1] = loadImage("q2.png");
        nearHills[2] = loadImage("q3.png");
        brickFrames = new Image[5];
        brickFrames[0] = loadImage("brick1.png");
        brickFrames[1] = loadImage("brick2.png");
        brickFrames[2] = loadImage("brick3.png");
        brickFrames[3] = loadImage("brick4.png");
        brickFrames[4] = loadImage("brickwall.png");
        aboutSelImage = loadImage("aboutsel.png");
        jumpImage = loadImage("ch_jump.png");
        skipImage = loadImage("skip.png");
        heliFrames = new Image[2];
        Image heliStrip = loadImage("heli.png");
        // Cuts the helicopter strip into left and right halves; for a 200-px strip, frames start
        // at 0 and 100.
        heliFrames[0] = Image.createImage(heliStrip, 0, 0, heliStrip.getWidth() / 2, heliStrip.getHeight(), 0);
        heliFrames[1] = Image.createImage(heliStrip, heliStrip.getWidth() / 2, 0, heliStrip.getWidth() / 2, heliStrip.getHeight(), 0);
        policeFrames = new Image[3];
        Image policeStrip = loadImage("police.png");
        // Three equal cells; a 180-px strip gives 60-px frames at x = 0, 60 and 120.
        policeFrames[0] = Image.createImage(policeStrip, 0 * policeStrip.getWidth() / 3, 0, policeStrip.getWidth() / 3, policeStrip.getHeight(), 0);
        policeFrames[1] = Image.createImage(policeStrip, 1 * policeStrip.getWidth() / 3, 0, policeStrip.getWidth() / 3, policeStrip.getHeight(), 0);
        policeFrames[2] = Image.createImage(policeStrip, 2 * policeStrip.getWidth() / 3, 0, policeStrip.getWidth() / 3, policeStrip.getHeight(), 0);
        police01Frames = new Image[3];
        Image police01Strip = loadImage("police01.png");
        police01Frames[0] = Image.createImage(police01Strip, 0 * police01Strip.getWidth() / 3, 0, police01Strip.getWidth() / 3, police01Strip.getHeight(), 0);
        police01Frames[1] = Image.createImage(police01Strip, 1 * police01Strip.getWidth() / 3, 0, police01Strip.getWidth() / 3, police01Strip.getHeight(), 0);
        police01Frames[2] = Image.createImage(police01Strip, 2 * police01Strip.getWidth() / 3, 0, police01Strip.getWidth() / 3, police01Strip.getHeight(), 0);
        // The inner bound boxImages.length / 2 is 4 / 2 = 2, so both columns are filled, with
        // names box00.png through box31.png.
        boxImages = new Image[4][2];
        for (int i = 0; i < boxImages.length; i++) {
            for (int j = 0; j < boxImages.length / 2; j++) {
                boxImages[i][j] = loadImage(new StringBuffer("box").append(i).append(j).append(".png").toString());
            }
        }
        bubbleFrames = new Image[5];
        for (int i = 0; i < bubbleFrames.length; i++) {
            bubbleFrames[i] = loadImage(new StringBuffer("g").append(i).append(".png").toString());
        }
        splashImage = loadImage("splash.jpg");
        uiBackground = loadImage("uibg.jpg");
        logoImage = loadImage("logo.jpg");
        helicopter = new Bounds();
        heliPolice = new Bounds();
        police = new Bounds();
        countImages = new Image[3];
        for (int i = 0; i < countImages.length; i++) {
            countImages[i] = loadImage(new StringBuffer("count").append(i).append(".png").toString());
        }
        // Pools are allocated once here. resetGame moves each object to its parked off-screen
        // position rather than replacing it.
        birds = new Bounds[20];
        for (int i = 0; i < birds.length; i++) {
            birds[i] = new Bounds();
        }
        sparks = new Bounds[100];
        for (int i = 0; i < sparks.length; i++) {
            sparks[i] = new Bounds();
        }
        box = new Bounds();
        debris = new Bounds[30];
        for (int i = 0; i < debris.length; i++) {
            debris[i] = new Bounds();
        }
        // Both layers have length 6, so the single loop bounded by nearLayer.length fills farLayer
        // as well.
        farLayer = new Motion[6];
        nearLayer = new Motion[6];
        for (int i = 0; i < nearLayer.length; i++) {
            farLayer[i] = new Motion();
            nearLayer[i] = new Motion();
        }
        stoneImages = new Image[12];
        for (int i = 0; i < stoneImages.length; i++) {
            // Names are 1-based, stone1.png to stone12.png, while the array is 0-based.
            stoneImages[i] = loadImage(new StringBuffer("stone").append(i + 1).append(".png").toString());
        }
        player = new Sprite();
        stones = new Motion[8];
        for (int i = 0; i < stones.length; i++) {
            stones[i] = new Motion();
        }
        coins = new Position[10];
        for (int i = 0; i < coins.length; i++) {
            coins[i] = new Position();
        }
        skipImage = loadImage("skip.png");
        mapImage = loadImage("map.jpg");
        lifeImage = loadImage("lifeon.png");
        crossImage = loadImage("lifex.png");
        gameOverText = loadImage("gameovertext.png");
        loadCharacterFrames();
        loadBirdFrames();
        loadCoinFrames();
        blastFrames = new Image[13];
        Image blastStrip = loadImage("blast.png");
        // Thirteen equal cells. The cell offset is computed as i * width / 13, so rounding is
        // applied once per frame rather than accumulated.
        blastFrames[0] = Image.createImage(blastStrip, 0 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        blastFrames[1] = Image.createImage(blastStrip, 1 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        blastFrames[2] = Image.createImage(blastStrip, 2 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        blastFrames[3] = Image.createImage(blastStrip, 3 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        blastFrames[4] = Image.createImage(blastStrip, 4 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        blastFrames[5] = Image.createImage(blastStrip, 5 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        blastFrames[6] = Image.createImage(blastStrip, 6 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        blastFrames[7] = Image.createImage(blastStrip, 7 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        blastFrames[8] = Image.createImage(blastStrip, 8 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        blastFrames[9] = Image.createImage(blastStrip, 9 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        blastFrames[10] = Image.createImage(blastStrip, 10 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        blastFrames[11] = Image.createImage(blastStrip, 11 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        blastFrames[12] = Image.createImage(blastStrip, 12 * blastStrip.getWidth() / 13, 0, blastStrip.getWidth() / 13, blastStrip.getHeight(), 0);
        // Must stay last: it reads stoneImages, farHills and nearHills, and touches every pool
        // allocated above.
        resetGame();
    }

    /**
     * Puts every object at its starting place for a run, and restores score, bonus and lives only
     * when no lives remain. It reads image sizes, so images must be loaded first.
     */
    final void resetGame() {
        playField.slowedDown = false;
        exploding = false;
        gapCount = 0;
        blastTick = 0;
        blastFrame = 0;
        bannerTimer = 50;
        coinCount = 0;
        playField.helicopterActive = false;
        running = true;
        playField.firstGapMade = false;
        for (int i = 0; i < stones.length; i++) {
            // Eight stones over twelve images, so stone i takes image i: 0 to 7.
            stones[i].image = i % stoneImages.length;
            // Places stones edge to edge using each stone's own width. For example, 64-px stones
            // at screenWidth 320 are 0.2 wide, so stone 3 starts at x 0.6.
            float offset = i * (stoneImages[stones[i].image].getWidth() / screenWidth);
            // Sets the stone centre half its height above the bottom edge; an 80-px stone gives
            // (480 - 40) / 480 ≈ 0.917.
            stones[i].setMotion(offset, (screenHeight - stoneImages[stones[i].image].getHeight() / 2) / screenHeight, stones[i].image);
        }
        for (int i = 0; i < nearLayer.length; i++) {
            // random.nextInt() % 2 is -1, 0 or 1, and Math.abs folds this into image 0 or 1. Both
            // layers start 0.07 left so the first tile begins off the left edge.
            farLayer[i].setMotion(i * (farHills[0].getWidth() / screenWidth) - 0.07F, 0.3F, Math.abs(random.nextInt() % 2));
            nearLayer[i].setMotion(i * (nearHills[0].getWidth() / screenWidth) - 0.07F, 0.25F, i % 3);
        }
        for (int i = 0; i < birds.length; i++) {
            // Parked at -100,-100 with zero size, far outside the 0..1 visible range.
            birds[i].setBounds(-100.0F, -100.0F, 0.0F, 0.0F, i, 0);
        }
        for (int i = 0; i < sparks.length; i++) {
            sparks[i].setBounds(-100.0F, -100.0F, 0.0F, 0.0F, 0, 0);
        }
        // An x of -2.0 is two screen widths to the left, so these objects stay hidden until the
        // play field moves them.
        helicopter.setBounds(-2.0F, 0.1F, 0.1F, 0.0F, 0, 0);
        heliPolice.setBounds(-2.0F, -2.0F, 0.0F, 0.01F, 0, 0);
        police.setBounds(-2.0F, -2.0F, 0.0F, 0.01F, 0, 0);
        for (int i = 0; i < coins.length; i++) {
            coins[i].setPosition(-2.0F, -2.0F);
        }
        box.setBounds(-2.0F, 0.5F, 0.01F, 0.0F, 0, 50);
        for (int i = 0; i < debris.length; i++) {
            debris[i].setBounds(-2.0F, -2.0F, 0.0F, 0.01F, 0, 0);
        }
        System.out.println("reset phantom");
        // Player starts at 10% of the width and 80% of the height.
        player.setPosition(0.1F, 0.8F, 0.0F);
        scrollSpeed = 0.05F;
        // Score carries over between lives. Only when a run starts with 0 or fewer lives are
        // score, bonus and lives reset, for example after the last life was lost.
        if (livesLeft <= 0) {
            score = 0;
            bonusScore = 0;
            livesLeft = 3;
        }
        // Set after the lives check so every run, first or not, uses these physics values.
        jumpVelocity = -0.07F;
        gravity = 0.01F;
    }

    /**
     * Release is event code 2 for every handler. States without a case, such as 19, ignore
     * releases here.
     */
    public final void pointerReleased(int x, int y) {
        switch (screenState) {
            case 1:
                playField.onPointer(2, x, y);
                return;
            case 2:
                handleMainMenuTouch(2, x, y);
                return;
            case 4:
                handleOptionsTouch(2, x, y);
                return;
            case 5:
                handleHelpScreenTouch(2, x, y);
                return;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 15:
            case 16:
            case 19:
            default:
                break;
            case 12:
                handlePauseTouch(2, x, y);
                return;
            case 13:
                handleGameOverTouch(2, x, y);
                return;
            case 14:
                handleAboutTouch(2, x, y);
                return;
            case 17:
                handleIntroTouch(2, x, y);
                return;
            case 18:
                handleMapTouch(2, x, y);
                break;
            case 20:
                handleHighScoreTouch(2, x, y);
                return;
        }
    }

    /**
     * Drag is event code 1. Intro, map and top-five screens are not forwarded drags, and most menu
     * handlers act only on codes 0 and 2.
     */
    protected final void pointerDragged(int x, int y) {
        switch (screenState) {
            case 1:
                playField.onPointer(1, x, y);
                return;
            case 2:
                handleMainMenuTouch(1, x, y);
                return;
            case 4:
                handleOptionsTouch(1, x, y);
                return;
            case 5:
                handleHelpScreenTouch(1, x, y);
                return;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            default:
                break;
            case 12:
                handlePauseTouch(1, x, y);
                return;
            case 13:
                handleGameOverTouch(1, x, y);
                return;
            case 14:
                handleAboutTouch(1, x, y);
                break;
        }
    }

    /**
     * Press is event code 0. After dispatch, the button sound plays whenever selection is
     * non-zero, which for menu handlers means the press landed on a button.
     */
    public final void pointerPressed(int x, int y) {
        switch (screenState) {
            case 1:
                playField.onPointer(0, x, y);
                break;
            case 2:
                handleMainMenuTouch(0, x, y);
                break;
            case 4:
                handleOptionsTouch(0, x, y);
                break;
            case 5:
                handleHelpScreenTouch(0, x, y);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 15:
            case 16:
            case 19:
            default:
                break;
            case 12:
                handlePauseTouch(0, x, y);
                break;
            case 13:
                handleGameOverTouch(0, x, y);
                break;
            case 14:
                handleAboutTouch(0, x, y);
                break;
            case 17:
                handleIntroTouch(0, x, y);
                break;
            case 18:
                handleMapTouch(0, x, y);
                break;
            case 20:
                handleHighScoreTouch(0, x, y);
                break;
        }
        if (selection != 0) {
            playSound(1);
        }
    }

    /**
     * The hit box is centred on the skip image's top-left drawing point, with half width equal to
     * the full image width. For an 80x40 image it accepts x 155..325 and y 415..465, while the
     * image covers x 240..320 and y 440..480.
     */
    private boolean handleIntroTouch(int event, int x, int y) {
        if (event == 0) {
            selection = 0;
            if (isTouchInside((int) screenWidth - skipImage.getWidth(), (int) screenHeight - skipImage.getHeight(), skipImage.getWidth(), skipImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 1;
            }
        }
        // A release moves to the map only if the press selected skip; the release position is not
        // checked again.
        if (event == 2) {
            switch (selection) {
                case 1:
                    screenState = 18;
                    selection = 0;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Uses the same skip hit box as the intro. A release after a selecting press resets the play
     * field and starts play in state 19.
     */
    private boolean handleMapTouch(int event, int x, int y) {
        if (event == 0) {
            selection = 0;
            if (isTouchInside((int) screenWidth - skipImage.getWidth(), (int) screenHeight - skipImage.getHeight(), skipImage.getWidth(), skipImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 1;
            }
        }
        if (event == 2) {
            switch (selection) {
                case 1:
                    playField.resetState();
                    screenState = 19;
                    selection = 0;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Key releases are ignored; all key handling happens in keyPressed.
     */
    protected final void keyReleased(int keyCode) {
    }

    /**
     * Does not check the event code, so a press, drag or release each recompute selection from the
     * finger position. A release over the back button returns to the main menu with the first item
     * highlighted.
     */
    private boolean handleAboutTouch(int event, int x, int y) {
        selection = 0;
        if (isTouchInside((int) screenWidth - buttonImages[0].getWidth() / 2, 460.0F, buttonImages[0].getWidth() / 2, buttonImages[0].getHeight() / 2, x, y, 5.0F)) {
            selection = 1;
        }
        if (event == 2) {
            switch (selection) {
                case 1:
                    screenState = 2;
                    selection = 1;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Dispatches on screenState. Every key in every state then plays the button sound at the end,
     * including the key that started a jump.
     */
    protected final void keyPressed(int keyCode) {
        switch (screenState) {
            case 1: {
                // The game action is taken from the play field's key mapping, not this canvas's.
                if (playField.getGameAction(keyCode) == FIRE) {
                    // A ground jump needs the player not to be jumping and to be over a stone,
                    // meaning stoneIndex is 0 or more.
                    if (!player.jumping && player.stoneIndex >= 0) {
                        for (int j = 0; j < stones.length; j++) {
                            // Snaps every stone so its centre sits half its height above the
                            // bottom: y = 1 - h / H / 2, which is about 0.917 for an 80-px stone.
                            stones[j].y = 1.0F - stoneImages[stones[j].image].getHeight() / screenHeight / 2.0F;
                        }
                        for (int j = 0; j < stones.length; j++) {
                            // Scrolls the stones one extra step inside the key handler, then tests
                            // each against the player's circle-like extent.
                            stones[j].x = stones[j].x - scrollSpeed;
                            // On overlap, the player's third position value and vertical speed are
                            // zeroed and jumping is cleared. The jump below is applied afterwards
                            // in every case.
                            if (ForestCanvas.overlaps(stones[j].x, stones[j].y, stoneImages[stones[j].image].getWidth() / screenWidth / 2.0F, stoneImages[stones[j].image].getHeight() / screenHeight / 2.0F, player.x, player.y, runnerFrames[0].getHeight() / screenHeight / 2.0F)) {
                                player.setPosition(player.x, player.y, 0.0F);
                                player.speedY = 0.0F;
                                player.jumping = false;
                            }
                        }
                        // Starts the jump: upward speed from jumpVelocity and an immediate lift of
                        // 0.08, which is 38.4 px at 480 high. The camera lift is cleared and the
                        // play field is flagged with resetPending.
                        player.jumping = true;
                        player.speedY = jumpVelocity;
                        player.y = player.y - 0.08F;
                        playField.cameraLift = 0.0F;
                        playField.resetPending = true;
                        playSound(6);
                    } else if (player.jumping && !player.doubleJumped && player.stoneIndex > -1) {
                        player.doubleJumped = true;
                        player.speedY = jumpVelocity;
                        // Speed is restored to jumpVelocity while y moves down by 0.08.
                        player.y = player.y + 0.08F;
                        playSound(6);
                        playField.cameraLift = 0.0F;
                    }
                    selection = 0;
                }
                // The raw key code -7 opens the pause screen with its first item, the sound
                // toggle, highlighted.
                if (keyCode == -7) {
                    screenState = 12;
                    selection = 1;
                }
                break;
            }
            // Main menu: UP and DOWN wrap over items 1 to 4. FIRE on 1 resets the play field and
            // starts the intro run, 2 opens about, 3 opens options, and 4 ends the MIDlet.
            case 2: {
                int keyCode1 = keyCode;
                ForestGame game = this;
                switch (getGameAction(keyCode1)) {
                    case UP:
                        if (game.selection > 1) {
                            game.selection--;
                        } else {
                            game.selection = 4;
                        }
                        break;
                    case DOWN:
                        if (game.selection != 4) {
                            game.selection++;
                        } else {
                            game.selection = 1;
                        }
                        break;
                    case FIRE:
                        switch (game.selection) {
                            case 1:
                                game.playField.resetState();
                                screenState = 17;
                                break;
                            case 2:
                                screenState = 14;
                                break;
                            case 3:
                                screenState = 4;
                                game.selection = 1;
                                break;
                            case 4:
                                game.midlet.notifyDestroyed();
                                break;
                        }
                        break;
                }
                break;
            }
            case 3:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 15:
            case 16:
            case 19:
            default:
                break;
            // Options: keys wrap over items 1 to 3, namely help, sound and top five. Item 4 is
            // reachable only by touch. After FIRE, selection is cleared to 0.
            case 4: {
                int keyCode1 = keyCode;
                ForestGame game = this;
                switch (getGameAction(keyCode1)) {
                    case UP:
                        if (game.selection > 1) {
                            game.selection--;
                        } else {
                            game.selection = 3;
                        }
                        break;
                    case DOWN:
                        if (game.selection != 3) {
                            game.selection++;
                        } else {
                            game.selection = 1;
                        }
                        break;
                    case FIRE:
                        switch (game.selection) {
                            case 1:
                                screenState = 5;
                                break;
                            case 2:
                                if (game.soundOn) {
                                    game.soundOn = false;
                                } else {
                                    game.soundOn = true;
                                }
                                break;
                            case 3:
                                screenState = 20;
                                break;
                            case 4:
                                screenState = 2;
                                break;
                        }
                        game.selection = 0;
                        break;
                }
                if (keyCode1 == -7) {
                    screenState = 2;
                    game.selection = 1;
                }
                break;
            }
            // Help: FIRE or the raw key -7 returns to options; only -7 also highlights its first
            // item.
            case 5: {
                int keyCode1 = keyCode;
                ForestGame game = this;
                switch (getGameAction(keyCode1)) {
                    case FIRE:
                        screenState = 4;
                        break;
                }
                if (keyCode1 == -7) {
                    screenState = 4;
                    game.selection = 1;
                }
                break;
            }
            // Pause: item 1 toggles sound, 2 resumes in state 19, and 3 goes home with lives back
            // at 3 and score 0. Selection stays as it was after FIRE.
            case 12: {
                int keyCode1 = keyCode;
                ForestGame game = this;
                switch (getGameAction(keyCode1)) {
                    case UP:
                        if (game.selection > 1) {
                            game.selection--;
                        } else {
                            game.selection = 3;
                        }
                        break;
                    case DOWN:
                        if (game.selection != 3) {
                            game.selection++;
                        } else {
                            game.selection = 1;
                        }
                        break;
                    case FIRE:
                        switch (game.selection) {
                            case 1:
                                game.soundOn = !game.soundOn;
                                break;
                            case 2:
                                screenState = 19;
                                break;
                            case 3:
                                screenState = 2;
                                game.selection = 1;
                                game.livesLeft = 3;
                                game.score = 0;
                                break;
                        }
                        break;
                }
                if (keyCode1 == -7) {
                    screenState = 2;
                    game.selection = 1;
                }
                break;
            }
            // Score screen: UP and DOWN both select item 1. FIRE on it resets the play field,
            // starts sound slot 0 and resumes in state 19, keeping lives and score as they are.
            case 13: {
                int keyCode1 = keyCode;
                ForestGame game = this;
                switch (getGameAction(keyCode1)) {
                    case UP:
                        game.selection = 1;
                        break;
                    case DOWN:
                        game.selection = 1;
                        break;
                    case FIRE:
                        switch (game.selection) {
                            case 1: {
                                game.playField.resetState();
                                game.playSound(0);
                                screenState = 19;
                                break;
                            }
                            default:
                                break;
                        }
                        game.selection = 0;
                        break;
                }
                if (keyCode1 == -7) {
                    screenState = 2;
                    game.livesLeft = 3;
                    game.score = 0;
                    game.selection = 1;
                }
                break;
            }
            // About: FIRE returns to the menu with item 3 highlighted, while -7 returns with item
            // 1 highlighted.
            case 14: {
                int keyCode1 = keyCode;
                ForestGame game = this;
                switch (getGameAction(keyCode1)) {
                    case FIRE:
                        screenState = 2;
                        game.selection = 3;
                        break;
                }
                if (keyCode1 == -7) {
                    screenState = 2;
                    game.selection = 1;
                }
                break;
            }
            case 17: {
                int keyCode1 = keyCode;
                ForestGame game = this;
                if (keyCode1 == -7) {
                    screenState = 18;
                }
                break;
            }
            // Map: -7 resets the play field before play starts in state 19, the same as releasing
            // on skip.
            case 18: {
                int keyCode1 = keyCode;
                ForestGame game = this;
                if (keyCode1 == -7) {
                    screenState = 19;
                    game.playField.resetState();
                    game.selection = 0;
                }
                break;
            }
            // Top five: -7 returns to options with item 1 highlighted.
            case 20: {
                int keyCode1 = keyCode;
                ForestGame game = this;
                if (keyCode1 == -7) {
                    screenState = 4;
                    game.selection = 1;
                }
                break;
            }
        }
        playSound(1);
    }

    // Draws the value digit by digit from an 11-cell font strip.
    final void drawNumber(Graphics graphics, int value, int x, int y) {
        // Draws via the decimal string, one cell per character at a cell index of ch - '0'. For
        // value 305 with a 220-px strip, cells are 20 px and digits land at x, x + 20 and x + 40.
        String text = new StringBuffer().append(value).toString();
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            graphics.drawRegion(digitFont, (ch - '0') * digitFont.getWidth() / 11, 0, digitFont.getWidth() / 11, digitFont.getHeight(), 0, x + index * digitFont.getWidth() / 11, y, 0);
        }
    }

    /**
     * Draws the screen for the current state and then schedules the next frame itself, so the
     * display refreshes for as long as the canvas is shown.
     */
    public final void paint(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        // Clears to white every frame; screens that draw a full background image then cover it.
        graphics.fillRect(0, 0, getWidth(), getHeight());
        switch (screenState) {
            case 0:
                frameCounter++;
                // Anchor 3 is HCENTER|VCENTER, so the logo is centred on the 320x480 layout.
                graphics.drawImage(logoImage, (int) (screenWidth / 2.0F), (int) (screenHeight / 2.0F), 3);
                // The state switches on the 31st logo paint, about 31 times the 50 ms sleep below.
                if (frameCounter > 30) {
                    screenState = 2;
                    selection = 1;
                }
                break;
            case 1:
            case 19:
                // The play field draws both play states; only the input callbacks treat 1 and 19
                // differently.
                playField.paint(graphics);
                break;
            case 2: {
                Graphics gr = graphics;
                ForestGame game = this;
                // Anchor 20 is TOP|LEFT. Each row is first drawn in its plain image, and the
                // highlighted version for selection is drawn over the same spot. A centre x of
                // screenWidth - width/2 puts each image's right edge on the screen's right edge.
                gr.drawImage(game.splashImage, 0, 0, 20);
                gr.drawImage(game.exitTitleImage, (int) game.screenWidth - game.exitImage.getWidth() / 2, 450, 3);
                gr.drawImage(game.aboutTitleImage, (int) game.screenWidth - game.aboutSelImage.getWidth() / 2, 110, 3);
                gr.drawImage(game.runTitleImage, (int) game.screenWidth - game.runButtonImage.getWidth() / 2, 40, 3);
                gr.drawImage(game.optionsTitleImage, (int) game.screenWidth - game.optionsImage.getWidth() / 2, 180, 3);
                switch (game.selection) {
                    case 1:
                        gr.drawImage(game.runButtonImage, (int) game.screenWidth - game.runButtonImage.getWidth() / 2, 40, 3);
                        break;
                    case 2:
                        gr.drawImage(game.aboutSelImage, (int) game.screenWidth - game.aboutSelImage.getWidth() / 2, 110, 3);
                        break;
                    case 3:
                        gr.drawImage(game.optionsImage, (int) game.screenWidth - game.optionsImage.getWidth() / 2, 180, 3);
                        break;
                    case 4:
                        gr.drawImage(game.exitImage, (int) game.screenWidth - game.exitImage.getWidth() / 2, 450, 3);
                        break;
                }
                break;
            }
            case 3:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 15:
            case 16:
            default:
                break;
            case 4: {
                Graphics gr = graphics;
                ForestGame game = this;
                // Options rows are help at y 60, sound at 110 and top five at 160, plus the back
                // button at y 460. The sound row shows the on or off image according to soundOn.
                gr.drawImage(game.uiBackground, 0, 0, 20);
                gr.drawImage(game.helpTitleImage, (int) game.screenWidth - game.helpTitleImage.getWidth() / 2 - 120, 60, 3);
                gr.drawImage(game.scoreImage, (int) game.screenWidth - game.scoreImage.getWidth() / 2 - 75, 160, 3);
                gr.drawImage(game.buttonImages[0], (int) game.screenWidth - game.buttonImages[0].getWidth() / 2, 460, 3);
                if (game.soundOn) {
                    gr.drawImage(game.soundOnImage, (int) (game.screenWidth - game.soundOnImage.getWidth() / 2) - 75, 110, 3);
                } else {
                    gr.drawImage(game.soundOffImage, (int) (game.screenWidth - game.soundOffImage.getWidth() / 2) - 75, 110, 3);
                }
                switch (game.selection) {
                    case 1:
                        gr.drawImage(game.helpSelImage, (int) game.screenWidth - game.helpSelImage.getWidth() / 2 - 120, 60, 3);
                        break;
                    case 2:
                        if (game.soundOn) {
                            // The highlighted sound icon follows soundOn: index 0 when sound is
                            // on, 1 when off.
                            gr.drawImage(game.soundIcons[0], (int) (game.screenWidth - game.soundOnImage.getWidth() / 2) - 75, 110, 3);
                        } else {
                            gr.drawImage(game.soundIcons[1], (int) (game.screenWidth - game.soundOffImage.getWidth() / 2) - 75, 110, 3);
                        }
                        break;
                    case 3:
                        gr.drawImage(game.bestScoreImage, (int) game.screenWidth - game.bestScoreImage.getWidth() / 2 - 75, 160, 3);
                        break;
                    case 4:
                        gr.drawImage(game.buttonImages[1], (int) game.screenWidth - game.buttonImages[0].getWidth() / 2, 460, 3);
                        break;
                }
                break;
            }
            case 5: {
                // Help and about reload their image on every paint of their screen rather than
                // keeping it from loadImages.
                helpImage = loadImage("help.jpg");
                Graphics gr = graphics;
                ForestGame game = this;
                gr.drawImage(game.helpImage, 0, 0, 20);
                // selection % 2 picks the back image: 1 shows buttonImages[1] as highlighted, 0
                // shows buttonImages[0].
                gr.drawImage(game.buttonImages[game.selection % 2], (int) game.screenWidth - game.buttonImages[0].getWidth() / 2, 460, 3);
                break;
            }
            case 12: {
                Graphics gr = graphics;
                ForestGame game = this;
                // Called on every pause frame, so sound stays stopped while this screen is shown.
                game.stopAllSounds();
                gr.drawImage(game.uiBackground, 0, 0, 20);
                gr.drawImage(game.pauseTitleImage, (int) (game.screenWidth - game.pauseTitleImage.getWidth() / 2) - 137, 0, 20);
                gr.drawImage(game.continueTitleImage, (int) (game.screenWidth - game.continueTitleImage.getWidth() / 2) - 80, 135, 3);
                gr.drawImage(game.homeTitleImage, (int) (game.screenWidth - game.homeTitleImage.getWidth() / 2) - 110, 190, 3);
                if (game.soundOn) {
                    // The y of height/2 + 60 with a centre anchor puts the icon's top edge at y
                    // 60, the same point the pause touch box uses.
                    gr.drawImage(game.soundOnImage, (int) (game.screenWidth - game.soundOnImage.getWidth() / 2) - 80, game.soundOnImage.getHeight() / 2 + 60, 3);
                } else {
                    gr.drawImage(game.soundOffImage, (int) (game.screenWidth - game.soundOffImage.getWidth() / 2) - 80, game.soundOffImage.getHeight() / 2 + 60, 3);
                }
                switch (game.selection) {
                    case 1:
                        if (game.soundOn) {
                            gr.drawImage(game.soundIcons[0], (int) (game.screenWidth - game.soundIcons[0].getWidth() / 2) - 80, game.soundIcons[0].getHeight() / 2 + 60, 3);
                        } else {
                            gr.drawImage(game.soundIcons[1], (int) (game.screenWidth - game.soundIcons[1].getWidth() / 2) - 80, game.soundIcons[1].getHeight() / 2 + 60, 3);
                        }
                        break;
                    case 2:
                        gr.drawImage(game.continueImage, (int) (game.screenWidth - game.continueImage.getWidth() / 2) - 80, 135, 3);
                        break;
                    case 3:
                        gr.drawImage(game.homeImage, (int) (game.screenWidth - game.homeImage.getWidth() / 2) - 110, 190, 3);
                        break;
                }
                break;
            }
            case 13: {
                Graphics gr = graphics;
                ForestGame game = this;
                gr.drawImage(game.uiBackground, 0, 0, 20);
                // Score screen: score board and score panel, a run row at y 200 and back at y 460.
                // Item 1 highlights run and item 2 highlights back.
                gr.drawImage(game.scoreBoardImage, (int) game.screenWidth - game.scoreImage.getWidth() / 2 - 90, 110, 3);
                gr.drawImage(game.scoreDrawImage, (int) game.screenWidth - game.scoreDrawImage.getWidth() / 2 - 90, 155, 3);
                gr.drawImage(game.runTitleImage, (int) game.screenWidth - game.runButtonImage.getWidth() / 2 - 120, 200, 3);
                gr.drawImage(game.buttonImages[0], (int) game.screenWidth - game.buttonImages[0].getWidth() / 2, 460, 3);
                switch (game.selection) {
                    case 1:
                        gr.drawImage(game.runButtonImage, (int) game.screenWidth - game.runButtonImage.getWidth() / 2 - 120, 200, 3);
                        break;
                    case 2:
                        gr.drawImage(game.buttonImages[1], (int) game.screenWidth - game.buttonImages[0].getWidth() / 2, 460, 3);
                        break;
                }
                // Right-aligns the total near x 165. For total 1234 and a 220-px font strip, 4 *
                // (220 / 20) = 44, so drawing starts at 320 - 155 - 44 = 121.
                float textWidth = String.valueOf(game.score + game.bonusScore).length() * (game.digitFont.getWidth() / 20);
                game.drawNumber(gr, game.score + game.bonusScore, (int) (game.screenWidth - 155.0F - textWidth), 145);
                // The game-over text appears only once no lives remain.
                if (game.livesLeft == 0) {
                    gr.drawImage(game.gameOverText, (int) game.screenWidth - game.gameOverText.getWidth() / 2 - 80, (int) game.screenHeight / 2 - game.gameOverText.getHeight() - 150, 3);
                }
                break;
            }
            case 14: {
                aboutImage = loadImage("about.png");
                Graphics gr = graphics;
                ForestGame game = this;
                // Refills with the current colour, still white from the start of paint, before
                // drawing the background with anchor 0, which MIDP treats as TOP|LEFT.
                gr.fillRect(0, 0, game.getWidth(), game.getHeight());
                gr.drawImage(game.uiBackground, 0, 0, 0);
                gr.drawImage(game.buttonImages[0], (int) game.screenWidth - game.buttonImages[0].getWidth() / 2, 460, 3);
                gr.drawImage(game.aboutImage, (int) (game.screenWidth - game.aboutImage.getWidth() / 2) - 55, (int) game.screenHeight / 2 - 127, 3);
                switch (game.selection) {
                    case 1:
                        gr.drawImage(game.buttonImages[1], (int) game.screenWidth - game.buttonImages[0].getWidth() / 2, 460, 3);
                        break;
                }
                break;
            }
            case 17:
            case 18:
                paintIntro(graphics);
                break;
            case 20: {
                Graphics gr = graphics;
                ForestGame game = this;
                gr.drawImage(game.uiBackground, 0, 0, 20);
                gr.drawImage(game.buttonImages[0], (int) game.screenWidth - game.buttonImages[0].getWidth() / 2, 460, 3);
                gr.drawImage(game.topFiveImage, (int) game.screenWidth - game.topFiveImage.getWidth() / 2 - 90, 20, 3);
                // One offset, taken from the length of readScore(0), is shared by every row. Ranks
                // 1 to 5 go in the left column and scores 1 to 5 in the right, 32 px apart from y
                // 50 to 178.
                float textWidth = String.valueOf(game.scoreStore.readScore(0)).length() * (game.digitFont.getWidth() / 20);
                game.drawNumber(gr, 1, (int) (game.screenWidth / 2.0F - 20.0F - textWidth) - 20, 50);
                game.drawNumber(gr, 2, (int) (game.screenWidth / 2.0F - 20.0F - textWidth) - 20, 82);
                game.drawNumber(gr, 3, (int) (game.screenWidth / 2.0F - 20.0F - textWidth) - 20, 114);
                game.drawNumber(gr, 4, (int) (game.screenWidth / 2.0F - 20.0F - textWidth) - 20, 146);
                game.drawNumber(gr, 5, (int) (game.screenWidth / 2.0F - 20.0F - textWidth) - 20, 178);
                game.drawNumber(gr, game.scoreStore.readScore(1), (int) (game.screenWidth / 2.0F - 10.0F - textWidth) + 50, 50);
                game.drawNumber(gr, game.scoreStore.readScore(2), (int) (game.screenWidth / 2.0F - 10.0F - textWidth) + 50, 82);
                game.drawNumber(gr, game.scoreStore.readScore(3), (int) (game.screenWidth / 2.0F - 10.0F - textWidth) + 50, 114);
                game.drawNumber(gr, game.scoreStore.readScore(4), (int) (game.screenWidth / 2.0F - 10.0F - textWidth) + 50, 146);
                game.drawNumber(gr, game.scoreStore.readScore(5), (int) (game.screenWidth / 2.0F - 10.0F - textWidth) + 50, 178);
                switch (game.selection) {
                    case 1:
                        gr.drawImage(game.buttonImages[1], (int) game.screenWidth - game.buttonImages[0].getWidth() / 2, 460, 3);
                        break;
                }
                break;
            }
        }
        // Requesting a repaint from inside paint, then sleeping 50 ms, is what keeps every screen
        // animating; run only kicks off the first repaint.
        repaint();
        try {
            Thread.sleep(50L);
            return;
        } catch (InterruptedException ex) {
            return;
        }
    }

    /**
     * Animates the intro run in state 17 and shows the map in state 18. Both states get the skip
     * button at the bottom right.
     */
    private void paintIntro(Graphics graphics) {
        if (screenState == 17) {
            // frameTick drives the runner animation below.
            playField.frameTick++;
            for (int i = 0; i < stones.length; i++) {
                // A stone more than half a screen off the left is recycled behind its neighbour in
                // the ring; stone 0 follows the last stone.
                if (stones[i].x < -0.5F) {
                    int stoneImage = Math.abs(random.nextInt() % stoneImages.length);
                    stones[i].image = stoneImage;
                    playField.stonesSinceGap++;
                    if (i > 0) {
                        // Spacing is the sum of the two half widths using the newly picked random
                        // image. With both 0.2 wide, the stone lands 0.2 past its neighbour.
                        stones[i].x = stones[i - 1].x + (stoneImages[stones[i - 1].image].getWidth() / screenWidth + stoneImages[stones[i].image].getWidth() / screenWidth) / 2.0F;
                    } else {
                        stones[i].x = stones[stones.length - 1].x + (stoneImages[stones[stones.length - 1].image].getWidth() / screenWidth + stoneImages[stones[i].image].getWidth() / screenWidth) / 2.0F;
                    }
                    // After placement, the recycled stone copies its neighbour's image and height,
                    // so only the spacing used the random pick.
                    int previousImage = stones[i > 0 ? i - 1 : stones.length - 1].image;
                    stones[i].image = previousImage;
                    stones[i].y = i > 0 ? stones[i - 1].y : stones[stones.length - 1].y;
                }
            }
            // Reset to -1 meaning no stone; the loop leaves the last stone that overlaps the
            // player horizontally.
            player.stoneIndex = -1;
            for (int i = 0; i < stones.length; i++) {
                stones[i].x = stones[i].x - scrollSpeed;
                // The test compares horizontal extents only. With the player at 0.1 and both half
                // widths 0.1, any stone centred between 0 and 0.3 counts.
                if (stones[i].x - stoneImages[stones[i].image].getWidth() / screenWidth / 2.0F < player.x + runnerFrames[0].getWidth() / screenWidth / 2.0F && stones[i].x + stoneImages[stones[i].image].getWidth() / screenWidth / 2.0F > player.x - runnerFrames[0].getWidth() / screenWidth / 2.0F) {
                    player.stoneIndex = i;
                }
            }
            for (int i = 0; i < farLayer.length; i++) {
                graphics.drawImage(farHills[farLayer[i].image], (int) (farLayer[i].x * screenWidth), (int) (farLayer[i].y * screenHeight), 20);
            }
            // Bounded by farLayer.length, which equals nearLayer.length at 6.
            for (int i = 0; i < farLayer.length; i++) {
                graphics.drawImage(nearHills[nearLayer[i].image], (int) (nearLayer[i].x * screenWidth), (int) (nearLayer[i].y * screenHeight), 20);
            }
            for (int i = 0; i < stones.length; i++) {
                // Every stone is drawn with image 0 at a fixed y of 1.75 * 480 / 2 = 420, whatever
                // its stored image and y.
                graphics.drawImage(stoneImages[0], (int) (stones[i].x * screenWidth), (int) (1.75F * screenHeight / 2.0F), 3);
            }
            // Runner frames cycle as frameTick % 8, drawn 12 px below the player's position.
            graphics.drawImage(runnerFrames[playField.frameTick % runnerFrames.length], (int) (player.x * screenWidth), (int) (player.y * screenHeight) + 12, 3);
        }
        if (screenState == 18) {
            graphics.drawImage(mapImage, 0, 0, 20);
        }
        graphics.drawImage(skipImage, (int) screenWidth - skipImage.getWidth(), (int) screenHeight - skipImage.getHeight(), 20);
    }

    /**
     * Sleeps 50 ms and requests one repaint; continued animation comes from paint calling repaint.
     */
    public final void run() {
        try {
            Thread.sleep(50L);
            repaint();
            return;
        } catch (InterruptedException ex) {
            return;
        }
    }

    /**
     * Eight equal cells from the character strip; a 320-px strip gives 40-px frames.
     */
    private void loadCharacterFrames() {
        runnerFrames = new Image[8];
        Image charStrip = loadImage("ch.png");
        for (int j = 0; j < 8; j++) {
            runnerFrames[j] = Image.createImage(charStrip, j * charStrip.getWidth() / 8, 0, charStrip.getWidth() / 8, charStrip.getHeight(), 0);
        }
    }

    /**
     * The cell width is divided before multiplying, so a 203-px strip gives 40-px cells at 0, 40,
     * ..., 160, and the leftover pixels are never used.
     */
    private void loadBirdFrames() {
        birdFrames = new Image[5];
        birdStartImage = loadImage("b0.png");
        Image birdStrip = loadImage("bird.png");
        for (int i = 0; i < birdFrames.length; i++) {
            birdFrames[i] = Image.createImage(birdStrip, i * (birdStrip.getWidth() / birdFrames.length), 0, birdStrip.getWidth() / birdFrames.length, birdStrip.getHeight(), 0);
        }
    }

    /**
     * On press, the run box is tested after the back box, so a point inside both selects run. On
     * release, the same box is tested again, so lifting the finger elsewhere does nothing.
     */
    private boolean handleGameOverTouch(int event, int x, int y) {
        if (event == 0) {
            selection = 0;
            if (isTouchInside(screenWidth - buttonImages[0].getWidth() / 2, 460.0F, buttonImages[0].getWidth() / 2, buttonImages[0].getHeight() / 2, x, y, 5.0F)) {
                selection = 2;
            }
            if (isTouchInside(screenWidth - runButtonImage.getWidth() / 2 - 120.0F, 200.0F, runButtonImage.getWidth() / 2, runButtonImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 1;
            }
        }
        if (event == 2) {
            switch (selection) {
                case 1:
                    if (isTouchInside(screenWidth - runButtonImage.getWidth() / 2 - 120.0F, 200.0F, runButtonImage.getWidth() / 2, runButtonImage.getHeight() / 2, x, y, 5.0F)) {
                        // Both branches resume play. With no lives left, lives, score and bonus
                        // are also restored before the next run.
                        if (livesLeft > 0) {
                            playField.resetState();
                            playSound(0);
                            screenState = 19;
                        } else {
                            playField.resetState();
                            playSound(0);
                            screenState = 19;
                            livesLeft = 3;
                            score = 0;
                            bonusScore = 0;
                        }
                    }
                    break;
                case 2:
                    if (isTouchInside(screenWidth - buttonImages[0].getWidth() / 2, 460.0F, buttonImages[0].getWidth() / 2, buttonImages[0].getHeight() / 2, x, y, 5.0F)) {
                        screenState = 2;
                        livesLeft = 3;
                        score = 0;
                    }
                    break;
            }
            selection = 0;
        }
        return true;
    }

    /**
     * Boxes match the pause drawing: sound at y centre height/2 + 60, continue at 135 and home at
     * 190. A release outside the pressed box only clears selection.
     */
    private boolean handlePauseTouch(int event, int x, int y) {
        if (event == 0) {
            selection = 0;
            if (isTouchInside(screenWidth - soundOffImage.getWidth() / 2 - 80.0F, soundOffImage.getHeight() / 2 + 60, soundOffImage.getWidth() / 2, soundOffImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 1;
            }
            if (isTouchInside(screenWidth - continueImage.getWidth() / 2 - 80.0F, 135.0F, continueImage.getWidth() / 2, continueImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 2;
            }
            if (isTouchInside(screenWidth - homeImage.getWidth() / 2 - 110.0F, 190.0F, homeImage.getWidth() / 2, homeImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 3;
            }
        }
        if (event == 2) {
            switch (selection) {
                case 1:
                    if (isTouchInside(screenWidth - soundOffImage.getWidth() / 2 - 80.0F, soundOffImage.getHeight() / 2 + 60, soundOffImage.getWidth() / 2, soundOffImage.getHeight() / 2, x, y, 5.0F)) {
                        soundOn = !soundOn;
                    }
                    break;
                case 2:
                    if (isTouchInside(screenWidth - continueImage.getWidth() / 2 - 80.0F, 135.0F, continueImage.getWidth() / 2, continueImage.getHeight() / 2, x, y, 5.0F)) {
                        screenState = 19;
                    }
                    break;
                case 3:
                    if (isTouchInside(screenWidth - homeImage.getWidth() / 2 - 110.0F, 190.0F, homeImage.getWidth() / 2, homeImage.getHeight() / 2, x, y, 5.0F)) {
                        screenState = 2;
                        livesLeft = 3;
                        score = 0;
                    }
                    break;
            }
            selection = 0;
        }
        return true;
    }

    /**
     * Press picks the last matching box in the order exit, about, run, options. Release acts only
     * if the finger is still inside the box that was pressed.
     */
    private boolean handleMainMenuTouch(int event, int x, int y) {
        if (event == 0) {
            selection = 0;
            if (isTouchInside(screenWidth - exitImage.getWidth() / 2, 450.0F, exitImage.getWidth() / 2, exitImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 4;
            }
            if (isTouchInside(screenWidth - aboutSelImage.getWidth() / 2, 110.0F, aboutSelImage.getWidth() / 2, aboutSelImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 2;
            }
            if (isTouchInside(screenWidth - runButtonImage.getWidth() / 2, 40.0F, runButtonImage.getWidth() / 2, runButtonImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 1;
            }
            if (isTouchInside(screenWidth - optionsImage.getWidth() / 2, 180.0F, optionsImage.getWidth() / 2, optionsImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 3;
            }
        }
        if (event == 2) {
            switch (selection) {
                case 1:
                    if (isTouchInside(screenWidth - runButtonImage.getWidth() / 2, 40.0F, runButtonImage.getWidth() / 2, runButtonImage.getHeight() / 2, x, y, 5.0F)) {
                        playField.resetState();
                        screenState = 17;
                    }
                    break;
                case 2:
                    if (isTouchInside(screenWidth - aboutSelImage.getWidth() / 2, 110.0F, aboutSelImage.getWidth() / 2, aboutSelImage.getHeight() / 2, x, y, 5.0F)) {
                        screenState = 14;
                    }
                    break;
                case 3:
                    if (isTouchInside(screenWidth - optionsImage.getWidth() / 2, 180.0F, optionsImage.getWidth() / 2, optionsImage.getHeight() / 2, x, y, 5.0F)) {
                        screenState = 4;
                    }
                    break;
                case 4:
                    if (isTouchInside(screenWidth - exitImage.getWidth() / 2, 450.0F, exitImage.getWidth() / 2, exitImage.getHeight() / 2, x, y, 5.0F)) {
                        midlet.notifyDestroyed();
                    }
                    break;
            }
            selection = 0;
        }
        return true;
    }

    private boolean handleHighScoreTouch(int event, int x, int y) {
        if (event == 0) {
            selection = 0;
            if (isTouchInside(screenWidth - buttonImages[0].getWidth() / 2, 460.0F, buttonImages[0].getWidth() / 2, buttonImages[0].getHeight() / 2, x, y, 5.0F)) {
                selection = 1;
            }
        }
        if (event == 2) {
            switch (selection) {
                case 1:
                    if (isTouchInside(screenWidth - buttonImages[0].getWidth() / 2, 460.0F, buttonImages[0].getWidth() / 2, buttonImages[0].getHeight() / 2, x, y, 5.0F)) {
                        screenState = 4;
                    }
                    break;
            }
            selection = 0;
        }
        return true;
    }

    /**
     * Press sets item 4 for back, 1 help, 2 sound and 3 top five. Release repeats the same test
     * before acting, then clears selection.
     */
    private boolean handleOptionsTouch(int event, int x, int y) {
        if (event == 0) {
            selection = 0;
            if (isTouchInside(screenWidth - buttonImages[0].getWidth() / 2, 460.0F, buttonImages[0].getWidth() / 2, buttonImages[0].getHeight() / 2, x, y, 5.0F)) {
                selection = 4;
            }
            if (isTouchInside(screenWidth - helpSelImage.getWidth() / 2 - 130.0F, 60.0F, helpSelImage.getWidth() / 2, helpSelImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 1;
            }
            if (isTouchInside(screenWidth - soundOffImage.getWidth() / 2 - 75.0F, 110.0F, soundOffImage.getWidth() / 2, soundOffImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 2;
            }
            if (isTouchInside(screenWidth - this.bestScoreImage.getWidth() / 2 - 75.0F, 160.0F, this.bestScoreImage.getWidth() / 2, this.bestScoreImage.getHeight() / 2, x, y, 5.0F)) {
                selection = 3;
            }
        }
        if (event == 2) {
            switch (selection) {
                case 1:
                    if (isTouchInside(screenWidth - helpSelImage.getWidth() / 2 - 130.0F, 60.0F, helpSelImage.getWidth() / 2, helpSelImage.getHeight() / 2, x, y, 5.0F)) {
                        screenState = 5;
                    }
                    break;
                case 2:
                    if (isTouchInside(screenWidth - soundOffImage.getWidth() / 2 - 75.0F, 110.0F, soundOffImage.getWidth() / 2, soundOffImage.getHeight() / 2, x, y, 5.0F)) {
                        soundOn = !soundOn;
                    }
                    break;
                case 3:
                    if (isTouchInside(screenWidth - this.bestScoreImage.getWidth() / 2 - 75.0F, 160.0F, this.bestScoreImage.getWidth() / 2, this.bestScoreImage.getHeight() / 2, x, y, 5.0F)) {
                        screenState = 20;
                    }
                    break;
                case 4:
                    if (isTouchInside(screenWidth - buttonImages[0].getWidth() / 2, 460.0F, buttonImages[0].getWidth() / 2, buttonImages[0].getHeight() / 2, x, y, 5.0F)) {
                        screenState = 2;
                    }
                    break;
            }
            selection = 0;
        }
        return true;
    }

    /**
     * Only the back button is live; a release on it returns to options.
     */
    private boolean handleHelpScreenTouch(int event, int x, int y) {
        if (event == 0) {
            selection = 0;
            if (isTouchInside(screenWidth - buttonImages[0].getWidth() / 2, 460.0F, buttonImages[0].getWidth() / 2, buttonImages[0].getHeight() / 2, x, y, 5.0F)) {
                selection = 1;
            }
        }
        if (event == 2) {
            switch (selection) {
                case 1:
                    if (isTouchInside(screenWidth - buttonImages[0].getWidth() / 2, 460.0F, buttonImages[0].getWidth() / 2, buttonImages[0].getHeight() / 2, x, y, 5.0F)) {
                        screenState = 4;
                    }
                    break;
            }
            selection = 0;
        }
        return true;
    }

    /**
     * A centre-based box enlarged by margin on every side. For example, centre (250, 40), half
     * size 70x20 and margin 5 accept x 175..325 and y 15..65, edges included.
     */
    private static boolean isTouchInside(float centerX, float centerY, float halfWidth, float halfHeight, float touchX, float touchY, float margin) {
        if (Math.abs(touchX - centerX) <= halfWidth + margin && Math.abs(touchY - centerY) <= halfHeight + margin) {
            return true;
        }
        return false;
    }

    /**
     * Starts one sound by index. Any player found in the PREFETCHED state, which is where an MMAPI
     * player returns after playing to its end, is closed and rebuilt from its resource. Slot 0 is
     * not rebuilt here. Every exception, including a null player, is swallowed.
     */
    public final void playSound(int sound) {
        try {
            System.gc();
            if (soundOn) {
                if (players[2] != null && players[2].getState() == Player.PREFETCHED) {
                    players[2].close();
                    players[2] = Manager.createPlayer(getClass().getResourceAsStream("/Coin.mid"), "audio/midi");
                }
                if (players[3] != null && players[3].getState() == Player.PREFETCHED) {
                    players[3].close();
                    players[3] = Manager.createPlayer(getClass().getResourceAsStream("/gameover.mid"), "audio/midi");
                }
                if (players[4] != null && players[4].getState() == Player.PREFETCHED) {
                    players[4].close();
                    players[4] = Manager.createPlayer(getClass().getResourceAsStream("/helicoptor.mid"), "audio/midi");
                }
                if (players[5] != null && players[5].getState() == Player.PREFETCHED) {
                    players[5].close();
                    players[5] = Manager.createPlayer(getClass().getResourceAsStream("/highscore.mid"), "audio/midi");
                }
                if (players[6] != null && players[6].getState() == Player.PREFETCHED) {
                    players[6].close();
                    players[6] = Manager.createPlayer(getClass().getResourceAsStream("/Jump.mid"), "audio/midi");
                }
                if (players[1] != null && players[1].getState() == Player.PREFETCHED) {
                    players[1].close();
                    players[1] = Manager.createPlayer(getClass().getResourceAsStream("/Button.mid"), "audio/midi");
                }
                if (players[7] != null && players[7].getState() == Player.PREFETCHED) {
                    players[7].close();
                    players[7] = Manager.createPlayer(getClass().getResourceAsStream("/blast.mid"), "audio/midi");
                }
                // A player already STARTED is left running, so repeated calls do not restart a
                // sound mid-play.
                if (players[sound].getState() != Player.STARTED) {
                    players[sound].start();
                }
            }
            return;
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Works on slot 0 only and does nothing with sound off. A loop count of -1 makes MMAPI repeat
     * the track indefinitely.
     */
    public final void loopBackgroundMusic(int sound) {
        try {
            if (soundOn) {
                System.gc();
                if (players[0] != null && players[0].getState() == Player.PREFETCHED) {
                    players[0].close();
                    players[0] = Manager.createPlayer(getClass().getResourceAsStream("/background.mid"), "audio/midi");
                }
                players[0].realize();
                players[0].setLoopCount(-1);
                players[0].start();
            }
            return;
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Stops players in index order. The first exception, such as from a null slot, ends the loop
     * and leaves later players as they were.
     */
    public final void stopAllSounds() {
        try {
            for (int i = 0; i < players.length; i++) {
                players[i].stop();
            }
            return;
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Stores the run total when it beats the entry at highScoreSlot, re-sorts, and writes all five
     * entries back. Example: {50, 40, 30, 20, 10}, slot 4 and total 35 give {50, 40, 35, 30, 20}.
     */
    public final void saveHighScores() {
        int total = score + bonusScore;
        System.out.println(new StringBuffer("************** total = ").append(total).toString());
        System.out.println(new StringBuffer("************** mHighScore[").append(highScoreSlot).append("] = ").append(highScores[highScoreSlot]).toString());
        if (total > highScores[highScoreSlot]) {
            highScores[highScoreSlot] = total;
            // The slot advances only while below 4, so it never leaves the array.
            if (highScoreSlot < highScores.length - 1) {
                highScoreSlot++;
            }
        }
        // Bubble sort into descending order: five passes of four adjacent swaps, which is enough
        // for five entries.
        for (int j = 0; j < highScores.length; j++) {
            for (int k = 0; k < highScores.length - 1; k++) {
                if (highScores[k + 1] > highScores[k]) {
                    int tmp = highScores[k + 1];
                    highScores[k + 1] = highScores[k];
                    highScores[k] = tmp;
                }
            }
        }
        for (int j = 0; j < highScores.length; j++) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(highScores[j]);
                out.flush();
                byte[] record = bytes.toByteArray();
                // Overwrites records 1 to 5 in place; a failure on one entry skips only that
                // entry.
                scoreStore.scoreStore.setRecord(j + 1, record, 0, record.length);
                bytes.reset();
                bytes.close();
                out.close();
            } catch (Exception ex) {
            }
            System.out.println(new StringBuffer(" mGR.mHighScore[k]= ").append(highScores[j]).append(" k+1= ").append(j).toString());
        }
    }
}
