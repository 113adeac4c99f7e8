/*
 * Runs and draws one endless side-scrolling run. paint clears the screen and, while screenState is
 * 1, calls update to advance the world one step; it then draws every layer and the HUD from the
 * shared ForestGame state. update moves the stones, hills, coins and bonus objects left by
 * scrollSpeed, recycles stones that leave on the left to the right end with periodic gaps, applies
 * gravity and landing to the player, and calls die on fatal contacts. onPointer turns presses into
 * jumps, double jumps and pause, and handles the buttons of screen state 13. Positions are
 * fractions of the screen, converted to pixels only when drawing.
 */
package Forest;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the per-run counters and positions that are not kept in ForestGame. Everything else is
 * read and written through the game reference, so update, paint and onPointer share that object's
 * state on every frame.
 */
public final class ForestCanvas extends Canvas {
    
    // <editor-fold defaultstate="collapsed" desc=" Variables ">
    private int ticker;
    
    /**
     * Cleared whenever the side police object has scrolled past x -1.1.
     */
    private boolean sideActive = false;
    
    /**
     * Horizontal position of the first pickup bubble in screen fractions; -100 parks it far off
     * screen after pickup or reset.
     */
    private float bubbleX;
    
    /**
     * Vertical position of the first bubble; it is recomputed from its stone whenever bubbleStone
     * indexes a real stone.
     */
    private float bubbleY=10.0f;
    
    /**
     * Horizontal position of the second pickup bubble, parked at -100 in the same way as bubbleX.
     */
    private float bubble2X;
    
    /**
     * Vertical position of the second bubble, derived from bubble2Stone's stone while attached.
     */
    private float bubble2Y=10.0f;
    
    /**
     * Accumulated camera offset during a jump: it grows while speedY is negative and shrinks
     * afterwards. Stones and hills are shifted only while it is at least 0, and onPointer sets it
     * to 0 at each jump.
     */
    float cameraLift = 0; 
    
    /**
     * Number of stones recycled since the last gap. A gap is inserted once it exceeds 3, and it is
     * reset to 0 at that point.
     */
    int stonesSinceGap = 0;
    
    /**
     * Frame count that picks runner animation frames, alternates police, box and helicopter
     * images, and gates scoring while slowed down.
     */
    int frameTick = 1;
    
    /**
     * Counter whose multiples of 4 advance animTick.
     */
    private int tick = 1;
    
    /**
     * Slow animation counter, one step per four updates, used to alternate the two banner images.
     */
    private int animTick = 1;
    
    /**
     * Index of the stone the first bubble follows. Any value at or above game.stones.length,
     * including stones.length itself after pickup, leaves the bubble unattached.
     */
    private int bubbleStone = 20;
    
    /**
     * Index of the stone the second bubble follows, with the same unattached rule as bubbleStone.
     */
    private int bubble2Stone = 20;
    
    /**
     * Index of the stone the box landed on, so the box can be kept on that stone while the camera
     * shifts during a jump.
     */
    private int boxStone;
    
    /**
     * True while a bird flock is moving. spawnBirds sets it; paint clears it once every bird has
     * dropped below y 1.1. It also chooses between birds and a coin arch at each gap.
     */
    private boolean birdsActive;
    
    /**
     * Set by a ground jump in onPointer. The next landing in update restores every stone's resting
     * height, which undoes the camera lift, and then clears the flag.
     */
    boolean resetPending = false;
    
    /**
     * True after a box hit halves or stops the scroll. While set, paint adds score only every
     * fourth frame; update clears it once scrollSpeed climbs back above 0.03.
     */
    boolean slowedDown = false;
    
    /**
     * Shared game state: sprites, object arrays, score, sound, screen state and random source.
     */
    ForestGame game;
    
    /**
     * Chooses what the helicopter drops on its pass: true drops the falling heliPolice, false
     * drops a box. It also controls whether the helicopter is drawn and heard.
     */
    boolean helicopterActive;
    
    /**
     * Cleared once the last coin in game.coins has scrolled past x -1.1.
     */
    private boolean coinsShown = false;
    
    /**
     * Countdown step for screen state 19. It counts 0 to 2, selects the number image and returns
     * to 0 when play resumes.
     */
    private int frameCounter = 0;
    
    /**
     * Frame counter for the countdown; every tenth frame advances frameCounter.
     */
    private int subFrame = 0;
    
    /**
     * Records that the first gap has been made. Both branches that create a gap while gapCount is
     * 0 add the same fixed 0.43 width.
     */
    boolean firstGapMade = false;
    
    //</editor-fold>
    
    ForestCanvas(ForestGame game) {
        // Keeps the shared game object; the canvas draws nothing meaningful until that object's
        // arrays and images are loaded.
        this.game = game;
    }
    // <editor-fold defaultstate="collapsed" desc=" Game Loop ">
    
