/*
 * Runs a match in which the home truck on the left and an opponent truck on the right throw a
 * stone over a net, on a stage that pans between scrollX 0 and -200. run loads the sprites. After
 * the start, each unpaused paint call draws the layers, pans through scrollStage, steers both
 * trucks and moves the stone with moveProjectile. It then tests hits with intersects and plays the
 * landing before endTurn scores the rally. Key handlers only set shared flags that the next paint
 * acts on. When either side reaches 11 points, endTurn works out the stage score and hands the
 * display to the menu screen; showResult compares that score with ScoreTable.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * As a Nokia FullCanvas it draws over the whole screen and receives the soft keys as key codes,
 * which keyPressed handles alongside the number keys and arrows.
 */
final class ThrowGameCanvas extends FullCanvas implements Runnable {

/**
 * Copy of totalScore taken by showResult and compared with the entries of the high-score table.
 */
int finalScore = 0;
/**
 * Points for a won match against truck type 1, (hits - misses) * 100; endTurn later adds this into
 * the type 2 total.
 */
int typeOneScore;
/**
 * Points for a won type 2 match, (hits - misses) * 200 plus typeOneScore; endTurn adds it into the
 * type 3 total, so the three stages build on each other.
 */
int typeTwoScore;
/**
 * Score set by endTurn when the home side reaches 11; it keeps its previous value when the
 * opponent wins instead.
 */
int totalScore;
int pendingState = 0;
/**
 * Set to 1 by showResult.
 */
int resultState = 0;
/**
 * Owning MIDlet, used to reach the display, the menu screen and the result screen.
 */
WeaponsOfMassConstruction_N60 midlet;
int screenWidth;
int screenHeight;

/**
 * Toggled by the second soft key; while true, paint draws only the pause banner and icons and
 * advances nothing, frameCount included.
 */
boolean paused = false;
/**
 * When true, resetRound leaves gameStarted set so play carries on after the reset.
 */
boolean keepGameRunning = false;
/**
 * Indexed by trajectoryIndex; moveProjectile multiplies an entry by throwSpeed and divides by 100
 * to get the upward part of each step.
 */
public int sineTable[] = {
        50, 57, 64, 71, 77, 82, 87, 90, 100, 99, 98, 96, 94, 91, 34
}; // 100 times the sine of each launch angle
/**
 * The entry at the same index gives the horizontal part of each step, scaled the same way by
 * throwSpeed / 100.
 */
public int cosineTable[] = {
        87, 82, 77, 71, 64, 57, 50, 42, 0, -8, -17, -26, -34, -42, 94
}; // 100 times the cosine of the same angles
/**
 * Until this is true, paint only counts the frame and draws nothing.
 */
boolean gameStarted = false;
/**
 * Opponent truck kind, 1, 2 or 3: it picks that truck's sprites, hitbox, serve spot and score
 * multiplier of 100, 200 or 300 per point of margin.
 */
int truckType;
/**
 * Requests an automatic pan out to the far edge and back; set when 110 frames pass with no serve,
 * and cleared by scrollStage on arrival, by a serve, by key 5 or by a reset.
 */
boolean returnPending = false;
/**
 * Holds "", "left", "right" or "fire": the arrows request a peek pan, key 5 requests a serve, and
 * moveProjectile clears fire once it has started the arc.
 */
String pendingAction;
/**
 * Stage offset added to every stage x to get a screen x: 0 shows the home half and -200 the
 * opponent half, and the sky layer moves at half this rate.
 */
int scrollX = 0;
/**
 * Gravity factor: multiplied by throwTimer it builds up the downward part of each vertical step;
 * every new arc sets it back to 110.
 */
int throwPower;
/**
 * Counts unpaused paints, including those before the start; its parity drives the shake, the
 * gravity timer and the stone spin, and in this class only resetRound zeroes it.
 */
int frameCount = 0;
/**
 * Launch speed, 13 or 15, scaling both parts of every step.
 */
int throwSpeed;
/**
 * Ticks since the current arc began, raised on even frames; larger values turn the climb into a
 * fall.
 */
int throwTimer;
/**
 * Stone position in stage coordinates; its screen x is stoneX + scrollX.
 */
int stoneX;
int stoneY;
/**
 * Set when the opponent truck returns the stone, so the next moveProjectile call starts a fresh
 * arc; cleared there.
 */
boolean bulletReady;
/**
 * Row of the sine and cosine tables in use; endTurn and resetRound set it to 0, and a serve is
 * accepted only while it is 0.
 */
int trajectoryIndex;
/**
 * Set when a shot crosses the middle of the screen, and by key 5 in some pans, so that paint keeps
 * calling scrollStage.
 */
boolean autoScroll = false;
/**
 * Pan direction: false moves scrollX down toward -200, true moves it up toward 0.
 */
boolean scrollReversed = false;
/**
 * True while the home side holds the serve; in this class only endTurn and resetRound change it,
 * and endTurn scores a point only for the serving side.
 */
boolean onHomeSide = true;
/**
 * True from a serve until endTurn; it gates serving, aiming, steering and the serve prompt.
 */
boolean shotFired = false;
/**
 * Set together with autoScroll; it lifts the block that otherwise keeps scrollStage from running
 * while a shot is in flight.
 */
boolean hitRegistered = false;
/**
 * Blocks scrollStage while true; the serve and both reset paths clear it.
 */
boolean waitingAfterHit = false;
/**
 * Sideways shift of the home truck while an arrow is held during a shot; it is added to the
 * truck's sprites and hitbox.
 */
int aimOffset;
/**
 * Sideways shift of the opponent truck from updateSteering, which holds it at -40 or more.
 */
int playerOffset = 0;
/**
 * Net contact states, one per box: front is a thin strip on top of the net, up the upper body and
 * side the lower body; each stays set for a cooling period after a touch.
 */
boolean flashUpActive;
boolean flashFrontActive;
/**
 * Cooling counter shared by the up and side net boxes; a box is tested only while neither other
 * box is active.
 */
int flashTimer = 0;
/**
 * Cooling counter for the front net box.
 */
int flashCount = 0;
/**
 * Tyre and body counters of the three truck sprite sets, each running 0 to 6 and then wrapping;
 * tyreFrameUp and tyreFrameMid are advanced by both draw methods when both trucks use that set.
 */
int tyreFrameDown = 0;
int tyreFrameUp = 0;
int tyreFrameMid = 0;
/**
 * Nose animation counters, 0 to 19: noseFrameDown is shared by the home down truck and opponent
 * type 1, and noseFrameUp by the home up truck and opponent type 3.
 */
int noseFrameDown = 0;
int noseFrameUp = 0;
/**
 * Back animation counter of the home mid truck, 0 to 7; like bakFrameType it advances every frame
 * in that pose.
 */
int mouthFrameMid = 0;
/**
 * Back animation counter of opponent type 2, 0 to 7; it advances every frame, so a new animation
 * starts part way through the cycle and lasts only until the next wrap.
 */
int bakFrameType = 0;
/**
 * Landing sequence counter, nonzero from the second landing frame until endTurn resets it; hit
 * tests, net reactions and the stone spin all wait for it to be 0.
 */
int hitFrame = 0;
/**
 * Quarter-turn step of the stone sprite, 0 to 3.
 */
int stoneFrame;
/**
 * Consecutive returns by the opponent truck; at 3 its hitbox and steering are switched off, and a
 * home return sets it back to 0.
 */
int opponentReturnCount = 0;
/**
 * Consecutive returns by the home truck; at 3 the home hitbox and aiming stop, and an opponent
 * return sets it back to 0.
 */
int homeReturnCount = 0;
/**
 * Home points, drawn left of the colon on the score bar.
 */
int hitCount = 0;
/**
 * Opponent points, drawn right of the colon.
 */
int missTotal = 0;
static boolean soundOn = true;
/**
 * Stage x of the decorative truck behind the factory; it bounces between -1020 and 1020 in steps
 * of 5.
 */
int backgroundTruckX = 0;
/**
 * Vertical bob of the big truck body, 2 or 0, also added to its back and smoke sprites.
 */
int midTruckOffset;
/**
 * Shake offset added to the background y while the landing dust plays.
 */
int bgOffsetY = 0;
Image skyImage;
Image factoryImage;
Image netImage;
boolean noseDownActive;
boolean noseUpActive;
boolean noseLeftActive;
boolean noseRightActive;
boolean mouthActive;
boolean bakActive;
Image truck1Tyre1;
Image truck1Tyre2;
Image truck1Body1;
Image truck1Body2;
Image truck1Nose1;
Image truck1Nose2;
Image truck1Nose3;
Image truck1Nose4;
Image truck1Nose5;
Image truck1Nose6;
Image tk2Body2;
Image tk2Body1;
Image tk2Nose1;
Image tk2Nose2;
Image tk2Nose3;
Image tk2Nose4;
Image tk2Nose5;
Image tk2Nose6;
Image trkImage;
Image trkBak1;
Image trkBak2;
Image trkBak3;
Image trkTyre1;
Image trkTyre2;
Image smokeImage1;
Image smokeImage2;
Image trkDust1;
Image trkDust2;
Image stoneImage;
Image dustImage1;
Image dustImage2;
Image dustImage3;
Image truckImage;
Image shadowImage;
Image thudImage;
Image scoreBarImage;
Image digit0Image;
Image digit1Image;
Image digit2Image;
Image digit3Image;
Image digit4Image;
Image digit5Image;
Image digit6Image;
Image digit7Image;
Image digit8Image;
Image digit9Image;
/**
 * Resting x of the opponent truck that updateSteering measures the stone against.
 */
int targetX;
/**
 * Held-arrow flags set by keyPressed and cleared by keyReleased; adjustAim reads them every frame.
 */
boolean aimLeft = false;
boolean aimRight = false;
/**
 * True while the stone is over the opponent half above the truck line; only then does the opponent
 * steer.
 */
boolean netReady;
/**
 * Raised only for the frame a net contact is first handled, so that frame's moveProjectile call
 * restarts the arc; the same frame's counter step lowers it again.
 */
boolean flashFrontDone;
boolean flashUpDone;
boolean flashSideActive;
boolean flashSideDone;
/**
 * Set when the home truck returns the stone, so the next moveProjectile call starts a fresh arc;
 * cleared there.
 */
boolean throwArmed;
/**
 * True when the home truck hit the stone this frame; scrollStage also uses it to end a pan heading
 * toward 0.
 */
boolean aimHit;
/**
 * Direction of flight: false moves the stone right toward the opponent, true moves it left toward
 * home.
 */
boolean ballLaunched;
/**
 * Wheel and dust animation flags: tyreSpinning for the home truck, tyreMoving for the opponent.
 */
boolean tyreSpinning;
boolean tyreMoving;
/**
 * Draw-order flag: when true and the stone is still in the air it is drawn over the net, otherwise
 * behind it; a home return sets it and an opponent return clears it.
 */
boolean truckAtEnd;
/**
 * True while the landing dust plays; it freezes the stone and shakes the background.
 */
boolean hitAnimating;
/**
 * Source of the trajectory row chosen in moveProjectile.
 */
Random random = new Random();
/**
 * Facing of the background truck; it flips at either end of its track.
 */
boolean movingForward = true;

/**
 * Starts the stone at the home up serve spot with the default launch speed and parks the
 * background truck at stage x -400.
 */
ThrowGameCanvas(WeaponsOfMassConstruction_N60 midlet) {
    this.midlet = midlet;
    // Screen size is read once here; later layout uses fixed coordinates except for the score bar,
    // the pause screen and the mid-screen scroll trigger.
    screenWidth = this.getWidth();
    screenHeight = this.getHeight();
    throwPower = 110;
    stoneX = 58; // serve position x
    stoneY = 109; // serve position y
    throwSpeed = 13;
    backgroundTruckX = -400;
}

/**
 * Loads every sprite from the application resources; if one fails, the message is printed and that
 * image and all after it stay null.
 */
public final void run() {
    try {
        skyImage = Image.createImage("/city-sky.png");
        factoryImage = Image.createImage("/bg-factorynew.png");
        netImage = Image.createImage("/net.png");
        truck1Body1 = Image.createImage("/truck1body1.png");
        truck1Body2 = Image.createImage("/truck1body2.png");
        truck1Tyre1 = Image.createImage("/truck1tyre1.png");
        truck1Tyre2 = Image.createImage("/truck1tyre2.png");
        truck1Nose1 = Image.createImage("/truck1nose1.png");
        truck1Nose2 = Image.createImage("/truck1nose2.png");
        truck1Nose3 = Image.createImage("/truck1nose3.png");
        truck1Nose4 = Image.createImage("/truck1nose4.png");
        truck1Nose5 = Image.createImage("/truck1nose5.png");
        truck1Nose6 = Image.createImage("/truck1nose6.png");
        tk2Body1 = Image.createImage("/tk2body1.png");
        tk2Body2 = Image.createImage("/tk2body2.png");
        tk2Nose1 = Image.createImage("/tk2nose1.png");
        tk2Nose2 = Image.createImage("/tk2nose2.png");
        tk2Nose3 = Image.createImage("/tk2nose3.png");
        tk2Nose4 = Image.createImage("/tk2nose4.png");
        tk2Nose5 = Image.createImage("/tk2nose5.png");
        tk2Nose6 = Image.createImage("/tk2nose6.png");
        trkImage = Image.createImage("/trk.png");
        trkBak1 = Image.createImage("/trkbak1.png");
        trkBak2 = Image.createImage("/trkbak2.png");
        trkBak3 = Image.createImage("/trkbak3.png");
        trkTyre1 = Image.createImage("/truktyre1.png");
        trkTyre2 = Image.createImage("/truktyre2.png");
        smokeImage1 = Image.createImage("/smok1.png");
        smokeImage2 = Image.createImage("/smok2.png");
        trkDust1 = Image.createImage("/trkdust1.png");
        trkDust2 = Image.createImage("/trkdust2.png");
        stoneImage = Image.createImage("/stone.png");
        dustImage1 = Image.createImage("/dust1.png");
        dustImage2 = Image.createImage("/dust2.png");
        dustImage3 = Image.createImage("/dust3.png");
        truckImage = Image.createImage("/truck.png");
        shadowImage = Image.createImage("/shado.png");
        thudImage = Image.createImage("/thud.png");
        scoreBarImage = Image.createImage("/scorebar.png");
        digit0Image = Image.createImage("/0.png");
        digit1Image = Image.createImage("/1.png");
        digit2Image = Image.createImage("/2.png");
        digit3Image = Image.createImage("/3.png");
        digit4Image = Image.createImage("/4.png");
        digit5Image = Image.createImage("/5.png");
        digit6Image = Image.createImage("/6.png");
        digit7Image = Image.createImage("/7.png");
        digit8Image = Image.createImage("/8.png");
        digit9Image = Image.createImage("/9.png");
    } catch (Exception e) {
        System.out.println("Game Images Not Loaded");
    }
}

/**
 * One frame of the game: each unpaused call advances frameCount, moves and tests the stone, steps
 * every animation counter and may end the rally, so painting the same frame twice advances the
 * game twice.
 */
public final void paint(Graphics g) {
    if (!paused) {
        // DirectGraphics is needed for the mirrored and rotated sprites.
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // Counted before the start check, so frames spent before gameStarted still count toward
        // the 110-frame idle pan.
        frameCount++;

        if (!gameStarted) {
            return;
        }
        // shake the background while the landing animation plays
        if (hitAnimating) {
            // From 0 the offset goes to 4 on an even frame and back to 0 on the next odd one, or
            // to -4 and back if the first dust frame is odd, giving a 4 px jolt.
            if (frameCount % 2 == 0) {
                bgOffsetY += 4;
            } else {
                bgOffsetY -= 4;
            }
        } else {
            // Setting it back to 0 once the dust ends puts the layers back in place.
            bgOffsetY = 0;
        }
        // Three sky copies 352 px apart at half the scroll speed give parallax; at scrollX -200
        // they sit at x -452, -100 and 252.
        if (-352 + (scrollX / 2) >= 0 || -352 + (scrollX / 2) <= 176) {
            g.drawImage(skyImage, -352 + (scrollX / 2), bgOffsetY, 20);
        }
        if (scrollX / 2 >= 0 || (scrollX / 2) <= 176) {
            g.drawImage(skyImage, scrollX / 2, bgOffsetY, 20);
        }


        if (352 + (scrollX / 2) >= 0 || 352 + (scrollX / 2) <= 176) {
            g.drawImage(skyImage, 352 + (scrollX / 2), bgOffsetY, 20);
        }
        // The screen x of the background truck falls as backgroundTruckX grows, so it drives left
        // while movingForward and is mirrored while it drives back.
        if (360 - backgroundTruckX + scrollX >= 0 || 360 - backgroundTruckX + scrollX <= 176) {
            if (movingForward == true) {
                g.drawImage(this.truckImage, 360 - backgroundTruckX + scrollX, 102 + bgOffsetY, 20);
            } else {
                dg.drawImage(this.truckImage, 360 - backgroundTruckX + scrollX, 102 + bgOffsetY, 20, DirectGraphics.FLIP_HORIZONTAL);
            }
            // At either end the facing flips and the truck stands still for that frame.
            if (backgroundTruckX >= 1020 && movingForward == true) {
                movingForward = false;
            } else if (backgroundTruckX <= -1020 && movingForward == false) {
                movingForward = true;
            } else {

                int r = random.nextInt();
                int i = Math.abs(r % 10);
                if (i != 10) {
                    // Otherwise it moves 5 stage px in its current direction each frame.
                    if (movingForward == true) {
                        backgroundTruckX = backgroundTruckX + 5;
                    } else if (movingForward == false) {
                        backgroundTruckX = backgroundTruckX - 5;
                    }
                }
            }
        }

        // The factory layer scrolls at the full rate, with copies 352 px apart, so it moves twice
        // as fast as the sky.
        if (-352 + scrollX >= 0 || -352 + scrollX <= 176) {
            g.drawImage(factoryImage, -352 + scrollX, bgOffsetY, 20);
        }
        if (scrollX >= 0 || scrollX <= 176) {
            g.drawImage(factoryImage, scrollX, bgOffsetY, 20);
        }
        if (352 + scrollX >= 0 || 352 + scrollX <= 176) {
            g.drawImage(factoryImage, 352 + scrollX, bgOffsetY, 20);
        }

        // once the shot passes the middle of the screen, follow it to the other side
        if ((stoneX >= screenWidth / 2 && onHomeSide)
                || (stoneX + scrollX <= screenWidth / 2 && !onHomeSide)) {
            // Both flags are needed: autoScroll makes paint call scrollStage, and hitRegistered
            // lifts the shot-in-flight block on that call.
            if (shotFired) {
                autoScroll = true;
                hitRegistered = true;
            }
        }
        // If no serve has happened by frame 110, an automatic pan to the far edge and back is
        // requested.
        if (frameCount == 110) {
            if (!shotFired) {
                returnPending = true;
            }
        }
        // scrollStage runs only when a pan is requested; it is held off during a shot until the
        // stone crosses mid-screen, and it waits out the whole landing sequence.
        if ((pendingAction == "right" || pendingAction == "left"
                || autoScroll || returnPending)
                && (!shotFired || hitRegistered)
                && !waitingAfterHit
                && !hitAnimating
                && (hitFrame == 0)) {
            scrollStage();
        }

        // Anchor 17 is HCENTER | TOP, so the bar is centred; the 20 used elsewhere is TOP | LEFT.
        g.drawImage(scoreBarImage, screenWidth / 2, 0, 17);

        // Before a serve, a green dot blinks over the serving side's score and is hidden on every
        // fifth frame.
        if (!shotFired) {

            g.setColor(0, 255, 0);
            if ((onHomeSide && (frameCount % 5) != 0)) {
                g.fillArc(48, 10, 7, 7, 360, 360);
            } else if ((!onHomeSide && (frameCount % 5) != 0)) {

                g.fillArc(118, 10, 7, 7, 360, 360);
            }
        }

        // Home points are drawn at x 70 and opponent points at x 95, split by a colon; drawDigit
        // has glyphs only for 0 to 11.
        drawDigit(g, 70, hitCount);
        g.setColor(0xFF, 0xFF, 0x00);
        g.drawString(":", 85, 7, Graphics.TOP | Graphics.LEFT);
        drawDigit(g, 95, missTotal);

        // Order matters: the opponent steers before its hit test, and the stone moves inside
        // throwForTruck while heading right. A return there sets ballLaunched, so throwForPosition
        // also runs and moves the stone again in the same frame.
        updateSteering();
        if (!ballLaunched && shotFired) {
            throwForTruck(g);
        }
        // The home truck moves after the opponent's test and before its own, so its hitbox uses
        // this frame's aimOffset.
        adjustAim();

        if (ballLaunched && shotFired) {
            throwForPosition(g);
        }

        // collisions with the net
        if (!flashUpActive && !flashSideActive) {
            // A touch sets the active flag. On the next frame, with the counter still 0, the done
            // flag is raised for one moveProjectile call that starts a new arc. The counter then
            // runs to 10 before the box can trigger again.
            if (flashFrontActive && (hitFrame == 0) && flashCount == 0) {
                flashFrontDone = true;
                moveProjectile();
            }
            if (!flashFrontActive) {
                // Compares the net top strip, stage x 173 to 191, with a 5 px strip that starts 20
                // px below the stone's top.
                flashFrontActive = intersects(g, 173 + scrollX, 116, 18, 4,
                        stoneX + scrollX, stoneY + 20, 25, 5);
            } else if (flashCount >= 10) {
                flashCount = 0;
                flashFrontActive = false;
            } else {
                flashCount++;
                flashFrontDone = false;
            }
        }
        if (!flashFrontActive && !flashSideActive) {
            // Same cycle for the upper net box; a touch on it or on the side box also reverses the
            // stone in moveProjectile, while a front touch only restarts the arc.
            if (flashUpActive && (hitFrame == 0) && flashTimer == 0) {
                flashUpDone = true;
                moveProjectile();
            }
            if (!flashUpActive) {
                // The upper net box spans y 120 to 140 and is tested against the full 25 px stone.
                flashUpActive = intersects(g, 173 + scrollX, 120, 18, 20,
                        stoneX + scrollX, stoneY, 25, 25);
            } else if (flashTimer >= 10) {
                flashTimer = 0;
                flashUpActive = false;
            } else {
                flashTimer++;
                flashUpDone = false;
            }
        }
        if (!flashUpActive && !flashFrontActive) {
            if (flashSideActive && (hitFrame == 0) && flashTimer == 0) {
                flashSideDone = true;
                moveProjectile();
            }
            if (!flashSideActive) {
                // The lower net box spans y 140 to 164 and shares flashTimer with the upper box.
                flashSideActive = intersects(g, 173 + scrollX, 140, 18, 24,
                        stoneX + scrollX, stoneY, 25, 25);
            } else if (flashTimer >= 10) {
                flashTimer = 0;
                flashSideActive = false;
            } else {
                flashTimer++;
                flashSideDone = false;
            }
        }
        // Box from the net line at stage x 168 to 668 over the opponent half, reaching down to y
        // 120 for truck type 2 and to 145 otherwise; updateSteering moves the opponent only while
        // the stone is inside.
        if (truckType == 2) {
            netReady = intersects(g, 168 + scrollX, 0, 500, 120,
                    stoneX + scrollX, stoneY, 25, 25);
        } else {
            netReady = intersects(g, 168 + scrollX, 0, 500, 145,
                    stoneX + scrollX, stoneY, 25, 25);
        }

        // Home truck first, then the opponent; drawTruckByType runs second, so for truck type 2
        // its midTruckOffset is the value both back sprites below use.
        drawTruckByPosition(g);
        drawTruckByType(g);

        // Landing: the stone is clamped at y 175. Frames 0 to 9 play the dust, frames 10 to 19 are
        // an idle pause, and at 20 endTurn scores the point and resets.
        // the shot reached the ground
        if (stoneY >= 175 && hitFrame == 0) {
            // Clamping keeps the dust and thud at ground level however far the last step overshot.
            stoneY = 175;
            if (!hitAnimating) {
                hitAnimating = true;
            }
        }
        if (hitAnimating) {
            // Dust frames: 0 to 2 show the first image, 3 to 5 the second and 6 to 9 the third,
            // placed 20 px left of and 9 px below the stone.
            switch (hitFrame) {
                case 0:
                case 1:
                case 2:
                    g.drawImage(dustImage1, stoneX + scrollX - 20, stoneY + 9, 20);
                    break;
                case 3:
                case 4:
                case 5:
                    g.drawImage(dustImage2, stoneX + scrollX - 20, stoneY + 9, 20);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    g.drawImage(dustImage3, stoneX + scrollX - 20, stoneY + 9, 20);
                    break;
            }
            hitFrame++;
            if (hitFrame >= 10) {
                hitAnimating = false;
            }
        } else if (hitFrame >= 10) {
            hitFrame++;
            if (hitFrame >= 20) {
                endTurn();
            }
        }

        // After an opponent serve or return, the stone is drawn before the net so that the net
        // covers it.
        if (!truckAtEnd) {
            drawRollingStone(g);
            if (truckType == 2) {


                // The type 2 opponent's back shows trkBak2 on counter steps 0, 1, 6 and 7 and
                // trkBak3 on steps 2 to 5, and trkBak1 when idle.
                if (!bakActive) {
                    g.drawImage(this.trkBak1, 240 + scrollX + playerOffset + this.midTruckOffset, 105, 20);
                } else {
                    if (bakActive) {
                        switch (bakFrameType) {

                            case 0:
                            case 1:
                            case 6:
                            case 7:
                                g.drawImage(this.trkBak2, 240 + scrollX + playerOffset + this.midTruckOffset, 104, 20);
                                break;
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                g.drawImage(this.trkBak3, 241 + scrollX + playerOffset + this.midTruckOffset, 104, 20);
                                break;
                        }
                    }

                }
                // Advanced every frame for truck type 2; each wrap to 0 ends the back animation.
                bakFrameType++;
                if (bakFrameType >= 8) {
                    bakFrameType = 0;
                    this.bakActive = false;
                }
            }
            // The home mid truck's back is the same sprite set mirrored, with the same eight-step
            // pattern driven by mouthFrameMid.
            if (truckPosition == "mid") {
                if (!mouthActive) {
                    dg.drawImage(this.trkBak1, 60 + scrollX + aimOffset + this.midTruckOffset, 105, 20, DirectGraphics.FLIP_HORIZONTAL);
                } else {
                    if (mouthActive) {
                        switch (mouthFrameMid) {

                            case 0:
                            case 1:
                            case 6:
                            case 7:
                                dg.drawImage(this.trkBak2, 60 + scrollX + aimOffset + this.midTruckOffset, 104, 20, DirectGraphics.FLIP_HORIZONTAL);
                                break;
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                dg.drawImage(this.trkBak3, 61 + scrollX + aimOffset + this.midTruckOffset, 104, 20, DirectGraphics.FLIP_HORIZONTAL);
                                break;
                        }
                    }

                }
                mouthFrameMid++;
                if (mouthFrameMid >= 8) {
                    mouthFrameMid = 0;
                    mouthActive = false;
                }
            }
            // Drawn after the stone so that the net sits in front of it.
            if (165 + scrollX >= 0 || 165 + scrollX <= 176) {
                g.drawImage(netImage, 165 + scrollX, 104 + bgOffsetY, 20);
            }


        }
        else if (truckAtEnd) {
            if (stoneY >= 175) {
                drawRollingStone(g);
            }
            if (165 + scrollX >= 0 || 165 + scrollX <= 176) {
                g.drawImage(netImage, 165 + scrollX, 104 + bgOffsetY, 20);
            }
            if (stoneY < 175) {
                drawRollingStone(g);
            }
            if (truckType == 2) {
                if (!bakActive) {
                    g.drawImage(this.trkBak1, 240 + scrollX + playerOffset + this.midTruckOffset, 105, 20);
                } else {
                    if (bakActive) {
                        switch (bakFrameType) {

                            case 0:
                            case 1:
                            case 6:
                            case 7:
                                g.drawImage(this.trkBak2, 240 + scrollX + playerOffset + this.midTruckOffset, 104, 20);
                                break;
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                g.drawImage(this.trkBak3, 241 + scrollX + playerOffset + this.midTruckOffset, 104, 20);
                                break;
                        }
                    }

                }
                bakFrameType++;
                if (bakFrameType >= 8) {
                    bakFrameType = 0;
                    this.bakActive = false;
                }
            }
            if (truckPosition == "mid") {
                if (!mouthActive) {
                    dg.drawImage(this.trkBak1, 60 + scrollX + aimOffset + this.midTruckOffset, 105, 20, DirectGraphics.FLIP_HORIZONTAL);
                } else {
                    if (mouthActive) {
                        switch (mouthFrameMid) {

                            case 0:
                            case 1:
                            case 6:
                            case 7:
                                dg.drawImage(this.trkBak2, 60 + scrollX + aimOffset + this.midTruckOffset, 104, 20, DirectGraphics.FLIP_HORIZONTAL);
                                break;
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                dg.drawImage(this.trkBak3, 61 + scrollX + aimOffset + this.midTruckOffset, 104, 20, DirectGraphics.FLIP_HORIZONTAL);
                                break;
                        }
                    }
                }
                mouthFrameMid++;
                if (mouthFrameMid >= 8) {
                    mouthFrameMid = 0;
                    mouthActive = false;
                }
            }
        }

        // The thud image shows above the stone while the landing counter is 1 to 10.
        if (hitFrame > 0 && hitFrame <= 10) {
            g.drawImage(this.thudImage, stoneX + scrollX + 5, stoneY - 35, 20);
        }
        // The serve prompt is drawn only before a serve; menuScreen.frameCounter is held at 18 so
        // the label stays up once its popup has arrived.
        if (!shotFired) {
            midlet.menuScreen.drawPopupBar(g);
            if (midlet.menuScreen.frameCounter >= 18) {
                midlet.menuScreen.frameCounter = 18;
                MenuCanvas.textRenderer.drawText(g, "Serve",
                        screenWidth / 2, 46 + midlet.menuScreen.popupY, 20, false);
            }
        }

    } else {

        // Pause screen: a centred banner and the Paused label, with the resume and quit icons
        // drawn at the left edge.
        g.drawImage(midlet.menuScreen.pauseBanner, screenWidth / 2, screenHeight / 2 - 10, 17);
        MenuScreen.drawText(g, "Paused", screenWidth / 2 + 7, screenHeight / 2 + 5, 20, 0, MenuScreen.textColor);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(midlet.menuScreen.resumeIcon, 22, screenHeight / 2 - 10, 20);
        g.drawImage(midlet.menuScreen.quitIcon, 0, screenHeight / 2 - 10, 20);

    }
}

/**
 * Pans scrollX by 6 px per call between 0 and -200 for the idle pan and the arrow peeks; a peek
 * runs out to the far edge, waits there and comes back. For example, from 0 it takes 34 calls to
 * pass -200, where it is clamped, then about ten more before turning back.
 */
public final void scrollStage() {
    if (!scrollReversed) {
        if (returnPending || pendingAction == "right" || pendingAction == "left") {
            scrollX = scrollX - 6;
        }
        // The idle pan stops at -200 only when the opponent serves; on the home side the edge wait
        // below turns it back and it ends at 0 instead.
        if (returnPending && scrollX <= -200 && !onHomeSide) {
            returnPending = false;
            scrollReversed = true;
        }

        // A left peek, started from the opponent view, ends here on its way back after its trip to
        // 0.
        if (pendingAction == "left" && scrollX <= -200) {
            scrollX = -200; // stop at the left edge
            scrollReversed = true;
            pendingAction = "";
            aimHit = false;
        }
    }
    else if (scrollReversed)
    {
        // Mirror of the step above, moving toward 0.
        if (returnPending || pendingAction == "right"
                || pendingAction == "left") {
            scrollX = scrollX + 6;
        }
        // The idle pan ends at 0 only when the home side serves.
        if (returnPending && scrollX >= 0 && onHomeSide) {
            returnPending = false;
            scrollReversed = false;
        }

        // A right peek, started from the home view, ends here after going out to -200 and back.
        if (pendingAction == "right" && scrollX >= 0) {
            scrollX = 0;
            scrollReversed = false;
            pendingAction = "";
            aimHit = false;
        }
        // A home return cancels a pan heading toward 0.
        if (this.aimHit) {
            scrollReversed = false;
            pendingAction = "";
            aimHit = false;
        }
    }

    // Without a shot, each edge holds the view before turning it: 10 calls at -200 and 20 at 0,
    // counted in scrollDelay.
    if (!shotFired) {
        // wait a moment at either edge before turning back
        if (scrollX <= -200)
        {
            scrollX = -200;
            if (scrollDelay >= 10) {
                scrollReversed = true;
                scrollDelay = 0;
            } else {
                scrollDelay++;
            }
        }
        if (scrollX >= 0) {
            scrollX = 0;
            if (scrollDelay >= 20) {
                scrollReversed = false;
                scrollDelay = 0;
            } else {
                scrollDelay++;
            }
        }
    }
    // With a shot in flight, moveProjectile moves scrollX itself, so here only the direction is
    // kept in step with the stone.
    if (shotFired) {
        if (ballLaunched) {
            scrollReversed = true;
        } else {
            scrollReversed = false;
        }
    }
}
/**
 * Calls spent held at an edge; both edges share it, and it is zeroed when the view turns.
 */
int scrollDelay;
/**
 * Home truck pose, "up", "down" or "mid": it picks the home sprites, hitbox, serve spot, launch
 * speed and how far right the truck may be aimed.
 */
String truckPosition;

/**
 * Draws a score from 0 to 11 at y 8; 10 and 11 are two glyphs at x - 7 and x + 3, and any other
 * value draws nothing.
 */
public final void drawDigit(Graphics g, int x, int num) {
    switch (num) {
        case 0:
            g.drawImage(this.digit0Image, x, 8, 20);
            break;
        case 1:
            g.drawImage(this.digit1Image, x, 8, 20);
            break;
        case 2:
            g.drawImage(this.digit2Image, x, 8, 20);
            break;
        case 3:
            g.drawImage(this.digit3Image, x, 8, 20);
            break;
        case 4:
            g.drawImage(this.digit4Image, x, 8, 20);
            break;
        case 5:
            g.drawImage(this.digit5Image, x, 8, 20);
            break;
        case 6:
            g.drawImage(this.digit6Image, x, 8, 20);
            break;
        case 7:
            g.drawImage(this.digit7Image, x, 8, 20);
            break;
        case 8:
            g.drawImage(this.digit8Image, x, 8, 20);
            break;
        case 9:
            g.drawImage(this.digit9Image, x, 8, 20);
            break;
        case 10:
            g.drawImage(this.digit1Image, x - 7, 8, 20);
            g.drawImage(this.digit0Image, x + 3, 8, 20);
            break;
        case 11:
            g.drawImage(this.digit1Image, x - 7, 8, 20);
            g.drawImage(this.digit1Image, x + 3, 8, 20);
            break;
    }
}

/**
 * Moves the opponent 10 px per frame toward the stone while it flies right over the opponent half,
 * until the opponent has made three returns in a row. scrollX appears on both sides of the test
 * and cancels out. For truck type 1 at rest (targetX 272), a stone at stoneX 230 moves the truck
 * to playerOffset -10.
 */
public final void updateSteering() {
    // The opponent truck drives towards the incoming shot.
    if (truckType == 2) {
        targetX = 250; // resting x of the opponent truck
    } else {
        targetX = 272; // resting x of the opponent truck
    }

    if (netReady && !ballLaunched && opponentReturnCount < 3 && shotFired) {
        if (stoneX + scrollX < targetX + scrollX + playerOffset) {
            playerOffset = playerOffset - 10;
            tyreMoving = true;
        } else {
            playerOffset = playerOffset + 10;
            tyreMoving = true;
        }
        // Only leftward travel is limited, to 40 px from rest.
        if (playerOffset <= -40) {
            playerOffset = -40;
        }
    } else {
        tyreMoving = false;
    }

}

public final void throwForTruck(Graphics g) {
    // The step comes before the hit test, so the hit is judged at the stone's new position.
    if (!flashFrontDone && !flashUpDone && !flashSideDone && hitFrame == 0) {
        moveProjectile();
    }
    // After three returns by the opponent truck without a home return, its hitbox is no longer
    // tested. The nose and bak flags block a second hit while the hit animation plays.
    if (opponentReturnCount < 3 && (hitFrame == 0) && !noseLeftActive && !noseRightActive && !bakActive) {
        // The 25 by 20 stone box is passed first, so a hit counts when a corner or the centre of
        // the truck's smaller box lies inside the stone box; the box differs per truck type.
        if (truckType == 1) {
            ballLaunched = intersects(g, stoneX + scrollX, stoneY, 25, 20,
                    288 + scrollX + playerOffset, 170, 15, 11);
        } else if (truckType == 2) {
            ballLaunched = intersects(g, stoneX + scrollX, stoneY, 25, 20,
                    265 + scrollX + playerOffset, 128, 20, 15);
        } else if (truckType == 3) {
            ballLaunched = intersects(g, stoneX + scrollX, stoneY, 25, 20,
                    288 + scrollX + playerOffset, 134, 10, 13);
        }
    }
    // paint calls this only while ballLaunched is false, so the flag is true here only on a fresh
    // hit.
    if (ballLaunched) {
        // A return restarts the arc: the timer goes to 0, and bulletReady makes the next
        // moveProjectile pick a new trajectory. The stone now flies left and is drawn behind the
        // net.
        throwTimer = 0;
        bulletReady = true;
        truckAtEnd = false;
        // Counts toward the opponent's three-return limit and lifts the home limit.
        opponentReturnCount++;
        homeReturnCount = 0;
        if (truckType == 1) {
            noseLeftActive = true;
        } else if (truckType == 2) {
            this.bakActive = true;
        } else if (truckType == 3) {
            noseRightActive = true;
        }
    }
}

/**
 * While a shot is in flight, each frame a held arrow shifts the home truck 10 px and starts its
 * wheel animation, unless the home side has returned three times in a row. Only rightward travel
 * is capped, at 50, 10 or 40 px for the up, down and mid poses. For example, a second frame of
 * right in the down pose gives 20, which is cut back to 10.
 */
public final void adjustAim() {
    if (shotFired) {
        if (aimLeft && homeReturnCount < 3) {
            aimOffset = aimOffset - 10;
            tyreSpinning = true;
        }
        if (aimRight && homeReturnCount < 3) {

            aimOffset = aimOffset + 10;
            tyreSpinning = true;
            if (truckPosition == "up" && aimOffset >= 50) {
                aimOffset = 50;
            } else if (truckPosition == "down" && aimOffset >= 10) {
                aimOffset = 10;
            } else if (truckPosition == "mid" && aimOffset >= 40) {
                aimOffset = 40;
            }
        }
    }
}

/**
 * Mirror of throwForTruck for the home truck, called only while the stone heads left; the mid pose
 * tests only the part of the stone from 10 to 25 px below its top.
 */
public final void throwForPosition(Graphics g) {
    if (!flashFrontDone && !flashUpDone && !flashSideDone && hitFrame == 0) {
        moveProjectile();
    }
    // homeReturnCount limits home returns to three in a row, just as opponentReturnCount limits the
    // opponent.
    if (homeReturnCount < 3 && (hitFrame == 0) && !noseDownActive && !noseUpActive && !mouthActive) {
        if (truckPosition == "up") {
            aimHit = intersects(g, stoneX + scrollX, stoneY, 25, 20,
                    58 + scrollX + aimOffset, 134, 10, 13);
        } else if (truckPosition == "down") {
            aimHit = intersects(g, stoneX + scrollX, stoneY, 25, 20,
                    98 + scrollX + aimOffset, 170, 15, 11);
        } else if (truckPosition == "mid") {
            aimHit = intersects(g, stoneX + scrollX, stoneY + 10, 25, 15,
                    83 + scrollX + aimOffset, 128, 20, 15);
        }
    }
    // A home return sends the stone right, draws it over the net while airborne, stops the
    // opponent steering until the stone re-enters its box, and arms a fresh arc.
    if (aimHit) {
        ballLaunched = false;
        truckAtEnd = true;
        netReady = false;
        throwTimer = 0;
        throwArmed = true;
        // The home return resets the opponent's run and counts toward the home limit.
        opponentReturnCount = 0;
        homeReturnCount++;
        // Starts the home truck's hit animation, whose flag also blocks a second hit until it
        // finishes.
        if (truckPosition == "up") {
            noseUpActive = true;
        } else if (truckPosition == "down") {
            noseDownActive = true;
        } else if (truckPosition == "mid") {
            mouthActive = true;

        }

    }
}

/**
 * Draws the home truck in its pose and advances that pose's counters. Tyre counters run 0 to 6:
 * body frame 1 shows on 0 to 3, frame 2 on 4 to 6, and smoke on 0 to 4. Nose animations last 20
 * frames and play their five images out and back, so frames 8 to 11 show the last image.
 */
public final void drawTruckByPosition(Graphics g) {
    DirectGraphics dg =
            DirectUtils.getDirectGraphics(g);
    if (truckPosition == "up") {
        g.drawImage(this.shadowImage, 10 + scrollX + aimOffset, 182, 20);
        if (tyreFrameUp <= 3) {
            g.drawImage(this.tk2Body1, 12 + scrollX + aimOffset, 142, 20);
        } else {
            g.drawImage(this.tk2Body2, 12 + scrollX + aimOffset, 142, 20);
        }
        if (tyreFrameUp <= 2) {
            g.drawImage(this.smokeImage1, 4 + scrollX + aimOffset, 127, 20);
        } else if (tyreFrameUp <= 4) {
            g.drawImage(this.smokeImage2, 5 + scrollX + aimOffset, 124, 20);
        }
        if (tyreSpinning) {
            if (tyreFrameUp <= 2) {
                g.drawImage(this.trkDust1, -30 + scrollX + aimOffset, 152, 20);
            } else if (tyreFrameUp <= 4) {
                g.drawImage(this.trkDust2, -30 + scrollX + aimOffset, 152, 20);
            }
        }
        // The wrap also clears tyreSpinning; a held arrow sets it again each frame, so the dust
        // keeps playing while the truck moves.
        if (tyreFrameUp >= 6) {
            tyreFrameUp = 0;
            tyreSpinning = false;
        } else {
            tyreFrameUp++;
        }
        if (!noseUpActive) {
            g.drawImage(this.tk2Nose1, 58 + scrollX + aimOffset, 134, 20);
        } else {
            if (noseUpActive) {
                switch (noseFrameUp) {
                    case 0:
                    case 1:
                    case 18:
                    case 19:
                        g.drawImage(this.tk2Nose2, 55 + scrollX + aimOffset, 139, 20);
                        break;
                    case 2:
                    case 3:
                    case 16:
                    case 17:
                        g.drawImage(this.tk2Nose3, 59 + scrollX + aimOffset, 122, 20);
                        break;
                    case 4:
                    case 5:
                    case 14:
                    case 15:
                        g.drawImage(this.tk2Nose4, 60 + scrollX + aimOffset, 123, 20);
                        break;
                    case 6:
                    case 7:
                    case 12:
                    case 13:
                        g.drawImage(this.tk2Nose5, 60 + scrollX + aimOffset, 146, 20);
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        g.drawImage(this.tk2Nose6, 59 + scrollX + aimOffset, 145, 20);
                        break;

                }

            }
            // noseFrameUp is shared with the type 3 opponent's nose, so if both animate in one
            // frame it advances by two.
            noseFrameUp++;
            if (noseFrameUp >= 20) {
                noseUpActive = false;
                noseFrameUp = 0;
            }

        }

    } else if (truckPosition == "down") {
        dg.drawImage(this.shadowImage, 10 + scrollX + aimOffset, 177, 20, DirectGraphics.FLIP_HORIZONTAL);
        if (tyreFrameDown <= 3) {
            dg.drawImage(this.truck1Body1, 12 + scrollX + aimOffset, 140, 20, DirectGraphics.FLIP_HORIZONTAL);
        } else {
            dg.drawImage(this.truck1Body2, 12 + scrollX + aimOffset, 140, 20, DirectGraphics.FLIP_HORIZONTAL);
        }
        if (tyreSpinning) {
            if (tyreFrameDown <= 2) {
                g.drawImage(this.trkDust1, -30 + scrollX + aimOffset, 152, 20);
            } else if (tyreFrameDown <= 4) {
                g.drawImage(this.trkDust2, -30 + scrollX + aimOffset, 152, 20);
            }
        }
        if (tyreFrameDown >= 6) {
            tyreFrameDown = 0;
            tyreSpinning = false;
        } else {
            tyreFrameDown++;
        }
        if (!tyreSpinning) {
            dg.drawImage(this.truck1Tyre1, 20 + scrollX + aimOffset, 159, 20, DirectGraphics.FLIP_HORIZONTAL);
        } else {
            //If the tyre is spinning,
            //Rotate it and draw.
            if (tyreFrameDown % 2 == 0) {
                dg.drawImage(this.truck1Tyre2, 20 + scrollX + aimOffset, 159, 20, DirectGraphics.FLIP_HORIZONTAL);
            } else {
                dg.drawImage(this.truck1Tyre1, 20 + scrollX + aimOffset, 159, 20, DirectGraphics.FLIP_HORIZONTAL);
            }
        }
        if (!noseDownActive) {
            dg.drawImage(this.truck1Nose1, 79 + scrollX + aimOffset, 155, 20, DirectGraphics.FLIP_HORIZONTAL);
        } else {
            if (noseDownActive) {
                switch (noseFrameDown) {
                    case 0:
                    case 1:
                    case 18:
                    case 19:
                        dg.drawImage(this.truck1Nose2, 78 + scrollX + aimOffset, 156, 20, DirectGraphics.FLIP_HORIZONTAL);
                        break;
                    case 2:
                    case 3:
                    case 16:
                    case 17:
                        dg.drawImage(this.truck1Nose3, 81 + scrollX + aimOffset, 157, 20, DirectGraphics.FLIP_HORIZONTAL);
                        break;
                    case 4:
                    case 5:
                    case 14:
                    case 15:
                        dg.drawImage(this.truck1Nose4, 81 + scrollX + aimOffset, 149, 20, DirectGraphics.FLIP_HORIZONTAL);
                        break;
                    case 6:
                    case 7:
                    case 12:
                    case 13:
                        dg.drawImage(this.truck1Nose5, 82 + scrollX + aimOffset, 132, 20, DirectGraphics.FLIP_HORIZONTAL);
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        dg.drawImage(this.truck1Nose6, 81 + scrollX + aimOffset, 131, 20, DirectGraphics.FLIP_HORIZONTAL);
                        break;


                }
                // Shared with the type 1 opponent's nose, so when both animations run together
                // each finishes in about half the frames.
                noseFrameDown++;
                if (noseFrameDown >= 20) {
                    noseDownActive = false;
                    noseFrameDown = 0;
                }

            }
        }



    } else if (truckPosition == "mid") {
        g.drawImage(this.shadowImage, 23 + scrollX + aimOffset, 178, 20);
        // The mid truck body bobs 2 px, at y 117 with midTruckOffset 2 on counter steps 0 to 3 and
        // at y 115 with offset 0 on steps 4 to 6; the offset carries the smoke and back sprite
        // along with it.
        if (tyreFrameMid <= 3) {
            dg.drawImage(this.trkImage, 34 + scrollX + aimOffset, 117, 20, DirectGraphics.FLIP_HORIZONTAL);
            midTruckOffset = 2;
        } else {
            dg.drawImage(this.trkImage, 34 + scrollX + aimOffset, 115, 20, DirectGraphics.FLIP_HORIZONTAL);
            midTruckOffset = 0;
        }
        if (!tyreSpinning) {
            dg.drawImage(this.trkTyre1, 40 + scrollX + aimOffset, 153, 20, DirectGraphics.FLIP_HORIZONTAL);
        } else {
            if (tyreFrameMid % 2 == 0) {
                dg.drawImage(this.trkTyre1, 40 + scrollX + aimOffset, 153, 20, DirectGraphics.FLIP_HORIZONTAL);
            } else {
                dg.drawImage(this.trkTyre2, 41 + scrollX + aimOffset, 154, 20, DirectGraphics.FLIP_HORIZONTAL);
            }
        }
        if (tyreSpinning) {
            if (tyreFrameMid <= 2) {
                dg.drawImage(this.trkDust1, 118 + scrollX + aimOffset, 143, 20, DirectGraphics.FLIP_HORIZONTAL);
            } else if (tyreFrameMid <= 4) {
                dg.drawImage(this.trkDust2, 118 + scrollX + aimOffset, 143, 20, DirectGraphics.FLIP_HORIZONTAL);
            }
        }
        // smoke
        if (tyreFrameMid <= 2) {
            g.drawImage(this.smokeImage1, 53 + scrollX + aimOffset + this.midTruckOffset, 97, 20);
        } else if (tyreFrameMid <= 4) {
            g.drawImage(this.smokeImage2, 52 + scrollX + aimOffset + this.midTruckOffset, 94, 20);

        }
        // tyreFrameMid is also advanced by drawTruckByType for truck type 2, so with both in play
        // it moves two steps per frame.
        if (tyreFrameMid >= 6) {
            tyreFrameMid = 0;
            tyreSpinning = false;
        } else {
            tyreFrameMid++;

        }
    }
}

/**
 * Draws the opponent truck at its stage x plus playerOffset, reusing the home sprite sets facing
 * the other way, and advances their counters. tyreMoving, which updateSteering sets each frame,
 * drives its wheels and dust.
 */
public final void drawTruckByType(Graphics g) {
    DirectGraphics dg =
            DirectUtils.getDirectGraphics(g);
    if (truckType == 1) {
        g.drawImage(this.shadowImage, 288 + scrollX + playerOffset, 177, 20);
        if (tyreFrameDown <= 3) {
            g.drawImage(this.truck1Body1, 310 + scrollX + playerOffset, 140, 20);
        } else {

            g.drawImage(this.truck1Body2, 310 + scrollX + playerOffset, 140, 20);
        }
        if (tyreMoving) {
            if (tyreFrameDown <= 2) {
                dg.drawImage(this.trkDust1, 386 + scrollX + playerOffset, 152, 20, DirectGraphics.FLIP_HORIZONTAL);
            } else if (tyreFrameDown <= 4) {
                dg.drawImage(this.trkDust2, 386 + scrollX + playerOffset, 152, 20, DirectGraphics.FLIP_HORIZONTAL);
            }
        }
        // A home truck at "down" draws the same truck and has already advanced this counter in
        // this paint.
        if (truckPosition != "down") {
            if (tyreFrameDown >= 6) {
                tyreFrameDown = 0;
            } else {
                tyreFrameDown++;
            }
        }
        if (!tyreMoving) {
            g.drawImage(this.truck1Tyre1, 313 + scrollX + playerOffset, 159, 20);
        } else {
            //If the tyre is spinning,
            //Rotate it and draw.
            if (tyreFrameDown % 2 == 0) {
                g.drawImage(this.truck1Tyre2, 313 + scrollX + playerOffset, 159, 20);
            } else {
                g.drawImage(this.truck1Tyre1, 313 + scrollX + playerOffset, 159, 20);
            }
        }
        if (!noseLeftActive) {
            g.drawImage(this.truck1Nose1, 282 + scrollX + playerOffset, 155, 20);
        } else {
            if (noseLeftActive) {
                // Plays the same 20-frame nose sequence as the home down truck, through the shared
                // noseFrameDown.
                switch (noseFrameDown) {
                    case 0:
                    case 1:
                    case 18:
                    case 19:
                        g.drawImage(this.truck1Nose2, 290 + scrollX + playerOffset, 156, 20);
                        break;
                    case 2:
                    case 3:
                    case 16:
                    case 17:
                        g.drawImage(this.truck1Nose3, 274 + scrollX + playerOffset, 157, 20);
                        break;
                    case 4:
                    case 5:
                    case 14:
                    case 15:
                        g.drawImage(this.truck1Nose4, 277 + scrollX + playerOffset, 149, 20);
                        break;
                    case 6:
                    case 7:
                    case 12:
                    case 13:
                        g.drawImage(this.truck1Nose5, 285 + scrollX + playerOffset, 132, 20);
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        g.drawImage(this.truck1Nose6, 290 + scrollX + playerOffset, 131, 20);
                        break;
                }
                noseFrameDown++;
                if (noseFrameDown >= 20) {
                    noseLeftActive = false;
                    noseFrameDown = 0;
                }

            }
        }

    } else if (truckType == 2) {
        dg.drawImage(this.shadowImage, 241 + scrollX + playerOffset, 178, 20, DirectGraphics.FLIP_HORIZONTAL);
        // Same 2 px bob as the home mid truck; since this runs after drawTruckByPosition, this
        // value of midTruckOffset is the one paint uses for the back sprites.
        if (tyreFrameMid <= 3) {
            g.drawImage(this.trkImage, 250 + scrollX + playerOffset, 117, 20);
            midTruckOffset = 2;
        } else {
            g.drawImage(this.trkImage, 250 + scrollX + playerOffset, 115, 20);
            midTruckOffset = 0;
        }
        if (!tyreMoving) {
            g.drawImage(this.trkTyre1, 252 + scrollX + playerOffset, 153, 20);
        } else {
            if (tyreFrameMid % 2 == 0) {
                g.drawImage(this.trkTyre1, 252 + scrollX + playerOffset, 153, 20);
            } else {
                g.drawImage(this.trkTyre2, 253 + scrollX + playerOffset, 154, 20);
            }
        }
        if (tyreMoving) {
            if (tyreFrameMid <= 2) {
                g.drawImage(this.trkDust1, 212 + scrollX + playerOffset, 143, 20);
            } else if (tyreFrameMid <= 4) {
                g.drawImage(this.trkDust2, 212 + scrollX + playerOffset, 143, 20);
            }
        }
        // smoke
        if (tyreFrameMid <= 2) {
            dg.drawImage(this.smokeImage1, 285 + scrollX + playerOffset + this.midTruckOffset, 97, 20, DirectGraphics.FLIP_HORIZONTAL);
        } else if (tyreFrameMid <= 4) {
            dg.drawImage(this.smokeImage2, 286 + scrollX + playerOffset + this.midTruckOffset, 94, 20, DirectGraphics.FLIP_HORIZONTAL);

        }
        if (tyreFrameMid >= 6) {
            tyreFrameMid = 0;
        } else {
            tyreFrameMid++;
        }
    }
    else {
        if (truckType == 3) {

            dg.drawImage(this.shadowImage, 240 + scrollX + playerOffset, 182, 20, DirectGraphics.FLIP_HORIZONTAL);
            if (tyreFrameUp <= 3) {
                dg.drawImage(this.tk2Body1, 288 + scrollX + playerOffset, 142, 20, DirectGraphics.FLIP_HORIZONTAL);
            } else {
                dg.drawImage(this.tk2Body2, 288 + scrollX + playerOffset, 142, 20, DirectGraphics.FLIP_HORIZONTAL);
            }

            if (tyreFrameUp <= 2) {
                dg.drawImage(this.smokeImage1, 324 + scrollX + playerOffset, 127, 20, DirectGraphics.FLIP_HORIZONTAL);
            } else if (tyreFrameUp <= 4) {
            dg.drawImage(this.smokeImage2, 325 + scrollX + playerOffset, 124, 20, DirectGraphics.FLIP_HORIZONTAL);

            }
            if (tyreMoving) {
                if (tyreFrameUp <= 2) {
                    dg.drawImage(this.trkDust1, 344 + scrollX + playerOffset, 152, 20, DirectGraphics.FLIP_HORIZONTAL);
                } else if (tyreFrameUp <= 4) {
                    dg.drawImage(this.trkDust2, 344 + scrollX + playerOffset, 152, 20, DirectGraphics.FLIP_HORIZONTAL);
                }
            }
            // Unlike types 1 and 2, the wrap here also clears tyreMoving; tyreFrameUp is advanced
            // by the home up truck too.
            if (tyreFrameUp >= 6) {
                tyreFrameUp = 0;
                tyreMoving = false;
            } else {
                tyreFrameUp++;
            }
            if (!noseRightActive) {
                dg.drawImage(this.tk2Nose1, 258 + scrollX + playerOffset, 134, 20, DirectGraphics.FLIP_HORIZONTAL);
            } else {
                if (noseRightActive) {
                    switch (noseFrameUp) {
                        case 0:
                        case 1:
                        case 18:
                        case 19:
                            dg.drawImage(this.tk2Nose2, 258 + scrollX + playerOffset, 139, 20, DirectGraphics.FLIP_HORIZONTAL);
                            break;
                        case 2:
                        case 3:
                        case 16:
                        case 17:
                            dg.drawImage(this.tk2Nose3, 259 + scrollX + playerOffset, 122, 20, DirectGraphics.FLIP_HORIZONTAL);
                            break;
                        case 4:
                        case 5:
                        case 14:
                        case 15:
                            dg.drawImage(this.tk2Nose4, 248 + scrollX + playerOffset, 123, 20, DirectGraphics.FLIP_HORIZONTAL);
                            break;
                        case 6:
                        case 7:
                        case 12:
                        case 13:
                            dg.drawImage(this.tk2Nose5, 242 + scrollX + playerOffset, 146, 20, DirectGraphics.FLIP_HORIZONTAL);
                            break;
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            dg.drawImage(this.tk2Nose6, 262 + scrollX + playerOffset, 145, 20, DirectGraphics.FLIP_HORIZONTAL);
                            break;

                    }

                }
                noseFrameUp++;
                if (noseFrameUp >= 20) {
                    noseRightActive = false;
                    noseFrameUp = 0;
                }
            }

        }
    }
}

/**
 * Draws the stone at one of four quarter turns. The turn advances on even frames while a shot is
 * in flight and the landing counter is 0, so from turn 0, frames 2, 4, 6 and 8 show turns 1, 2, 3
 * and 0.
 */
public final void drawRollingStone(Graphics g) {
    DirectGraphics dg =
            DirectUtils.getDirectGraphics(g);
    if (frameCount % 2 == 0 && shotFired && (hitFrame == 0)) {
        stoneFrame++;
    }
    if (stoneFrame >= 4) {
        stoneFrame = 0;
    }
    switch (stoneFrame) {
        case 0:
            g.drawImage(this.stoneImage, stoneX + scrollX, stoneY, 20);
            break;
        case 1:
            dg.drawImage(this.stoneImage, stoneX + scrollX, stoneY, 20, DirectGraphics.ROTATE_90);
            break;
        case 2:
            dg.drawImage(this.stoneImage, stoneX + scrollX, stoneY, 20, DirectGraphics.ROTATE_180);
            break;
        case 3:
            dg.drawImage(this.stoneImage, stoneX + scrollX, stoneY, 20, DirectGraphics.ROTATE_270);
            break;
    }

}

/**
 * Tests five sample points of rect2, its four corners and its centre, against the open interior of
 * rect1, so edges that only touch do not count. The test is one-sided: with rect1 at (0, 0, 10,
 * 10) and rect2 at (-5, -5, 30, 30) no sample lies inside, since the centre (10, 10) is not below
 * 10, and the result is false although rect2 covers rect1.
 */
public final boolean intersects(Graphics g,
        int rect1X,
        int rect1Y,
        int rect1W,
        int rect1H,
        int rect2X,
        int rect2Y,
        int rect2W,
        int rect2H) {
    boolean returnVal = false;
    // True when a corner or the centre of rect2 lies strictly inside rect1:
    //1. (x1,y1)
    //2. (x2,y1)
    //3. (x2,y2)
    //4. (x1,y2)
    //5. the centre

    if (rect2X > rect1X && rect2X < rect1X + rect1W
            && rect2Y > rect1Y && rect2Y < rect1Y + rect1H) {
        returnVal = true;
    } else if (rect2X + rect2W > rect1X && rect2X + rect2W < rect1X + rect1W
            && rect2Y > rect1Y && rect2Y < rect1Y + rect1H) {
        returnVal = true;
    } else if (rect2X + rect2W > rect1X && rect2X + rect2W < rect1X + rect1W
            && rect2Y + rect2H > rect1Y && rect2Y + rect2H < rect1Y + rect1H) {
        returnVal = true;
    } else if (rect2X > rect1X && rect2X < rect1X + rect1W
            && rect2Y + rect2H > rect1Y && rect2Y + rect2H < rect1Y + rect1H) {
        returnVal = true;
    } else if (rect2X + rect2W / 2 > rect1X && rect2X + rect2W / 2 < rect1X + rect1W
            && rect2Y + rect2H / 2 > rect1Y && rect2Y + rect2H / 2 < rect1Y + rect1H) {
        returnVal = true;
    }


    return returnVal;
}

/**
 * Serves, returns and net contacts all come through here: any of their flags starts a new arc.
 * Then, unless the landing dust is playing, the stone takes one step whose horizontal sign depends
 * only on ballLaunched, because both onHomeSide branches use the same formulas.
 */
public final void moveProjectile() { //The generic projectile method
    if (pendingAction == "fire" || throwArmed || this.flashFrontDone || this.flashUpDone || this.flashSideDone || bulletReady) {
        int rand = random.nextInt();
        // Math.abs of rand % 8 always gives an index from 0 to 7, so entries 8 to 14 of sineTable
        // and cosineTable are never chosen here. rand % 8 never equals Integer.MIN_VALUE, so
        // Math.abs cannot return a negative value.
        trajectoryIndex = Math.abs(rand % 8);
        // a new throw: pick a random trajectory and reset speed and timer

        pendingAction = "";
        // Speed 15 applies only to a return by the home down truck or the type 1 opponent; a serve
        // uses 13, replacing the speed endTurn set.
        if ((throwArmed && truckPosition == "down") || (bulletReady && truckType == 1)) {
            throwSpeed = 15;
        } else {
            throwSpeed = 13;
        }
        // A front net contact starts the new arc partway, at timer 3: with speed 13 and sine 50
        // the first rise is (-650 + 330) / 100 = -3 px instead of -6. The speed is also reset by
        // pose or truck type.
        if (flashFrontDone) {
            throwTimer = 3;
            if (truckPosition == "up" || (!onHomeSide && truckType == 3)) {
                throwSpeed = 15;
            } else if (truckPosition == "down" || (onHomeSide && truckType == 1)) {
                throwSpeed = 13;
            }
        } else if (flashSideDone) {
            // A side contact starts at timer 5, so with speed 13 and sine 50 the stone first rises
            // only (-650 + 550) / 100 = -1 px.
            throwTimer = 5;
        } else {
            throwTimer = 0;
        }
        // Clearing the trigger flags here makes each trigger start just one arc.
        throwPower = 110;
        throwArmed = false;
        bulletReady = false;

    }
    // The timer rises on even frames only, so the vertical step grows by about power / 100,
    // roughly 1 px, every two frames.
    if (frameCount % 2 == 0) {
        throwTimer++;
    }

    // bounced off the net: reverse the direction
    if ((this.flashUpDone || this.flashSideDone) && flashTimer == 0) {

        // Flipping both flags reverses the horizontal direction and swaps the stone's draw order
        // with the net.
        if (ballLaunched) {
            ballLaunched = false;
            truckAtEnd = false;

        } else {
            ballLaunched = true;
            truckAtEnd = true;
        }
    }


    // The stone stands still while the landing dust plays, so stoneX and stoneY keep the landing
    // spot for the dust and the thud image.
    if (!this.hitAnimating) {
        if (onHomeSide == true) //homeside
        {
            if (!ballLaunched) {
                // Horizontal step is throwSpeed * cosineTable[i] / 100 with integer division; with
                // speed 13 and cosine 87 that is 1131/100 = 11 px. scrollX moves by the same amount
                // in the opposite direction so the stone stays in the same screen column while the
                // stage slides under it.
                stoneX = stoneX + (throwSpeed * cosineTable[trajectoryIndex] / 100);
                scrollX = scrollX - (throwSpeed * cosineTable[trajectoryIndex] / 100);
                // Vertical step per tick is (power*timer - speed*sineTable[i]) / 100, so the
                // stone climbs while throwTimer is small and falls once power*timer passes
                // speed*sine entry. With throwSpeed 13, index 0 (sine 50) and power 110: timer 0
                // gives -650/100 = -6 px, timer 6 gives (660-650)/100 = 0, after which it
                // descends.
                stoneY = stoneY + (((-1 * throwSpeed * sineTable[trajectoryIndex]) + (throwPower * throwTimer)) / 100);//// at everytime, the vertical velocity decreases during upward and increases later for descending, that is the effect of gravity.

            } else if (ballLaunched)
            {
                // Leftward step, for example after an opponent return with speed 15 and cosine 71:
                // 1065 / 100 = 10 px left, with scrollX rising by 10.
                stoneX = stoneX - (throwSpeed * cosineTable[trajectoryIndex] / 100);
                scrollX = scrollX + (throwSpeed * cosineTable[trajectoryIndex] / 100);
                stoneY = stoneY + (((-1 * throwSpeed * sineTable[trajectoryIndex]) + (throwPower * throwTimer)) / 100);
            }
        } else if (onHomeSide == false) //otherside
        {
            if (ballLaunched) {
                stoneX = stoneX - (throwSpeed * cosineTable[trajectoryIndex] / 100);
                scrollX = scrollX + (throwSpeed * cosineTable[trajectoryIndex] / 100);
                stoneY = stoneY + (((-1 * throwSpeed * sineTable[trajectoryIndex]) + (throwPower * throwTimer)) / 100);

            } else if (!ballLaunched)
            {
                stoneX = stoneX + (throwSpeed * cosineTable[trajectoryIndex] / 100);
                scrollX = scrollX - (throwSpeed * cosineTable[trajectoryIndex] / 100);
                stoneY = stoneY + (((-1 * throwSpeed * sineTable[trajectoryIndex]) + (throwPower * throwTimer)) / 100);
            }

        }
    }
}

public final void resetRound() {  // resets the whole match
    // Clears both scores and every rally flag and gives the serve to the home side; it leaves
    // stoneX, stoneY, scrollX, throwSpeed, truckType and truckPosition as they are.
    frameCount = 0;
    if (!keepGameRunning) {
        gameStarted = false;
    }
    hitCount = 0;
    missTotal = 0;
    onHomeSide = true;   // home side serves first
    throwPower = 110;
    throwTimer = 0;
    autoScroll = false;
    aimHit = false;
    throwArmed = false;
    trajectoryIndex = 0;
    ballLaunched = false;
    bulletReady = false;
    shotFired = false;
    hitRegistered = false;
    waitingAfterHit = false;
    aimOffset = 0;
    netReady = false;
     playerOffset = 0;
    returnPending = false;
    pendingAction = "";
    flashUpActive = false;
    flashFrontActive = false;
    flashFrontDone = false;
    flashUpDone = false;
    flashSideActive = false;
    flashSideDone = false;

    flashTimer = 0;
    flashCount = 0;
    hitAnimating = false;   // for animation appearance on landing
    hitFrame = 0;           // for landing animation frames
    opponentReturnCount = 0;
    homeReturnCount = 0;         
    // Restarts the counter that paint waits on before drawing the Serve label.
    midlet.menuScreen.frameCounter = 10;
    noseDownActive = false;
    noseUpActive = false;
    noseLeftActive = false;
    noseRightActive = false;
    mouthActive = false;
    bakActive = false;

}

/**
 * Runs on the 20th landing frame: it awards the point, moves the serve, places the stone at the
 * new server's spot and clears all rally state. At 11 points for either side it works out the
 * stage score and switches to the game-over screen.
 */
public final void endTurn() {
    // scrollX is on both sides, so this is just stoneX > 168, the net line in stage coordinates.
    // Landing past the net scores for home if home served, and play returns to home for the next
    // serve.
    if (stoneX + scrollX > 168 + scrollX) // landed past the net
    {
        if (onHomeSide) {
            hitCount++;
        }

        // The home serve spot and speed depend on the home pose, and the view snaps back to 0.
        if (truckPosition == "up") {
            stoneX = 58;
            stoneY = 109;
            throwSpeed = 13;
        } else if (truckPosition == "down") {
            stoneX = 98;
            stoneY = 150;
            throwSpeed = 15;

        } else if (truckPosition == "mid") {
            stoneX = 80;
            stoneY = 97;
            throwSpeed = 13;
        }
        scrollX = 0;
        onHomeSide = true;
        scrollReversed = false;
        truckAtEnd = true;
    } else // landed on the home side
    {
        // A landing short of the net scores for the opponent only if the opponent served; either
        // way the serve passes to the opponent and the view jumps to -200.
        if (!onHomeSide) {
            missTotal++;
        }


        // The opponent serve spot and speed depend on the truck type.
        if (truckType == 1) // tk1
        {
            stoneX = 271;
            stoneY = 150;
            throwSpeed = 15;
        } else if (truckType == 2) // trk
        {
            stoneX = 265;
            stoneY = 97;
            throwSpeed = 13;
        } else if (truckType == 3) // tk2
        {
            stoneX = 271;
            stoneY = 109;
            throwSpeed = 13;
        }
        scrollX = -200;
        onHomeSide = false;
        scrollReversed = true;
        truckAtEnd = false;
    }
    throwPower = 110;
    throwTimer = 0;
    autoScroll = false;
    aimHit = false;
    throwArmed = false;
    trajectoryIndex = 0;
    ballLaunched = false;
    bulletReady = false;
    shotFired = false;
    hitRegistered = false;
    waitingAfterHit = false;
    aimOffset = 0;
    netReady = false;
    playerOffset = 0;
    returnPending = false;
    pendingAction = "";
    flashUpActive = false;
    flashFrontActive = false;
    flashFrontDone = false;
    flashUpDone = false;
    flashSideActive = false;
    flashSideDone = false;

    flashTimer = 0;
    flashCount = 0;
    hitAnimating = false;
    hitFrame = 0;
    opponentReturnCount = 0;
    homeReturnCount = 0;
    midlet.menuScreen.frameCounter = 10;
    this.noseDownActive = false;
    this.noseUpActive = false;
    this.noseLeftActive = false;
    this.noseRightActive = false;
    this.mouthActive = false;
    this.bakActive = false;
    // Only a home win updates the score: 11 to 3 against type 1 gives (11 - 3) * 100 = 800, and a
    // later 11 to 5 against type 2 gives 6 * 200 + 800 = 2000. When the opponent reaches 11,
    // totalScore keeps the last stage's value.
    if (this.hitCount == 11 || this.missTotal == 11) {
        if (this.hitCount == 11) {
            if (this.truckType == 1) {
                this.typeOneScore = this.hitCount - this.missTotal;
                this.typeOneScore *= 100;
                this.totalScore = typeOneScore;
            } else if (this.truckType == 2) {
                this.typeTwoScore = this.hitCount - this.missTotal;
                this.typeTwoScore *= 200;
                this.typeTwoScore += this.typeOneScore;
                this.totalScore = typeTwoScore;

            } else if (this.truckType == 3) {
                this.totalScore = this.hitCount - this.missTotal;
                this.totalScore *= 300;
                this.totalScore += this.typeTwoScore;

            }
        }
        // Either result hands the display to the menu screen in its game-over view.
        midlet.menuScreen.screenName = "gameover";
        midlet.display.setCurrent(midlet.menuScreen);

    }

}

/**
 * Copies totalScore to finalScore and, after ScoreTable.sort, compares it with the five table
 * entries. A score no greater than any of them leads to the wannacompete screen if above 0, or
 * resets the menu fields if 0; any other score shows a new ResultScreen.
 */
public final void showResult() {

    resultState = 1;
    finalScore = totalScore;
    ScoreTable.sort(ScoreTable.names, ScoreTable.scores);
        if ((finalScore <= ScoreTable.scores[0]) && (finalScore <= ScoreTable.scores[1]) && (finalScore <= ScoreTable.scores[2]) && (finalScore <= ScoreTable.scores[3]) && (finalScore <= ScoreTable.scores[4])) {
            if (finalScore != 0) {
                midlet.menuScreen.screenName = "wannacompete";
                midlet.display.setCurrent(midlet.menuScreen);
            } else if (finalScore == 0) {
                midlet.menuScreen.screenName = "menu";
                midlet.menuScreen.selectedIndex = 0;
                midlet.menuScreen.menuOffsetY = 0;
                midlet.menuScreen.animateMenu = true;
                midlet.menuScreen.sliderHidden = true;
                midlet.menuScreen.frameCounter  = 10;
                midlet.menuScreen.scrollDirection = "down";
               
            }
        } else {
            midlet.resultScreen = new ResultScreen(midlet);
            midlet.display.setCurrent(midlet.resultScreen);
        }
}

/**
 * Turns keys into flags for the next paint. Key 5 or the third soft key serves or finishes a pan,
 * and the arrows start a peek before a serve or steer the home truck during one. The first soft
 * key opens the submenu and the second toggles pause.
 */
public final void keyPressed(int keyCode) 
{
        switch (keyCode) {

            case KEY_SOFTKEY3:
            case Canvas.KEY_NUM5:
                // while the view is scrolling, the key jumps straight to the end
                if (returnPending && trajectoryIndex == 0
                        || pendingAction == "right"
                        || pendingAction == "left") {
                    // On the home side the view lands at 0, and on the opponent side at -200 with
                    // autoScroll set.
                    returnPending = false;
                    if (onHomeSide) {
                        autoScroll = false;
                        scrollX = 0;
                    } else {
                        autoScroll = true;
                        scrollX = -200;


                    }
                    pendingAction = "";
                    return;
                }
                if (pendingAction == "left") {
                    autoScroll = false;

                    pendingAction = "";
                    scrollX = -200;
                    return;
                } else if (pendingAction == "right") {
                    autoScroll = true;
                    pendingAction = "";
                    scrollX = 0;
                    return;
                }

                //Fire the ball.
                if (!shotFired && (trajectoryIndex == 0)) {
                    // A serve needs trajectoryIndex 0, which endTurn and resetRound restore;
                    // pendingAction fire makes the next moveProjectile start the arc.
                    shotFired = true;
                    waitingAfterHit = false;
                    pendingAction = "fire";
                    returnPending = false;
                    // Moves the serve popup off screen.
                    midlet.menuScreen.popupY = -80;
                    if (onHomeSide) {
                        // A home serve flies right and opens with the home truck's hit animation;
                        // an opponent serve flies left and opens with the opponent's.
                        ballLaunched = false;
                       if (truckPosition == "up") {
                            this.noseUpActive = true;
                            return;
                        } else if (truckPosition == "down") {
                            this.noseDownActive = true;
                            return;
                        } else if (truckPosition == "mid") {
                            this.mouthActive = true;
                            return;
                        }
                        break;
                    } else if (!onHomeSide) {
                        ballLaunched = true;
                        if (truckType == 1) {

                            noseLeftActive = true;
                            return;
                        } else if (truckType == 2) {
                            this.bakActive = true;
                            return;
                        } else if (truckType == 3) {
                            this.noseRightActive = true;
                            return;
                        }

                    }
                }
                break;

            case KEY_RIGHT_ARROW:
            case Canvas.KEY_NUM6:
                if (gameStarted) 
                {
                    // Before a serve on the home side, right starts a peek at the opponent half
                    // and back; during a shot it holds aimRight until the key is released.
                    if (!shotFired && !autoScroll && onHomeSide) 
                    {
                        pendingAction = "right";
                        scrollReversed = false;
                        return;
                    } 
                    else if (shotFired) 
                    {
                        aimRight = true;
                        return;
                    
                }
            }
                break;

            case KEY_LEFT_ARROW:
            case Canvas.KEY_NUM4:
                if (gameStarted) {
                    // Left starts a peek at the home half, but only from the opponent side.
                    if (!shotFired && !onHomeSide) {
                        pendingAction = "left";
                        scrollReversed = true;
                        return;
                    } else if (shotFired) {
                        aimLeft = true;
                        return;
                    }
                }
                break;

            case KEY_DOWN_ARROW:
            case Canvas.KEY_NUM8:
                return;

            case KEY_UP_ARROW:
            case Canvas.KEY_NUM2:
                return;

            case KEY_SOFTKEY1:
                    // Opens the submenu from the first item unless the game is paused.
                    if(!paused)
                    {
                    midlet.menuScreen.selectedIndex = 0;
                    midlet.menuScreen.menuOffsetY = 0;
                    midlet.menuScreen.animateMenu = true;
                    midlet.menuScreen.sliderHidden = true;
                    midlet.menuScreen.frameCounter  = 0;
                    midlet.menuScreen.scrollDirection = "down";
                    midlet.menuScreen.screenName = "submenu";
                    midlet.display.setCurrent(midlet.menuScreen);
                    return;
                    }
                 break;
            case KEY_SOFTKEY2:

                    // The second soft key toggles pause.
                    if(paused)
                    {
                        paused = false;
                        return;
                    }
                    if(!paused)
                    {
                         paused = true;
                    }
                    break;
            }
                    
}

/**
 * Releasing 5 clears pendingAction, which also ends any arrow peek still running; releasing an
 * arrow stops the home truck's aim movement.
 */
public final void keyReleased(int keyCode) 
{
      

        switch (keyCode) {
            case KEY_SOFTKEY3:
            case Canvas.KEY_NUM5:
                pendingAction = "";
                break;
            case KEY_RIGHT_ARROW:
            case Canvas.KEY_NUM6:
                aimRight = false;
                return;
            case KEY_LEFT_ARROW:
            case Canvas.KEY_NUM4:
                aimLeft = false;
                return;
            case KEY_DOWN_ARROW:
            case Canvas.KEY_NUM8:
                return;
            case KEY_UP_ARROW:
            case Canvas.KEY_NUM2:
                return;


        }
       

}
}
