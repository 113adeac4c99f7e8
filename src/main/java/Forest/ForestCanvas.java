package Forest;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ForestCanvas extends Canvas {
    
    // <editor-fold defaultstate="collapsed" desc=" Variables ">
    private int ticker;
    
    private boolean sideActive = false;
    
    private float playerX;
    
    private float playerY=10.0f;
    
    private float otherX;
    
    private float otherY=10.0f;
    
    float scaleX = 0; 
    
    int streak = 0;
    
    int frameTick = 1;
    
    private int tick = 1;
    
    private int animTick = 1;
    
    private int nextIndex = 20;
    
    private int nextIndex2 = 20;
    
    private int lastIndex;
    
    private boolean effectActive;
    
    boolean resetPending = false;
    
    boolean jumping = false;
    
    ForestGame game;
    
    boolean bonusActive;
    
    private boolean unusedFlag = false;
    
    private int frameCounter = 0;
    
    private int subFrame = 0;
    
    boolean hasCharged = false;
    
    //</editor-fold>
    
    ForestCanvas(ForestGame game) {
        this.game = game;
    }
    // <editor-fold defaultstate="collapsed" desc=" Game Loop ">
    
    private void update() {
        frameTick++;
        tick++;
        if (tick % 4 == 0) {
            animTick++;
        }
         // </editor-fold>
        if (game.pillars[game.pillars.length-1].x<-1.1f) {
            unusedFlag = false;
        }
        game.scrollSpeed += 5.0e-04f;
         // <editor-fold defaultstate="collapsed" desc=" Cloud Control ">
        
        if (game.cloudC.x < -1.1f) {
            sideActive = false;
        }
       // </editor-fold>
        
        if (game.scrollSpeed > 0.03f && jumping) {
            jumping = false;
        }
        
        // <editor-fold defaultstate="collapsed" desc=" Feather Move & Collect ">
        
        if (game.scrollSpeed > 0.08f) {
            game.scrollSpeed = 0.08f;
        }
        playerX -= game.scrollSpeed;
        otherX -= game.scrollSpeed;
        
        if (game.player.y > 1.0f) {
            die();
        }
        if (game.player.y > -0.1f) {
            game.player.y += game.player.angle;
        } else {
            game.player.y = 0.11f;
        }
        game.player.angle += game.gravity;
        
        // <editor-fold defaultstate="collapsed" desc=" Hook Achieved ">
        
        if (overlaps(playerX, playerY, game.hookFrames[4].getWidth() / game.screenWidth,
                     game.hookFrames[4].getHeight() / game.screenHeight, game.player.x,
                     game.player.y, game.coinFrames[0].getHeight() / game.screenHeight / 2.0f))
        {
            float particleY;
            particleY = -(game.hookFrames[4].getHeight()/game.screenHeight)/2.0f;    
            
            for (int i = 0; i < game.sparks.length; i++) {
               particleY += 0.0100f;
               game.sparks[i].x = playerX;
               game.sparks[i].y = playerY + particleY;
               game.sparks[i].width = game.random.nextFloat()/10.0f;
               if (game.random.nextInt() > 0) {
                   game.sparks[i].height = game.random.nextFloat()/10.0f;
               } else {
                   game.sparks[i].height = -game.random.nextFloat()/10.0f;
               }
               game.sparks[i].column = Math.abs(game.random.nextInt())%4;
            }
            playerX = -100.0f;
            nextIndex = game.stones.length;
            game.sparkTick = 0;
        }
        if (overlaps(otherX, otherY, game.hookFrames[4].getWidth() / game.screenWidth,
                game.hookFrames[4].getHeight() / game.screenHeight, game.player.x,
                game.player.y, game.coinFrames[0].getHeight() / game.screenHeight / 2.0f)) {
            float particleY;
            particleY = -(game.hookFrames[4].getHeight()/game.screenHeight)/2.0f;    
            for (int i = 0; i <  game.sparks.length; i++) {
                particleY += 0.0100f;
                game.sparks[i].x = otherX;
                game.sparks[i].y = otherY + particleY;
                game.sparks[i].width = game.random.nextFloat()/10.0f;
                if (game.random.nextInt() > 0) {
                    game.sparks[i].height = game.random.nextFloat()/10.0f;
                } else {
                    game.sparks[i].height = -game.random.nextFloat()/10.0f;
                }
                game.sparks[i].column = Math.abs(game.random.nextInt())%4;
            }
            otherX = -100.0f;
            nextIndex2 = game.stones.length;
            game.sparkTick = 0;
        }
         // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc=" Update Breaks ">
        
        game.sparkTick++;
        
        for (int i = 0; i <  game.sparks.length; i++) {
            if (game.sparkTick < 50) {
                game.sparks[i].x = game.sparks[i].x -= game.scrollSpeed;
                game.sparks[i].x = game.sparks[i].x += game.sparks[i].width;
                game.sparks[i].y = game.sparks[i].y += game.sparks[i].height;
                game.sparks[i].column++;
                game.sparks[i].column %= 4;
            }
        }
        
         // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc=" Bonus Move ">
        
        game.cloudA.x += game.cloudA.width;
        
        if (game.cloudA.x > 4 && (game.cloudB.x < 0 || game.cloudB.y > 1) && (game.box.x < 0 
                || game.box.y > 1) && (game.cloudC.x < 0
                || game.cloudC.y > 1)) {
            bonusActive = true;
            if (game.random.nextInt() % 2 == 0) {
                bonusActive = false;
            }
            
            if (game.score < 300) {
                bonusActive = false;
            }
            game.cloudA.x = -4.0f;
            game.cloudA.row = 0;
        }
        
         // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc=" Sound ">
        
        if (game.cloudA.x > -0.1 && game.cloudA.x < 1.1 && bonusActive) {
            game.playSound(4);
        }
        
        // </editor-fold>
        
        
         // <editor-fold defaultstate="collapsed" desc=" Box,CloudBCloudB ">
        
        if (game.cloudA.x > 0.8f && game.cloudA.row == 0) {
            if (bonusActive) {
                game.cloudB.setBounds(game.cloudA.x, game.cloudA.y, 0.0f, 0.09f, 0, -1);
            } else {
                game.box.setBounds(game.cloudA.x, 0.0f, 0.0f, -0.1f, 0, 0);
                if (game.score > 450) {
                    game.box.layer = Math.abs(game.random.nextInt() % game.boxImages.length);
                } else {
                    game.box.layer = Math.abs(game.random.nextInt() % 3);
                }
            }
            game.cloudA.row++;
        }
        if (game.cloudB.row != -1) {
            game.cloudB.y = game.stones[game.cloudB.row].dy + 
                    ((game.policeFrames[0].getHeight()/game.screenHeight)/2.0f);
        }
        game.cloudB.y += game.cloudB.height;
        game.cloudB.height += 0.01f;
        game.cloudB.x -= game.scrollSpeed;
        
        if (overlaps(game.cloudB.x, game.cloudB.y, ((game.policeFrames[0].getWidth()/game.screenWidth)/2.0f),
                ((game.policeFrames[0].getHeight()/game.screenHeight)/2.0f), game.player.x,
                game.player.y,((game.coinFrames[0].getHeight()/game.screenHeight)/2.0f)))
            die();
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" CloudC ">
        
        if (overlaps(game.cloudC.x, game.cloudC.y, ((game.police01Frames[0].getWidth()/game.screenWidth)/2.0f),
                ((game.police01Frames[0].getHeight()/game.screenHeight)/2.0f), game.player.x, game.player.y,
                0.05f))
            die();
        
        // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc=" Hints Collect ">
        
        for (int i = 0; i < game.pillars.length; i++) {
            if (overlaps(game.pillars[i].x, game.pillars[i].y, ((game.iconImages[0].getWidth()/game.screenWidth)/2.0f),
                    ((game.iconImages[0].getHeight()/game.screenHeight)/2.0f), game.player.x,
                    game.player.y,0.05f)) {
                game.pillars[i].setPosition(-2.0f,-2.0f);
                game.bonusScore += 5;
                game.coinCount++;
                game.playSound(2);
            }
        }
        
         // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc=" Obstacles Move ">
        
        for (int i = 0; i < game.stones.length; i++) {
            if (overlaps(game.stones[i].dx, game.stones[i].dy+(game.stoneImages[game.stones[i].direction].getHeight()/game.screenHeight)/4.0f,
                            (game.stoneImages[game.stones[i].direction].getWidth()/game.screenWidth)/2.0f,
                            (game.stoneImages[game.stones[i].direction].getHeight()/game.screenHeight)/4.0f, 
                            game.cloudB.x, game.cloudB.y, ((game.policeFrames[0].getWidth()/game.screenWidth)/3.0f))) {
                if (game.cloudB.column == 0) {
                    game.cloudB.column = 1;
                } else {
                    game.cloudB.column = 2;
                }
                game.cloudB.setBounds(game.cloudB.x, game.stones[i].dy-
                        ((game.policeFrames[0].getHeight()/game.screenHeight)/2.0f)+0.0100f, game.scrollSpeed, 0.0f, 
                        game.cloudB.column, i);
            }  
            float stoneTop = game.stones[i].dy;
            
            float stoneHeight = (game.stoneImages[game.stones[i].direction].getHeight()/game.screenHeight);
            
            if (overlaps(game.stones[i].dx, game.stones[i].dy+(game.stoneImages[game.stones[i].direction].getHeight()/game.screenHeight)/4.0f,
                            (game.stoneImages[game.stones[i].direction].getWidth()/game.screenWidth)/2.0f,
                            (game.stoneImages[game.stones[i].direction].getHeight()/game.screenHeight)/4.0f,
                            game.cloudC.x, game.cloudC.y, ((game.police01Frames[0].getWidth()/game.screenWidth)/3.0f))) {
                game.cloudC.column = i;
                game.cloudC.setBounds(game.cloudC.x, game.stones[i].dy-
                        ((game.police01Frames[0].getHeight()/game.screenHeight)/2.0f)+0.0100f, 
                            game.scrollSpeed, 0.0f, game.cloudC.column, i);
            }
            if (overlaps(game.stones[i].dx, game.stones[i].dy+(game.stoneImages[game.stones[i].direction].getHeight()/game.screenHeight)/4.0f,
                            (game.stoneImages[game.stones[i].direction].getWidth()/game.screenWidth)/2.0f,
                         (game.stoneImages[game.stones[i].direction].getHeight()/game.screenHeight)/4.0f,
                            game.box.x, game.box.y, ((game.boxImages[0][0].getHeight()/game.screenHeight)/2.0f))
                                && game.box.column == 0) {
                lastIndex = i;
                game.box.setBounds(game.box.x, game.stones[i].dy-
                        ((game.boxImages[0][0].getHeight()/game.screenHeight)/2.0f)+0.0090f, 
                             game.scrollSpeed, 0.0f, 1, 0);
                for (int j = 0; j < game.debris.length; j++) {
                    float width = game.random.nextFloat() * (game.random.nextInt() % 2 == 0 ?
                        -0.1f : 0.1f);
                    float height = game.random.nextFloat() * (game.random.nextInt() % 2 == 0 ?
                        -0.1f : 0.1f);
                    game.debris[j].setBounds(game.box.x, game.box.y, width, height, Math.abs(game.random.nextInt() % 5), 0);
                }
            }
            if (game.stones[i].dx < -0.50f) {                
                int stoneDirection = Math.abs(game.random.nextInt() % game.stoneImages.length);
                game.stones[i].direction = stoneDirection;
                
                streak++;
                if (i > 0) {
                    game.stones[i].dx = game.stones[i - 1].dx +
                                    (game.stoneImages[game.stones[i - 1].direction].getWidth()/game.screenWidth+
                                     game.stoneImages[game.stones[i].direction].getWidth()/game.screenWidth)/2.0f;
                } else {
                    game.stones[i].dx = game.stones[game.stones.length - 1].dx +
                                    (game.stoneImages[game.stones[game.stones.length - 1].direction].getWidth()/game.screenWidth+
                                     game.stoneImages[game.stones[i].direction].getWidth()/game.screenWidth)/2.0f;
                }
                game.stones[i].dy = 1.0f - (game.stoneImages[game.stones[i].direction].getHeight()/game.screenHeight)/2.0f;
                
                if (streak > 3) {
                    if (game.timer != 0) {
                        game.stones[i].dx += new Random().nextFloat() % 0.06999999f + 0.43f;
                    } else {
                        if (hasCharged) {
                            game.stones[i].dx += 0.43f;
                            game.timer++;
                        } else {
                            game.stones[i].dx += 0.43f;
                            game.timer++;
                            hasCharged = true;
                        }
                    }
                    streak = 0;
                    if (game.score < 200 && game.score > 50) {
                        game.cloudC.setBounds(1.454f, 0f, 0.0f, -0.01f, 0, 0);
                        System.out.println("mGR.mPolice1"+game.cloudC);
                    }
                    if (!effectActive) {
                        float x = game.stones[i].dx + 
                                ( game.stoneImages[0].getWidth() * 1.5f)/game.screenWidth;
                        float y = game.stones[i].dy;
                        spawnSparks(x, y, i);
                    } else {
                        //bird effect
                        game.pillars[0].setPosition(0.70000005f, 0.45000002f);
                        
                        game.pillars[1].setPosition(0.75f, 0.50f);
                        
                        game.pillars[2].setPosition(0.80f, 0.55f);
                        
                        game.pillars[3].setPosition(0.85f, 0.60f);
                        
                        game.pillars[4].setPosition(0.90000004f, 0.65f);
                        
                        game.pillars[5].setPosition(0.45f, 0.65f);
                        
                        game.pillars[6].setPosition(0.50f, 0.60f);
                        
                        game.pillars[7].setPosition(0.54999995f, 0.55f);
                        
                        game.pillars[8].setPosition(0.59999996f, 0.50f);
                        
                        game.pillars[9].setPosition(0.65f, 0.45000002f);
                    }                    
                } else {
                    int rotation = i > 0 ? game.stones[i - 1].direction : game.stones[game.stones.length - 1].direction;
                    game.stones[i].direction = rotation;
                    game.stones[i].dy = i > 0 ? game.stones[i - 1].dy : game.stones[game.stones.length - 1].dy;
                }
                if (streak == 0 && game.stones[i].direction > 8) {
                    playerX = (float) (game.stones[i].dx - (game.stoneImages[0].getWidth()/game.screenWidth)/2.0f
                             + (game.hookFrames[4].getWidth()/game.screenWidth)/2.0f);
                    playerY = game.stones[i].dy -(game.hookFrames[4].getHeight()/game.screenHeight)/2.0f;
                    nextIndex = i;
                }
                if (streak == 3 && game.stones[i].direction > 8) {
                    otherX = (float) (game.stones[i].dx + (game.stoneImages[0].getWidth()/game.screenWidth) * 0.5f
                            - (game.hookFrames[4].getWidth()/game.screenWidth)/2.0f);
                    otherY = game.stones[i].dy -(game.hookFrames[4].getHeight()/game.screenHeight)/2.0f;
                    nextIndex2 = i;
                }   
            }
        }
         // </editor-fold>
        // <editor-fold defaultstate="collapsed" desc=" Player Move ">
        
        game.player.lives = -1;
        for (int i = 0; i < game.stones.length; i++) {
            game.stones[i].dx = game.stones[i].dx -= game.scrollSpeed;
            if (overlaps(game.stones[i].dx, game.stones[i].dy+(game.stoneImages[game.stones[i].direction].getHeight()/game.screenHeight)/4.0f, 
                            (game.stoneImages[game.stones[i].direction].getWidth()/game.screenWidth)/2.0f,
                            (game.stoneImages[game.stones[i].direction].getHeight()/game.screenHeight)/4.0f, 
                        game.player.x, game.player.y, ((game.coinFrames[0].getHeight()/game.screenHeight)/2.0f))) {
                if (game.player.y - ((game.coinFrames[0].getHeight()/game.screenHeight)/2.0f) > game.stones[i].dy) {
                    die();                    
                }
                game.player.setPosition(game.player.x, game.stones[i].dy -
                        ((game.coinFrames[0].getHeight()/game.screenHeight)/2.0f) - 0.001f, 0.0f);
                                game.player.alive = false;
                                game.player.visible = false;
                for (int j = 0; j < game.stones.length; j++) {
                    if (resetPending) {
                    game.stones[j].dy = 1.0f - (game.stoneImages[game.stones[j].direction].getHeight()/game.screenHeight)/2.0f;
                    }
                }
                resetPending = false;
            }
            if (game.stones[i].dx - (game.stoneImages[game.stones[i].direction].getWidth()/game.screenWidth)/2.0f 
                    < (game.player.x + game.coinFrames[0].getWidth()/game.screenWidth/2.0f) &&
                game.stones[i].dx + (game.stoneImages[game.stones[i].direction].getWidth()/game.screenWidth)/2.0f > 
                    (game.player.x - game.coinFrames[0].getWidth()/game.screenWidth/2.0f)) {
                game.player.lives = i;
            }
        }
        
        
        if (game.player.lives == -1 && !game.player.alive) {
            game.player.angle = 0.1f;
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Scroll Background Layers ">
        
        for (int i = 0; i < game.farLayer.length; i++) {
            if (game.farLayer[i].dx < -((game.farHills[0].getWidth()/game.screenWidth) * 2.0f)) {
                if (i > 0) {
                    game.farLayer[i].dx = game.farLayer[i - 1].dx +
                                                    (game.farHills[0].getWidth()/game.screenWidth);
                } else {
                    game.farLayer[i].dx = game.farLayer[game.farLayer.length - 1].dx +
                                                    (game.farHills[0].getWidth()/game.screenWidth);
                }
                game.farLayer[i].setMotion(game.farLayer[i].dx, 0.3f, 
                       Math.abs(game.random.nextInt() % 2));
            }
            game.farLayer[i].dx = game.farLayer[i].dx -= game.scrollSpeed / 8.0f;
            
            if (game.nearLayer[i].dx < -((game.nearHills[0].getWidth()/game.screenWidth) * 2.0f)) {
                if (i > 0) {
                    game.nearLayer[i].dx = game.nearLayer[i - 1].dx +
                                                    (game.nearHills[0].getWidth()/game.screenWidth);
                } else {
                    game.nearLayer[i].dx = game.nearLayer[game.nearLayer.length - 1].dx +
                                                    (game.nearHills[0].getWidth()/game.screenWidth);
                }
                game.nearLayer[i].setMotion(game.nearLayer[i].dx, 0.25f, 
                        Math.abs(game.random.nextInt() % 3));
            }
            game.nearLayer[i].dx = game.nearLayer[i].dx -= game.scrollSpeed / 4.0f;
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Crane Camera Move ">
        
        if (game.player.alive) {
            scaleX -= game.player.angle / 2.0f;
        
            for (int i = 0; i < game.stones.length && scaleX >= 0; i++) {
                game.stones[i].dy = game.stones[i].dy -= game.player.angle / 2.0f;
            }
            for (int i = 0; i < game.nearLayer.length && scaleX >= 0; i++) {
                game.nearLayer[i].dy = game.nearLayer[i].dy -= game.player.angle / 3.0f;
                game.farLayer[i].dy = game.farLayer[i].dy -= game.player.angle / 12.0f;
            }
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Moving Box ">
        
        game.cloudC.y -= game.cloudC.height;
        if (game.player.alive) {
            game.cloudC.y = game.stones[game.cloudC.column].dy -
                        (game.police01Frames[0].getHeight()/game.screenHeight)/2.0f - 0.0010f;
            
        }
        game.cloudC.row++;
        
        game.box.x -= game.box.width;
        game.box.y -= game.box.height;
        if (game.box.column == 2) {
            game.box.height = -0.10f;
        }
        if (game.player.alive) {
            if (game.box.column == 1) {
               game.box.y = game.stones[lastIndex].dy -
                        (game.boxImages[0][0].getHeight()/game.screenHeight)/2.0f + 0.0090f;
            }
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Smoke Effect ">
        
        for (int i = 0; i < game.debris.length; i++) {
            if (game.box.row < 20) {
                game.debris[i].column++;
                game.debris[i].x += game.debris[i].width;
                game.debris[i].y += game.debris[i].height;
            }
        }
        
        game.box.row++;
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Check Box Collision ">
        
        if (overlaps(game.box.x, game.box.y, ((game.boxImages[0][0].getWidth()/game.screenWidth)/2.0f),
                    ((game.boxImages[0][0].getHeight()/game.screenHeight)/2.0f),
                    game.player.x, game.player.y, ((game.coinFrames[0].getHeight()/game.screenHeight)/2.0f))
                                           && game.box.column == 1) {
            
            
            if (game.box.layer == 3 && !game.exploding) {
                game.exploding = true;
                game.scrollSpeed = 0.0f;
                game.box.width = 0f;
                jumping = true;
                game.stopAllSounds();
                game.playSound(7);
            } else {
                if (!game.exploding) {
                    game.box.setBounds(game.box.x, game.box.y, 0.0f, 0.3f, 2, +50);
                    game.scrollSpeed = game.scrollSpeed / 2.0f;
                    jumping = true;
                }
            }
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Jump Help Bubble - Place Above Jumping bird ">
        
        if (nextIndex < game.stones.length) {
            playerX = (float) (game.stones[nextIndex].dx - (game.stoneImages[0].getWidth()/game.screenWidth)/2.0f);
            playerY = game.stones[nextIndex].dy -(game.hookFrames[4].getHeight()/game.screenHeight)/2.0f;
        }
        if (nextIndex2 < game.stones.length) {
            otherX = (float) (game.stones[nextIndex2].dx + (game.stoneImages[0].getWidth()/game.screenWidth)/2.0f 
                   + (game.hookFrames[4].getWidth()/game.screenWidth) * 0.60f);
            otherY = game.stones[nextIndex2].dy -(game.hookFrames[4].getHeight()/game.screenHeight)/2.0f;
            
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Support Bird Move ">
        
        if (effectActive) {
            for (int i = 0; i < game.bullets.length; i++) {
                float particleY;
                particleY = game.bullets[i].y;
                game.bullets[i].x = game.bullets[i].x -= game.scrollSpeed;
                if (!(game.bullets[i].x > 1.56f)) {
                    if (!(game.bullets[i].x > 0.46f)) {
                        game.bullets[i].column++;
                        game.bullets[i].x += game.bullets[i].width;
                       game.bullets[i].y += game.bullets[i].height;
                    }
                }
            }
        }
         // </editor-fold>
    }
    
    protected final void paint(Graphics g) {
        g.setColor(70, 249, 243);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (game.screenState == 1) {
           game.loopBackgroundMusic(0);
            update();
            if (jumping) {
                if (frameTick % 4 == 0 && game.screenState == 1) {
                    game.score++;                    
                }
            } else if (game.screenState == 1) {
                game.score++;
                jumping = false;
            }
        }
        // <editor-fold defaultstate="collapsed" desc=" Draw Far, Near Hills ">
        
        for (int i = 0; i < game.farLayer.length; i++) {
            g.drawImage(game.farHills[game.farLayer[i].direction],
                    (int) (game.farLayer[i].dx * game.screenWidth),
                    (int) (game.farLayer[i].dy * game.screenHeight),
                    Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; i < game.farLayer.length; i++) {
            g.drawImage(game.nearHills[game.nearLayer[i].direction],
                    (int) (game.nearLayer[i].dx * game.screenWidth),
                    (int) (game.nearLayer[i].dy * game.screenHeight), Graphics.TOP | Graphics.LEFT);
        }
        
        // </editor-fold>
       
         // <editor-fold defaultstate="collapsed" desc=" Draw Stones ">
        
        g.drawImage(game.stoneBaseImage, (int) (game.cloudC.x * game.screenWidth),
                (int) (game.cloudC.y * game.screenHeight)+
                game.police01Frames[2].getHeight()+30, Graphics.HCENTER | Graphics.VCENTER);
        for (int i = 0; i < game.stones.length; i++) {
            
            g.drawImage(game.stoneImages[game.stones[i].direction], (int) (game.stones[i].dx * game.screenWidth),
                    (int) (game.stones[i].dy * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Play Count Sequence ">
        
        if (game.screenState == 19) {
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
                int dy = 0;
                int dx = 0;
                if ((2 - frameCounter) >= 0) {
                    g.drawImage(game.countImages[2 - frameCounter], 
                            (int) ((1.0f - dx) * game.screenWidth / 2f), 
                            (int) ((1.0f - dy) * game.screenHeight / 2f),
                            Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Draw Birds ">
        
        if (effectActive) {
            boolean complete = true;
            for (int i = 0; i < game.bullets.length; i++) {
                if (game.bullets[i].y < 1.1) {
                    complete = false;
                }
                if (game.bullets[i].x > 1.56f) {
                    continue;
                }
                if (game.bullets[i].x > 0.46f) {
                    g.drawImage(game.birdStartImage, (int) (game.bullets[i].x * game.screenWidth),
                            (int) (game.stones[game.bullets[i].row].dy * game.screenHeight),
                            Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    g.drawImage(game.birdFrames[game.bullets[i].column % 5], 
                            (int) (game.bullets[i].x * game.screenWidth),
                            (int) (game.bullets[i].y * game.screenHeight),                      
                            Graphics.HCENTER | Graphics.VCENTER);
                }
            }
            if (complete) {
                effectActive = false;
            }
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Fire Hint ">
        
        for (int i = 0; i < game.pillars.length; i++) {
            game.pillars[i].timer++;
            if (game.pillars[i].timer % 2 == 0) {
                game.pillars[i].timer = 0;
                game.pillars[i].state++;
            }
            g.drawImage(game.iconImages[game.pillars[i].state % 10],
                    (int) (game.pillars[i].x * game.screenWidth), (int) (game.pillars[i].y * game.screenHeight),
                    Graphics.HCENTER | Graphics.VCENTER);
            if (game.screenState == 1) {
                game.pillars[i].x -= game.scrollSpeed;
            }
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Draw Feather ">
        
        if (!game.exploding) {
            if (!game.player.alive) {
                g.drawImage(game.coinFrames[frameTick % game.coinFrames.length], (int) (game.player.x * game.screenWidth),
                            (int) (game.player.y * game.screenHeight) + 9,                 
                            Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.drawImage(game.jumpHintImage, (int) (game.player.x * game.screenWidth),
                            (int) (game.player.y * game.screenHeight),  
                            Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        
        g.drawImage(game.hookFrames[4], (int) (playerX * game.screenWidth - 3f),
                (int) (playerY * game.screenHeight + 5f),
                    Graphics.HCENTER | Graphics.VCENTER);
         g.drawImage(game.hookFrames[4], (int) (otherX * game.screenWidth - 
                15f), (int) (otherY * game.screenHeight + 5f),
                    Graphics.HCENTER | Graphics.VCENTER);
         for (int i = 0; i <  game.sparks.length; i++) {
             if (game.sparkTick < 50) {
                 if (game.sparks[i].x > -0.1f && game.sparks[i].x < 1.1f) {
                     g.drawImage(game.hookFrames[game.sparks[i].column], (int) (game.sparks[i].x
                         * game.screenWidth),
                            (int) (game.sparks[i].y * game.screenHeight),
                                    Graphics.HCENTER | Graphics.VCENTER);
                    
                 }
             }
         }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Draw Moving Box ">
        int actionStuff = frameTick % 2;
        
        g.drawImage(game.policeFrames[game.cloudB.column], (int) (game.cloudB.x * game.screenWidth),
                (int) (game.cloudB.y * game.screenHeight),
                Graphics.HCENTER | Graphics.VCENTER);
        if (frameTick % 2 == 0) {
            g.drawImage(game.policeFrames[2], (int) (game.cloudC.x * game.screenWidth),
                    (int) (game.cloudC.y * game.screenHeight),                 
                    Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(game.police01Frames[2], (int) (game.cloudC.x * game.screenWidth),
                    (int) (game.cloudC.y * game.screenHeight),  
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        if (game.screenState == 1) {
            game.cloudC.x -= game.cloudC.width;
        }
        if (game.cloudB.column == 1) {
            game.cloudB.column = 2;
        }
        if (!game.exploding) {
            
            g.drawImage(game.boxImages[game.box.layer][frameTick % 2], (int) (game.box.x * game.screenWidth),
                    (int) (game.box.y * game.screenHeight),
                    Graphics.HCENTER | Graphics.VCENTER);
        } else {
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
        for (int i = 0; i < game.debris.length; i++) {
            if (game.box.row < 30) {
                g.drawImage(game.smokeFrames[game.debris[i].column % 5], (int) (game.debris[i].x * game.screenWidth),
                        (int) (game.debris[i].y * game.screenHeight),
                    Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        
        if (bonusActive) {
            g.drawImage(game.heliFrames[frameTick % 2], (int) (game.cloudA.x * game.screenWidth),
                        (int) (game.cloudA.y * game.screenHeight),
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Distance Interval Box ">
        
        ticker++;
        if (ticker > 2000) {
            ticker = 0;
        }
        if ((game.score >= 800 && game.score < 1200) || (game.score >= 1200 && game.score < 1500) || 
                (game.score >= 1500 && game.score < 1800) || (game.score >= 1800 && game.score < 2000) ||
                (game.score >= 2000 && game.score < 2500) || (game.score >= 2500 && game.score < 3000)) {
            if (game.distance == 50) {
                game.distance = 0;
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
        if (game.distance < 40) {
            g.drawImage(game.bannerFrames[animTick % 2], (int) (game.screenWidth / 2f), (int) (game.screenHeight / 2f), 
                    Graphics.HCENTER | Graphics.VCENTER);
            game.distance++;
        }

        
         // </editor-fold>
        
         // <editor-fold defaultstate="collapsed" desc=" Draw Pause bttn ">
                
        if (game.selection == 1) {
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
        g.drawImage(game.panelImage, (int)(game.screenWidth - game.panelImage.getWidth()) / 2,
                    game.panelImage.getHeight() / 2 - 8, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(game.iconImage, (int)(game.screenWidth - game.panelImage.getWidth()) / 2 + 35,
                    12, Graphics.HCENTER | Graphics.VCENTER);
        game.drawNumber(g, game.livesLeft, (int)(game.screenWidth - game.panelImage.getWidth()) / 2 + 35 + 15,
                    2);
        g.drawImage(game.iconImages[0], (int)(game.screenWidth - game.panelImage.getWidth() * 1.8),
                    12, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(game.iconImage, (int)(game.screenWidth - game.panelImage.getWidth() * 1.8) + 25,
                    12, Graphics.HCENTER | Graphics.VCENTER);
        game.drawNumber(g, game.coinCount, (int)(game.screenWidth - game.panelImage.getWidth() * 1.8) + 25 + 15,
                    2);
        
        // </editor-fold>
        
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Player Die ">
    
     private void die() {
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
    
    private void spawnSparks(float x, float y, int row) {
        if (game.random.nextInt() % 2 == 0) {
            return;
        }
        effectActive = true;
        for (int i = 0; i < game.bullets.length; i++) {
            float dx = game.random.nextFloat() * (game.random.nextInt() % 2 == 0 ? 
                -0.5f : 0.5f);
            float dy = -game.random.nextFloat() * game.jumpVelocity / 10.0f;
            if (dy > game.scrollSpeed) {
                dy = game.scrollSpeed * 0.90f;
            }
            game.bullets[i].setBounds(x + dx, y, dy, -0.03f, Math.abs(game.random.nextInt() % 3), row);
        }
    }
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc=" Player Range ">
    
    static boolean overlaps(float x1, float y1, float w, float h, float x2, float y2, float deadzone) {
        return Math.abs(x2 - x1) <= w + deadzone && Math.abs(y2 - y1) <= h + deadzone;
    }
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc=" Pointer Events Control ">
    
    final boolean onPointer(int state, int x, int y) {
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
                if (state == 2) {
                    if (game.selection == 1) {
                        game.screenState = 12;
                        game.selection = 0;
                    }
                    game.selection = 0;
                }
                if (state == 0 && game.selection != 1) {
                    if (!game.player.alive && game.player.lives >= 0) {
                        for (int i = 0; i < game.stones.length; i++) {
                            game.stones[i].dy = 1.0f - (game.stoneImages[game.stones[i].direction].getHeight()/game.screenHeight)/2.0f;
                        }
                        for (int i = 0; i < game.stones.length; i++) {
                            game.stones[i].dx= game.stones[i].dx -= game.scrollSpeed;
                            if (overlaps(game.stones[i].dx, game.stones[i].dy, 
                                    (game.stoneImages[game.stones[i].direction].getWidth()/game.screenWidth)/2.0f,
                                    (game.stoneImages[game.stones[i].direction].getHeight()/game.screenHeight)/2.0f,
                                        game.player.x, game.player.y, ((game.coinFrames[0].getHeight()/game.screenHeight)/2.0f))) {
                                game.player.setPosition(game.player.x, game.player.y, 0.0f);
                                game.player.angle = 0.0f;
                                game.player.alive = false;
                            }
                        }
                        game.player.alive = true;
                        game.player.angle = game.jumpVelocity;
                        game.player.y = game.player.y -= 0.0800f;
                        scaleX = 0.0f;
                        resetPending = true;
                        game.playSound(6);
                    } else {
                        if (game.player.alive && !game.player.visible) {
                            if (game.player.lives > -1) {
                                game.player.visible = true;
                                game.player.angle = game.jumpVelocity;
                                game.player.y = game.player.y += 0.0800f;
                                game.playSound(6);
                            }
                        }
                    }
                }
                break;
            }
            case 13: {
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
    
    final void resetState() {
        otherX = -100.0f;
        playerX = -100.0f;
        game.resetGame();
    }
    
    // </editor-fold>
    
}