    private void update() {
        frameTick++;
        tick++;
        // Advances animTick on every fourth tick, for example ticks 4, 8 and 12.
        if (tick % 4 == 0) {
            animTick++;
        }
         // </editor-fold>
        if (game.coins[game.coins.length-1].x<-1.1f) {
            coinsShown = false;
        }
        // Speeds the run up by 0.0005 per frame until the 0.08 cap below, so a rise of 0.05 takes
        // 100 frames.
        game.scrollSpeed += 5.0e-04f;
         // <editor-fold defaultstate="collapsed" desc=" Police Control ">
        
        if (game.police.x < -1.1f) {
            sideActive = false;
        }
       // </editor-fold>
        
        if (game.scrollSpeed > 0.03f && slowedDown) {
            slowedDown = false;
        }
        
        // <editor-fold defaultstate="collapsed" desc=" Feather Move & Collect ">
        
        if (game.scrollSpeed > 0.08f) {
            game.scrollSpeed = 0.08f;
        }
        // Bubbles scroll with the world even while unattached; the stone-following code near the
        // end of update overrides this for attached bubbles.
        bubbleX -= game.scrollSpeed;
        bubble2X -= game.scrollSpeed;
        
        // Falling below the bottom edge, where y exceeds 1.0 and y grows downward, ends the run.
        if (game.player.y > 1.0f) {
            die();
        }
        // Above -0.1 the player moves by speedY. Past that top limit it is pulled back to 0.11, so
        // a strong upward jump cannot leave the screen.
        if (game.player.y > -0.1f) {
            game.player.y += game.player.speedY;
        } else {
            game.player.y = 0.11f;
        }
        // Gravity is added after the move, so a new jump velocity is applied unchanged for one
        // frame before gravity reduces it.
        game.player.speedY += game.gravity;
        
        // <editor-fold defaultstate="collapsed" desc=" Hook Achieved ">
        
        if (overlaps(bubbleX, bubbleY, game.bubbleFrames[4].getWidth() / game.screenWidth,
                     game.bubbleFrames[4].getHeight() / game.screenHeight, game.player.x,
                     game.player.y, game.runnerFrames[0].getHeight() / game.screenHeight / 2.0f))
        {
            // The sparks are laid out in a vertical line starting half a bubble height above the
            // centre, 0.01 apart. Each gets a rightward speed in [0, 0.1) and a vertical speed of
            // the same size and random sign, and starts at a random column 0 to 3.
            float particleY;
            particleY = -(game.bubbleFrames[4].getHeight()/game.screenHeight)/2.0f;    
            
            for (int i = 0; i < game.sparks.length; i++) {
               particleY += 0.0100f;
               game.sparks[i].x = bubbleX;
               game.sparks[i].y = bubbleY + particleY;
               game.sparks[i].speedX = game.random.nextFloat()/10.0f;
               if (game.random.nextInt() > 0) {
                   game.sparks[i].speedY = game.random.nextFloat()/10.0f;
               } else {
                   game.sparks[i].speedY = -game.random.nextFloat()/10.0f;
               }
               game.sparks[i].column = Math.abs(game.random.nextInt())%4;
            }
            // Moves the bubble far off screen and sets bubbleStone to stones.length, the
            // unattached value, so the bubble cannot be picked up again. sparkTick 0 restarts the
            // 50-frame spark animation.
            bubbleX = -100.0f;
            bubbleStone = game.stones.length;
            game.sparkTick = 0;
        }
        // Same pickup handling for the second bubble, which shares the one spark array and
        // restarts it.
        if (overlaps(bubble2X, bubble2Y, game.bubbleFrames[4].getWidth() / game.screenWidth,
                game.bubbleFrames[4].getHeight() / game.screenHeight, game.player.x,
                game.player.y, game.runnerFrames[0].getHeight() / game.screenHeight / 2.0f)) {
            float particleY;
            particleY = -(game.bubbleFrames[4].getHeight()/game.screenHeight)/2.0f;    
            for (int i = 0; i <  game.sparks.length; i++) {
                particleY += 0.0100f;
                game.sparks[i].x = bubble2X;
                game.sparks[i].y = bubble2Y + particleY;
                game.sparks[i].speedX = game.random.nextFloat()/10.0f;
                if (game.random.nextInt() > 0) {
                    game.sparks[i].speedY = game.random.nextFloat()/10.0f;
                } else {
                    game.sparks[i].speedY = -game.random.nextFloat()/10.0f;
                }
                game.sparks[i].column = Math.abs(game.random.nextInt())%4;
            }
            bubble2X = -100.0f;
            bubble2Stone = game.stones.length;
            game.sparkTick = 0;
        }
         // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc=" Update Breaks ">
        
        game.sparkTick++;
        
        // Sparks drift with the scroll plus their own speed and cycle through the first four
        // bubble frames, but only for 50 frames after the last pickup. paint uses the same limit
        // for drawing.
        for (int i = 0; i <  game.sparks.length; i++) {
            if (game.sparkTick < 50) {
                game.sparks[i].x -= game.scrollSpeed;
                game.sparks[i].x += game.sparks[i].speedX;
                game.sparks[i].y += game.sparks[i].speedY;
                game.sparks[i].column++;
                game.sparks[i].column %= 4;
            }
        }
        
         // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc=" Bonus Move ">
        
        game.helicopter.x += game.helicopter.speedX;
        
        // The helicopter restarts from x -4 only after it has flown past x 4 and heliPolice, box
        // and side police are each either left of the screen or below it. This keeps at most one
        // dropped object of each kind in play.
        if (game.helicopter.x > 4 && (game.heliPolice.x < 0 || game.heliPolice.y > 1) && (game.box.x < 0 
                || game.box.y > 1) && (game.police.x < 0
                || game.police.y > 1)) {
            // An even random int, about half of draws, makes this pass drop a box instead of the
            // police. Below 300 points it always drops a box.
            helicopterActive = true;
            if (game.random.nextInt() % 2 == 0) {
                helicopterActive = false;
            }
            
            if (game.score < 300) {
                helicopterActive = false;
            }
            game.helicopter.x = -4.0f;
            game.helicopter.row = 0;
        }
        
         // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc=" Sound ">
        
        if (game.helicopter.x > -0.1 && game.helicopter.x < 1.1 && helicopterActive) {
            game.playSound(4);
        }
        
        // </editor-fold>
        
        
         // <editor-fold defaultstate="collapsed" desc=" Box, HeliPolice ">
        
        if (game.helicopter.x > 0.8f && game.helicopter.row == 0) {
            if (helicopterActive) {
                // The dropped police is given -1 as its last argument, the same field later read
                // as heliPolice.row. With -1 the snap below is skipped, so it falls under the 0.01
                // per frame gravity until a stone catches it.
                game.heliPolice.setBounds(game.helicopter.x, game.helicopter.y, 0.0f, 0.09f, 0, -1);
            } else {
                game.box.setBounds(game.helicopter.x, 0.0f, 0.0f, -0.1f, 0, 0);
                if (game.score > 450) {
                    // Above 450 points any box image can be chosen, including layer 3, which
                    // explodes on contact. Up to 450 only layers 0 to 2 are used.
                    game.box.layer = Math.abs(game.random.nextInt() % game.boxImages.length);
                } else {
                    game.box.layer = Math.abs(game.random.nextInt() % 3);
                }
            }
            game.helicopter.row++;
        }
        // Once a stone has caught the police, its row holds that stone's index, and it is kept
        // standing on that stone even when the camera shifts the stones.
        if (game.heliPolice.row != -1) {
            game.heliPolice.y = game.stones[game.heliPolice.row].y + 
                    ((game.policeFrames[0].getHeight()/game.screenHeight)/2.0f);
        }
        // Falling motion: speedY grows by 0.01 per frame after each move, and it keeps scrolling
        // with the world.
        game.heliPolice.y += game.heliPolice.speedY;
        game.heliPolice.speedY += 0.01f;
        game.heliPolice.x -= game.scrollSpeed;
        
        // Touching the helicopter police is fatal. Its hit box is a full sprite's half-size plus
        // the runner's half-height of slack.
        if (overlaps(game.heliPolice.x, game.heliPolice.y, ((game.policeFrames[0].getWidth()/game.screenWidth)/2.0f),
                ((game.policeFrames[0].getHeight()/game.screenHeight)/2.0f), game.player.x,
                game.player.y,((game.runnerFrames[0].getHeight()/game.screenHeight)/2.0f)))
            die();
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Police ">
        
        if (overlaps(game.police.x, game.police.y, ((game.police01Frames[0].getWidth()/game.screenWidth)/2.0f),
                ((game.police01Frames[0].getHeight()/game.screenHeight)/2.0f), game.player.x, game.player.y,
                0.05f))
            die();
        
        // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc=" Hints Collect ">
        
        for (int i = 0; i < game.coins.length; i++) {
            if (overlaps(game.coins[i].x, game.coins[i].y, ((game.coinFrames[0].getWidth()/game.screenWidth)/2.0f),
                    ((game.coinFrames[0].getHeight()/game.screenHeight)/2.0f), game.player.x,
                    game.player.y,0.05f)) {
                game.coins[i].setPosition(-2.0f,-2.0f);
                game.bonusScore += 5;
                game.coinCount++;
                game.playSound(2);
            }
        }
        
         // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc=" Obstacles Move ">
        
        for (int i = 0; i < game.stones.length; i++) {
            // Landing band used for falling objects. Centred a quarter stone height below the
            // stone's centre with a half-height of a quarter, it reaches from the centre line to
            // the bottom edge, across the full stone width, plus the object's slack.
            if (overlaps(game.stones[i].x, game.stones[i].y+(game.stoneImages[game.stones[i].image].getHeight()/game.screenHeight)/4.0f,
                            (game.stoneImages[game.stones[i].image].getWidth()/game.screenWidth)/2.0f,
                            (game.stoneImages[game.stones[i].image].getHeight()/game.screenHeight)/4.0f, 
                            game.heliPolice.x, game.heliPolice.y, ((game.policeFrames[0].getWidth()/game.screenWidth)/3.0f))) {
                // The first contact shows police frame 1; paint turns 1 into 2 after drawing it
                // once, and later contacts keep 2.
                if (game.heliPolice.column == 0) {
                    game.heliPolice.column = 1;
                } else {
                    game.heliPolice.column = 2;
                }
                // Places the police so its bottom edge sits 0.01 below the stone's centre line and
                // passes the stone index i as the last argument, which the row snap above then
                // reads.
                game.heliPolice.setBounds(game.heliPolice.x, game.stones[i].y-
                        ((game.policeFrames[0].getHeight()/game.screenHeight)/2.0f)+0.0100f, game.scrollSpeed, 0.0f, 
                        game.heliPolice.column, i);
            }  
            if (overlaps(game.stones[i].x, game.stones[i].y+(game.stoneImages[game.stones[i].image].getHeight()/game.screenHeight)/4.0f,
                            (game.stoneImages[game.stones[i].image].getWidth()/game.screenWidth)/2.0f,
                            (game.stoneImages[game.stones[i].image].getHeight()/game.screenHeight)/4.0f,
                            game.police.x, game.police.y, ((game.police01Frames[0].getWidth()/game.screenWidth)/3.0f))) {
                // The side police stores its stone index in column, which the jump snap later in
                // update reads.
                game.police.column = i;
                game.police.setBounds(game.police.x, game.stones[i].y-
                        ((game.police01Frames[0].getHeight()/game.screenHeight)/2.0f)+0.0100f, 
                            game.scrollSpeed, 0.0f, game.police.column, i);
            }
            if (overlaps(game.stones[i].x, game.stones[i].y+(game.stoneImages[game.stones[i].image].getHeight()/game.screenHeight)/4.0f,
                            (game.stoneImages[game.stones[i].image].getWidth()/game.screenWidth)/2.0f,
                         (game.stoneImages[game.stones[i].image].getHeight()/game.screenHeight)/4.0f,
                            game.box.x, game.box.y, ((game.boxImages[0][0].getHeight()/game.screenHeight)/2.0f))
                                && game.box.column == 0) {
                boxStone = i;
                game.box.setBounds(game.box.x, game.stones[i].y-
                        ((game.boxImages[0][0].getHeight()/game.screenHeight)/2.0f)+0.0090f, 
                             game.scrollSpeed, 0.0f, 1, 0);
                for (int j = 0; j < game.debris.length; j++) {
                    // Each debris piece gets a random speed in (-0.1, 0.1) per axis and a random
                    // frame 0 to 4.
                    float width = game.random.nextFloat() * (game.random.nextInt() % 2 == 0 ?
                        -0.1f : 0.1f);
                    float height = game.random.nextFloat() * (game.random.nextInt() % 2 == 0 ?
                        -0.1f : 0.1f);
                    game.debris[j].setBounds(game.box.x, game.box.y, width, height, Math.abs(game.random.nextInt() % 5), 0);
                }
            }
            // Recycles a stone once its centre is past x -0.5. It chooses a random image and
            // places the stone right after its ring predecessor: the previous index, or the last
            // stone for index 0. The gap between centres is the sum of the two half-widths.
            if (game.stones[i].x < -0.50f) {                
                int stoneImage = Math.abs(game.random.nextInt() % game.stoneImages.length);
                game.stones[i].image = stoneImage;
                
                stonesSinceGap++;
                if (i > 0) {
                    game.stones[i].x = game.stones[i - 1].x +
                                    (game.stoneImages[game.stones[i - 1].image].getWidth()/game.screenWidth+
                                     game.stoneImages[game.stones[i].image].getWidth()/game.screenWidth)/2.0f;
                } else {
                    game.stones[i].x = game.stones[game.stones.length - 1].x +
                                    (game.stoneImages[game.stones[game.stones.length - 1].image].getWidth()/game.screenWidth+
                                     game.stoneImages[game.stones[i].image].getWidth()/game.screenWidth)/2.0f;
                }
                // Rests the stone so its image's bottom edge is on the bottom of the screen.
                game.stones[i].y = 1.0f - (game.stoneImages[game.stones[i].image].getHeight()/game.screenHeight)/2.0f;
                
                // Every fourth recycled stone, when the count passes 3, starts a new segment after
                // a gap. The gap is 0.43 wide, or 0.43 plus up to 0.07 once gapCount is non-zero,
                // because nextFloat() in [0,1) modulo 0.07 lies in [0,0.07).
                if (stonesSinceGap > 3) {
                    if (game.gapCount != 0) {
                        game.stones[i].x += new Random().nextFloat() % 0.06999999f + 0.43f;
                    } else {
                        if (firstGapMade) {
                            game.stones[i].x += 0.43f;
                            game.gapCount++;
                        } else {
                            game.stones[i].x += 0.43f;
                            game.gapCount++;
                            firstGapMade = true;
                        }
                    }
                    stonesSinceGap = 0;
                    // Only while the score is between 50 and 200 does each gap also drop the side
                    // police in from the right at x 1.454.
                    if (game.score < 200 && game.score > 50) {
                        game.police.setBounds(1.454f, 0f, 0.0f, -0.01f, 0, 0);
                        System.out.println("mGR.mPolice1"+game.police);
                    }
                    // With no flock active, a gap may spawn birds just past the new segment start.
                    // Otherwise it lays ten coins in an arch whose ends are at y 0.65 and whose
                    // top is at y 0.45 near x 0.65 to 0.70.
                    if (!birdsActive) {
                        float x = game.stones[i].x + 
                                ( game.stoneImages[0].getWidth() * 1.5f)/game.screenWidth;
                        float y = game.stones[i].y;
                        spawnBirds(x, y, i);
                    } else {
                        //a row of coins
                        game.coins[0].setPosition(0.70000005f, 0.45000002f);
                        
                        game.coins[1].setPosition(0.75f, 0.50f);
                        
                        game.coins[2].setPosition(0.80f, 0.55f);
                        
                        game.coins[3].setPosition(0.85f, 0.60f);
                        
                        game.coins[4].setPosition(0.90000004f, 0.65f);
                        
                        game.coins[5].setPosition(0.45f, 0.65f);
                        
                        game.coins[6].setPosition(0.50f, 0.60f);
                        
                        game.coins[7].setPosition(0.54999995f, 0.55f);
                        
                        game.coins[8].setPosition(0.59999996f, 0.50f);
                        
                        game.coins[9].setPosition(0.65f, 0.45000002f);
                    }                    
                } else {
                    // Stones that do not start a segment take the predecessor's image and height,
                    // so each segment between gaps looks like one platform.
                    int previousImage = i > 0 ? game.stones[i - 1].image : game.stones[game.stones.length - 1].image;
                    game.stones[i].image = previousImage;
                    game.stones[i].y = i > 0 ? game.stones[i - 1].y : game.stones[game.stones.length - 1].y;
                }
                // When a segment-start stone uses an image above index 8, a bubble is placed at
                // the stone's left part and attached to it. The fourth stone of a segment gets the
                // second bubble in the same way.
                if (stonesSinceGap == 0 && game.stones[i].image > 8) {
                    bubbleX = (game.stones[i].x - (game.stoneImages[0].getWidth()/game.screenWidth)/2.0f
                             + (game.bubbleFrames[4].getWidth()/game.screenWidth)/2.0f);
                    bubbleY = game.stones[i].y -(game.bubbleFrames[4].getHeight()/game.screenHeight)/2.0f;
                    bubbleStone = i;
                }
                if (stonesSinceGap == 3 && game.stones[i].image > 8) {
                    bubble2X = (game.stones[i].x + (game.stoneImages[0].getWidth()/game.screenWidth) * 0.5f
                            - (game.bubbleFrames[4].getWidth()/game.screenWidth)/2.0f);
                    bubble2Y = game.stones[i].y -(game.bubbleFrames[4].getHeight()/game.screenHeight)/2.0f;
                    bubble2Stone = i;
                }   
            }
        }
         // </editor-fold>
        // <editor-fold defaultstate="collapsed" desc=" Player Move ">
        
        game.player.stoneIndex = -1;
        // Second pass over the stones: scroll them, resolve the player's landing, and find the
        // stone under the player horizontally.
        for (int i = 0; i < game.stones.length; i++) {
            game.stones[i].x -= game.scrollSpeed;
            if (overlaps(game.stones[i].x, game.stones[i].y+(game.stoneImages[game.stones[i].image].getHeight()/game.screenHeight)/4.0f, 
                            (game.stoneImages[game.stones[i].image].getWidth()/game.screenWidth)/2.0f,
                            (game.stoneImages[game.stones[i].image].getHeight()/game.screenHeight)/4.0f, 
                        game.player.x, game.player.y, ((game.runnerFrames[0].getHeight()/game.screenHeight)/2.0f))) {
                // If the player's top edge is lower than the stone's centre, it ran into the
                // stone's side rather than onto its top, which ends the run.
                if (game.player.y - ((game.runnerFrames[0].getHeight()/game.screenHeight)/2.0f) > game.stones[i].y) {
                    die();                    
                }
                // Landing: the player is placed so its bottom edge is 0.001 above the stone's
                // centre line, with vertical speed 0, and both jump flags are cleared so a new
                // jump and double jump are allowed.
                game.player.setPosition(game.player.x, game.stones[i].y -
                        ((game.runnerFrames[0].getHeight()/game.screenHeight)/2.0f) - 0.001f, 0.0f);
                                game.player.jumping = false;
                                game.player.doubleJumped = false;
                // After a ground jump, the first landing puts every stone back to its resting
                // height, undoing the camera lift.
                for (int j = 0; j < game.stones.length; j++) {
                    if (resetPending) {
                    game.stones[j].y = 1.0f - (game.stoneImages[game.stones[j].image].getHeight()/game.screenHeight)/2.0f;
                    }
                }
                resetPending = false;
            }
            // Horizontal-only test: a stone whose width overlaps the runner's width becomes
            // stoneIndex, whatever the heights are. With no such stone the index stays -1 and the
            // player is over a gap.
            if (game.stones[i].x - (game.stoneImages[game.stones[i].image].getWidth()/game.screenWidth)/2.0f 
                    < (game.player.x + game.runnerFrames[0].getWidth()/game.screenWidth/2.0f) &&
                game.stones[i].x + (game.stoneImages[game.stones[i].image].getWidth()/game.screenWidth)/2.0f > 
                    (game.player.x - game.runnerFrames[0].getWidth()/game.screenWidth/2.0f)) {
                game.player.stoneIndex = i;
            }
        }
        
        
        // Walking off into a gap without jumping gives a fixed 0.1 downward speed, so the player
        // drops quickly and dies past y 1.0.
        if (game.player.stoneIndex == -1 && !game.player.jumping) {
            game.player.speedY = 0.1f;
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Scroll Background Layers ">
        
        for (int i = 0; i < game.farLayer.length; i++) {
            if (game.farLayer[i].x < -((game.farHills[0].getWidth()/game.screenWidth) * 2.0f)) {
                if (i > 0) {
                    game.farLayer[i].x = game.farLayer[i - 1].x +
                                                    (game.farHills[0].getWidth()/game.screenWidth);
                } else {
                    game.farLayer[i].x = game.farLayer[game.farLayer.length - 1].x +
                                                    (game.farHills[0].getWidth()/game.screenWidth);
                }
                game.farLayer[i].setMotion(game.farLayer[i].x, 0.3f, 
                       Math.abs(game.random.nextInt() % 2));
            }
            // Parallax: far hills move at 1/8 and near hills at 1/4 of the stone speed.
            game.farLayer[i].x -= game.scrollSpeed / 8.0f;
            
            if (game.nearLayer[i].x < -((game.nearHills[0].getWidth()/game.screenWidth) * 2.0f)) {
                if (i > 0) {
                    game.nearLayer[i].x = game.nearLayer[i - 1].x +
                                                    (game.nearHills[0].getWidth()/game.screenWidth);
                } else {
                    game.nearLayer[i].x = game.nearLayer[game.nearLayer.length - 1].x +
                                                    (game.nearHills[0].getWidth()/game.screenWidth);
                }
                game.nearLayer[i].setMotion(game.nearLayer[i].x, 0.25f, 
                        Math.abs(game.random.nextInt() % 3));
            }
            game.nearLayer[i].x -= game.scrollSpeed / 4.0f;
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Crane Camera Move ">
        
        if (game.player.jumping) {
            // When speedY is negative the lift grows. The stones move down by half the player's
            // rise and the hill layers by smaller shares (1/3 and 1/12), which keeps the player
            // lower on screen. The shifts stop once the lift drops below 0 on the way down.
            cameraLift -= game.player.speedY / 2.0f;
        
            for (int i = 0; i < game.stones.length && cameraLift >= 0; i++) {
                game.stones[i].y -= game.player.speedY / 2.0f;
            }
            for (int i = 0; i < game.nearLayer.length && cameraLift >= 0; i++) {
                game.nearLayer[i].y -= game.player.speedY / 3.0f;
                game.farLayer[i].y -= game.player.speedY / 12.0f;
            }
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Moving Box ">
        
        game.police.y -= game.police.speedY;
        if (game.player.jumping) {
            // While jumping, the side police is kept standing on its stone as the camera shifts
            // the stones.
            game.police.y = game.stones[game.police.column].y -
                        (game.police01Frames[0].getHeight()/game.screenHeight)/2.0f - 0.0010f;
            
        }
        game.police.row++;
        
        game.box.x -= game.box.speedX;
        game.box.y -= game.box.speedY;
        // A kicked box (column 2) gets speedY -0.10, which the subtraction above turns into a 0.1
        // per frame fall.
        if (game.box.column == 2) {
            game.box.speedY = -0.10f;
        }
        if (game.player.jumping) {
            if (game.box.column == 1) {
               // A landed box (column 1) follows its stone's height during a jump, as the police
               // do.
               game.box.y = game.stones[boxStone].y -
                        (game.boxImages[0][0].getHeight()/game.screenHeight)/2.0f + 0.0090f;
            }
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Smoke Effect ">
        
        for (int i = 0; i < game.debris.length; i++) {
            if (game.box.row < 20) {
                game.debris[i].column++;
                game.debris[i].x += game.debris[i].speedX;
                game.debris[i].y += game.debris[i].speedY;
            }
        }
        
        game.box.row++;
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Check Box Collision ">
        
        if (overlaps(game.box.x, game.box.y, ((game.boxImages[0][0].getWidth()/game.screenWidth)/2.0f),
                    ((game.boxImages[0][0].getHeight()/game.screenHeight)/2.0f),
                    game.player.x, game.player.y, ((game.runnerFrames[0].getHeight()/game.screenHeight)/2.0f))
                                           && game.box.column == 1) {
            
            
            // The exploding check stops a second contact from restarting the blast sound while the
            // blast plays.
            if (game.box.layer == 3 && !game.exploding) {
                game.exploding = true;
                game.scrollSpeed = 0.0f;
                game.box.speedX = 0f;
                slowedDown = true;
                game.stopAllSounds();
                game.playSound(7);
            } else {
                if (!game.exploding) {
                    game.box.setBounds(game.box.x, game.box.y, 0.0f, 0.3f, 2, +50);
                    game.scrollSpeed = game.scrollSpeed / 2.0f;
                    slowedDown = true;
                }
            }
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Jump Help Bubble - Place Above Jumping bird ">
        
        if (bubbleStone < game.stones.length) {
            bubbleX = (game.stones[bubbleStone].x - (game.stoneImages[0].getWidth()/game.screenWidth)/2.0f);
            bubbleY = game.stones[bubbleStone].y -(game.bubbleFrames[4].getHeight()/game.screenHeight)/2.0f;
        }
        if (bubble2Stone < game.stones.length) {
            bubble2X = (game.stones[bubble2Stone].x + (game.stoneImages[0].getWidth()/game.screenWidth)/2.0f 
                   + (game.bubbleFrames[4].getWidth()/game.screenWidth) * 0.60f);
            bubble2Y = game.stones[bubble2Stone].y -(game.bubbleFrames[4].getHeight()/game.screenHeight)/2.0f;
            
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Support Bird Move ">
        
        if (birdsActive) {
            // Birds scroll with the world and stay still while x is above 0.46. Past 0.46 they
            // advance their frame and apply their own speed, and those beyond 1.56 are not drawn.
            for (int i = 0; i < game.birds.length; i++) {
                game.birds[i].x -= game.scrollSpeed;
                if (!(game.birds[i].x > 1.56f)) {
                    if (!(game.birds[i].x > 0.46f)) {
                        game.birds[i].column++;
                        game.birds[i].x += game.birds[i].speedX;
                       game.birds[i].y += game.birds[i].speedY;
                    }
                }
            }
        }
         // </editor-fold>
    }
    
    /**
     * Draws one frame, and while screenState is 1 also advances the game. Score goes up by one
     * every frame, or on every fourth frame while slowedDown is set. The drawing order sets the
     * layering: background colour, hills, stones, countdown, birds, coins, player, bubbles and
     * sparks, police, box or blast, debris, helicopter, banner, then the pause button and HUD on
     * top.
     */
    protected final void paint(Graphics g) {
        g.setColor(70, 249, 243);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (game.screenState == 1) {
           game.loopBackgroundMusic(0);
            update();
            if (slowedDown) {
                if (frameTick % 4 == 0 && game.screenState == 1) {
                    game.score++;                    
                }
            } else if (game.screenState == 1) {
                game.score++;
                slowedDown = false;
            }
        }
        // <editor-fold defaultstate="collapsed" desc=" Draw Far, Near Hills ">
        
        for (int i = 0; i < game.farLayer.length; i++) {
            // Hill tiles are drawn with their top-left corner at the layer position, unlike the
            // centre-anchored sprites.
            g.drawImage(game.farHills[game.farLayer[i].image],
                    (int) (game.farLayer[i].x * game.screenWidth),
                    (int) (game.farLayer[i].y * game.screenHeight),
                    Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; i < game.farLayer.length; i++) {
            g.drawImage(game.nearHills[game.nearLayer[i].image],
                    (int) (game.nearLayer[i].x * game.screenWidth),
                    (int) (game.nearLayer[i].y * game.screenHeight), Graphics.TOP | Graphics.LEFT);
        }
        
        // </editor-fold>
       
         // <editor-fold defaultstate="collapsed" desc=" Draw Stones ">
        
        g.drawImage(game.stoneBaseImage, (int) (game.police.x * game.screenWidth),
                (int) (game.police.y * game.screenHeight)+
                game.police01Frames[2].getHeight()+30, Graphics.HCENTER | Graphics.VCENTER);
        // Stones are drawn centred on their position, so a stone at y = 1 - h/2 has its bottom
        // edge on the screen's bottom edge.
        for (int i = 0; i < game.stones.length; i++) {
            
            g.drawImage(game.stoneImages[game.stones[i].image], (int) (game.stones[i].x * game.screenWidth),
                    (int) (game.stones[i].y * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Play Count Sequence ">
        
        if (game.screenState == 19) {
            // Countdown for state 19: frameCounter steps every 10 frames and the state returns to
            // 1 at 3. So countImages 2, 1 and 0 each show for 10 frames, 30 in all.
            subFrame++;
            if (subFrame % 10 == 0) {
                frameCounter++;
                if (frameCounter == 3) {
                    // countdown finished, back to play
                    game.screenState = 1;
                    frameCounter = 0;
                }
            }
            if (game.screenState == 19) {
                if ((2 - frameCounter) >= 0) {
                    g.drawImage(game.countImages[2 - frameCounter], 
                            (int) (game.screenWidth / 2f), 
                            (int) (game.screenHeight / 2f),
                            Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Draw Birds ">
        
        if (birdsActive) {
            // A flock counts as finished only when every bird has fallen below y 1.1; a bird still
            // waiting to the right keeps the flag set.
            boolean complete = true;
            for (int i = 0; i < game.birds.length; i++) {
                if (game.birds[i].y < 1.1) {
                    complete = false;
                }
                if (game.birds[i].x > 1.56f) {
                    continue;
                }
                // Waiting birds use the start image at their stone's current height, so they
                // follow camera shifts. Flying birds use their own y and cycle five frames.
                if (game.birds[i].x > 0.46f) {
                    g.drawImage(game.birdStartImage, (int) (game.birds[i].x * game.screenWidth),
                            (int) (game.stones[game.birds[i].row].y * game.screenHeight),
                            Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    g.drawImage(game.birdFrames[game.birds[i].column % 5], 
                            (int) (game.birds[i].x * game.screenWidth),
                            (int) (game.birds[i].y * game.screenHeight),                      
                            Graphics.HCENTER | Graphics.VCENTER);
                }
            }
            if (complete) {
                birdsActive = false;
            }
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Fire Hint ">
        
        for (int i = 0; i < game.coins.length; i++) {
            // Each coin advances one frame every second paint and loops over ten frames. Coins
            // scroll here, in paint, only while playing, which keeps them still during the
            // countdown.
            game.coins[i].timer++;
            if (game.coins[i].timer % 2 == 0) {
                game.coins[i].timer = 0;
                game.coins[i].frame++;
            }
            g.drawImage(game.coinFrames[game.coins[i].frame % 10],
                    (int) (game.coins[i].x * game.screenWidth), (int) (game.coins[i].y * game.screenHeight),
                    Graphics.HCENTER | Graphics.VCENTER);
            if (game.screenState == 1) {
                game.coins[i].x -= game.scrollSpeed;
            }
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Draw Feather ">
        
        if (!game.exploding) {
            // The player is hidden during an explosion. The running frame is drawn 9 pixels lower
            // than the jump image at the same position.
            if (!game.player.jumping) {
                g.drawImage(game.runnerFrames[frameTick % game.runnerFrames.length], (int) (game.player.x * game.screenWidth),
                            (int) (game.player.y * game.screenHeight) + 9,                 
                            Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.drawImage(game.jumpImage, (int) (game.player.x * game.screenWidth),
                            (int) (game.player.y * game.screenHeight),  
                            Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        
        g.drawImage(game.bubbleFrames[4], (int) (bubbleX * game.screenWidth - 3f),
                (int) (bubbleY * game.screenHeight + 5f),
                    Graphics.HCENTER | Graphics.VCENTER);
         g.drawImage(game.bubbleFrames[4], (int) (bubble2X * game.screenWidth - 
                15f), (int) (bubble2Y * game.screenHeight + 5f),
                    Graphics.HCENTER | Graphics.VCENTER);
         // Sparks are drawn only during the 50 frames after a pickup, and only near the visible
         // range of x.
         for (int i = 0; i <  game.sparks.length; i++) {
             if (game.sparkTick < 50) {
                 if (game.sparks[i].x > -0.1f && game.sparks[i].x < 1.1f) {
                     g.drawImage(game.bubbleFrames[game.sparks[i].column], (int) (game.sparks[i].x
                         * game.screenWidth),
                            (int) (game.sparks[i].y * game.screenHeight),
                                    Graphics.HCENTER | Graphics.VCENTER);
                    
                 }
             }
         }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Draw Moving Box ">
        
        g.drawImage(game.policeFrames[game.heliPolice.column], (int) (game.heliPolice.x * game.screenWidth),
                (int) (game.heliPolice.y * game.screenHeight),
                Graphics.HCENTER | Graphics.VCENTER);
        // The side police alternates between two images on even and odd frames and moves left by
        // its own speedX while playing, on top of the scroll applied in update.
        if (frameTick % 2 == 0) {
            g.drawImage(game.policeFrames[2], (int) (game.police.x * game.screenWidth),
                    (int) (game.police.y * game.screenHeight),                 
                    Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(game.police01Frames[2], (int) (game.police.x * game.screenWidth),
                    (int) (game.police.y * game.screenHeight),  
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        if (game.screenState == 1) {
            game.police.x -= game.police.speedX;
        }
        // Shows landing frame 1 for exactly one drawn frame, then keeps frame 2.
        if (game.heliPolice.column == 1) {
            game.heliPolice.column = 2;
        }
        if (!game.exploding) {
            
            g.drawImage(game.boxImages[game.box.layer][frameTick % 2], (int) (game.box.x * game.screenWidth),
                    (int) (game.box.y * game.screenHeight),
                    Graphics.HCENTER | Graphics.VCENTER);
        } else {
            // Blast animation: advance one frame every 3 paints. Once blastFrame reaches 6, die is
            // called, which is 18 paints when it starts from 0.
            game.blastTick++;
            if (game.blastTick % 3 == 0) {
                game.blastFrame++;
                game.blastTick = 0;
            }
            g.drawImage(game.blastFrames[game.blastFrame % game.blastFrames.length], (int) (game.box.x * game.screenWidth),
                    (int) (game.box.y * game.screenHeight),
                    Graphics.HCENTER | Graphics.VCENTER);
            if (game.blastFrame >= 6) {
                die();
            }
        }
        // Debris is drawn for the first 30 frames after box.row is reset.
        for (int i = 0; i < game.debris.length; i++) {
            if (game.box.row < 30) {
                g.drawImage(game.brickFrames[game.debris[i].column % 5], (int) (game.debris[i].x * game.screenWidth),
                        (int) (game.debris[i].y * game.screenHeight),
                    Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        
        if (helicopterActive) {
            g.drawImage(game.heliFrames[frameTick % 2], (int) (game.helicopter.x * game.screenWidth),
                        (int) (game.helicopter.y * game.screenHeight),
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Distance Interval Box ">
        
        ticker++;
        // Keeps ticker within 0 to 2000.
        if (ticker > 2000) {
            ticker = 0;
        }
        // The joined ranges cover every score from 800 up to 3000. Inside that span, a bannerTimer
        // equal to 50 is reset to 0 and restarts a debris burst from the top-left corner.
        if ((game.score >= 800 && game.score < 1200) || (game.score >= 1200 && game.score < 1500) || 
                (game.score >= 1500 && game.score < 1800) || (game.score >= 1800 && game.score < 2000) ||
                (game.score >= 2000 && game.score < 2500) || (game.score >= 2500 && game.score < 3000)) {
            if (game.bannerTimer == 50) {
                game.bannerTimer = 0;
                game.box.row = 0;
                for (int i = 0; i < game.debris.length; i++) {
                    float width = game.random.nextFloat() * (game.random.nextInt() % 2 == 0 ? 
                            -0.1f : 0.1f);
                    float height = game.random.nextFloat() * (game.random.nextInt() % 2 == 0 ? 
                            -0.1f : 0.1f);
                    game.debris[i].setBounds(0f, 0f, width, height, 
                            Math.abs(game.random.nextInt() % 5), 0);
                }
            }
        }
        // The banner shows while bannerTimer is below 40 and counts it up, so each restart gives a
        // 40-frame display with the image alternating every four updates.
        if (game.bannerTimer < 40) {
            g.drawImage(game.bannerFrames[animTick % 2], (int) (game.screenWidth / 2f), (int) (game.screenHeight / 2f), 
                    Graphics.HCENTER | Graphics.VCENTER);
            game.bannerTimer++;
        }

        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Draw Pause bttn ">
                
        if (game.selection == 1) {
            // The pause button is drawn at the bottom right and uses the highlighted image when
            // selection is 1, which onPointer sets while the pointer is over it.
            g.drawImage(game.pauseImages[1], (int) (game.screenWidth - game.pauseImages[1].getWidth()),
                    (int) (game.screenHeight - game.pauseImages[1].getHeight()),
                    Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(game.pauseImages[0], (int) (game.screenWidth - game.pauseImages[0].getWidth()),
                    (int) (game.screenHeight - game.pauseImages[0].getHeight()),
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Draw Score ">
        game.drawNumber(g, game.score + game.bonusScore, 0, 0);
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Draw ui ">
        g.drawImage(game.lifeImage, (int)(game.screenWidth - game.lifeImage.getWidth()) / 2,
                    game.lifeImage.getHeight() / 2 - 8, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(game.crossImage, (int)(game.screenWidth - game.lifeImage.getWidth()) / 2 + 35,
                    12, Graphics.HCENTER | Graphics.VCENTER);
        game.drawNumber(g, game.livesLeft, (int)(game.screenWidth - game.lifeImage.getWidth()) / 2 + 35 + 15,
                    2);
        g.drawImage(game.coinFrames[0], (int)(game.screenWidth - game.lifeImage.getWidth() * 1.8),
                    12, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(game.crossImage, (int)(game.screenWidth - game.lifeImage.getWidth() * 1.8) + 25,
                    12, Graphics.HCENTER | Graphics.VCENTER);
        game.drawNumber(g, game.coinCount, (int)(game.screenWidth - game.lifeImage.getWidth() * 1.8) + 25 + 15,
                    2);
        
        // </editor-fold>
        
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Player Die ">
    
     private void die() {
        // Ends the current life and shows screen 13. If running is false, one life is taken and
        // running is set; otherwise high scores are saved. In both cases sounds stop, sound 3
        // plays, another life is taken and the collected coin count is cleared.
        game.selection = 1;
        if (!game.running) {
            game.livesLeft--;
            game.running = true;
        } else {
            game.saveHighScores();
        }
        game.stopAllSounds();
        game.playSound(3);
        game.screenState = 13;
        game.livesLeft--;
        game.coinCount = 0;
    }
    
     // </editor-fold>
    
     // <editor-fold defaultstate="collapsed" desc=" Bird Action ">
    
    private void spawnBirds(float x, float y, int row) {
        // Even random ints, about half of the draws, skip the flock. So a gap without an active
        // flock sometimes gets neither birds nor the coin arch.
        if (game.random.nextInt() % 2 == 0) {
            return;
        }
        birdsActive = true;
        for (int i = 0; i < game.birds.length; i++) {
            // Each bird starts within 0.5 of x at the given height and is tied to stone row. Its
            // first speed is at most 0.9 of scrollSpeed whenever the random value would exceed
            // scrollSpeed, and its second speed is -0.03.
            float dx = game.random.nextFloat() * (game.random.nextInt() % 2 == 0 ? 
                -0.5f : 0.5f);
            float dy = -game.random.nextFloat() * game.jumpVelocity / 10.0f;
            if (dy > game.scrollSpeed) {
                dy = game.scrollSpeed * 0.90f;
            }
            game.birds[i].setBounds(x + dx, y, dy, -0.03f, Math.abs(game.random.nextInt() % 3), row);
        }
    }
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc=" Player Range ">
    
    static boolean overlaps(float x1, float y1, float w, float h, float x2, float y2, float deadzone) {
        // Box overlap on both axes with half-sizes w and h, each widened by deadzone. For example,
        // with x1 0.5, w 0.1 and deadzone 0.05, x2 0.64 passes on x (0.14 ≤ 0.15) but 0.66 does
        // not.
        return Math.abs(x2 - x1) <= w + deadzone && Math.abs(y2 - y1) <= h + deadzone;
    }
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc=" Pointer Events Control ">
    
    final boolean onPointer(int state, int x, int y) {
        // Handles a pointer event and returns true. state 0 is treated as a press and state 2 as a
        // release. selection is cleared first and set again only while the pointer is over a
        // button.
        game.selection = 0;
        switch (game.screenState) {
            case 1: {
                // pause button in the bottom right corner
                if (overlaps(game.screenWidth - game.pauseImages[0]
                                .getWidth(),
                                game.screenHeight - game.pauseImages[0]
                                .getHeight(),
                                game.pauseImages[0].getWidth() / 2,
                                game.pauseImages[0].getHeight() / 2,
                                x, y, 5.0f)) {
                    game.selection = 1;
                }
                // Releasing over the pause button opens screen 12; any release clears the
                // selection.
                if (state == 2) {
                    if (game.selection == 1) {
                        game.screenState = 12;
                        game.selection = 0;
                    }
                    game.selection = 0;
                }
                if (state == 0 && game.selection != 1) {
                    // Ground jump: allowed only when not already jumping and a stone is under the
                    // player. Every stone is put back to its resting height, the player gets
                    // jumpVelocity and is lifted 0.08, and the camera lift restarts from 0.
                    // resetPending makes the next landing undo the camera shift.
                    if (!game.player.jumping && game.player.stoneIndex >= 0) {
                        for (int i = 0; i < game.stones.length; i++) {
                            game.stones[i].y = 1.0f - (game.stoneImages[game.stones[i].image].getHeight()/game.screenHeight)/2.0f;
                        }
                        for (int i = 0; i < game.stones.length; i++) {
                            game.stones[i].x -= game.scrollSpeed;
                            if (overlaps(game.stones[i].x, game.stones[i].y, 
                                    (game.stoneImages[game.stones[i].image].getWidth()/game.screenWidth)/2.0f,
                                    (game.stoneImages[game.stones[i].image].getHeight()/game.screenHeight)/2.0f,
                                        game.player.x, game.player.y, ((game.runnerFrames[0].getHeight()/game.screenHeight)/2.0f))) {
                                game.player.setPosition(game.player.x, game.player.y, 0.0f);
                                game.player.speedY = 0.0f;
                                game.player.jumping = false;
                            }
                        }
                        game.player.jumping = true;
                        game.player.speedY = game.jumpVelocity;
                        game.player.y -= 0.0800f;
                        cameraLift = 0.0f;
                        resetPending = true;
                        game.playSound(6);
                    } else {
                        // Second press during a jump: allowed once per jump and only while a stone
                        // is horizontally under the player. It resets speedY to jumpVelocity and
                        // moves the player 0.08 in +y.
                        if (game.player.jumping && !game.player.doubleJumped) {
                            if (game.player.stoneIndex > -1) {
                                game.player.doubleJumped = true;
                                game.player.speedY = game.jumpVelocity;
                                game.player.y += 0.0800f;
                                game.playSound(6);
                            }
                        }
                    }
                }
                break;
            }
            case 13: {
                // The game-over buttons are tested in screen fractions, with the pointer divided
                // by the canvas size. A release over button 1 switches to screen 2; a release over
                // button 2 restarts play through resetState.
                if (overlaps(0.80f,
                                0.830f,
                                (game.buttonImages[0].getWidth()/game.screenWidth)/2.0f,
                                (game.buttonImages[0].getHeight()/game.screenHeight)/2.0f,
                                (float) x / getWidth(), (float) y / getHeight(), 0.05f)) {
                    game.selection = 1;
                }
                if (overlaps(0.740f,
                                -0.84f,
                                (game.runButtonImage.getWidth()/game.screenWidth)/2.0f,
                                (game.runButtonImage.getHeight()/game.screenHeight)/2.0f,
                                (float) x / getWidth(), (float) y / getHeight(), 0.05f)) {
                    game.selection = 2;
                }
                if (state == 2) {
                    switch (game.selection) {
                        case 1: {
                            game.screenState = 2;
                            break;
                        }                        
                        case 2: {
                            game.screenState = 1;
                            resetState();
                            break;
                        }
                    }
                    game.selection = 0;
                }
                break;
            }
        }
        return true;
    }
    
    /**
     * Parks both bubbles off screen, then lets the game reset its own state for a new run.
     */
    final void resetState() {
        bubble2X = -100.0f;
        bubbleX = -100.0f;
        game.resetGame();
    }
    
    // </editor-fold>
    
}
