/*
 * Runs the game's front end as a state machine keyed on the screenName string. The states are
 * loading, intro, main and about menu, story with truck choice, level selection, result screen and
 * several text panels. paint() draws the current state and advances the per-frame counters
 * (frameCounter, textTimer, scrollOffset, menuOffsetY, sliderX, trollyX, popupY). keyPressed reads
 * the same counters to decide whether input is accepted, then switches screenName. run() loads
 * images and the intro player on a thread started by the first loading paint. State is shared with
 * midlet.game (truck position, sprite frames, scores, gameStarted) and with the static
 * ScoreTable.highestLevel, which decides which trucks and levels are unlocked.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MenuCanvas extends FullCanvas implements Runnable {

	/**
	 * Owner MIDlet; this class reaches the game canvas, the display, the splash image and
	 * midlet.menuScreen through it.
	 */
	WeaponsOfMassConstruction_N60 midlet;
	/**
	 * Static, so each new MenuCanvas replaces the renderer that every instance draws headings
	 * with.
	 */
	public static TextRenderer textRenderer;
	int canvasWidth, canvasHeight;
	Image introImage, menuBackground, menuBackgroundOverlay, menuTitle,
			menuBar, menuSelection;
	Image trolly1, trolly2, menuButton, popupFrame1, popupFrame2, popupFrame3,
			platform1, platform2, arrowBoard1, arrowBoard2, popupBar,
			popupSprite1a, popupSprite1b, popupSprite1c, lockIcon, arrowUpIcon,
			arrowDownIcon, pauseBanner, resumeIcon, quitIcon;
	/**
	 * Only assign string literals to this field, because several branches compare it with == and
	 * rely on literal interning to match.
	 */
	String screenName = "loading";
	/**
	 * Width in pixels of the red loading bar, stepped by 5 up to the 105 px trough and one step
	 * past it to leave the loading screen.
	 */
	int loadProgress = 0;
	/**
	 * textTimer counts story paints, and 200 marks the truck choice. scrollOffset is the vertical
	 * scroll shared by the story, description and about screens. frameCounter stages the popup
	 * animations. popupY slides the popup bar from -80 down to 0.
	 */
	int textTimer, scrollOffset, menuOffsetY, frameCounter, popupY = -80;
	/**
	 * Horizontal pan of the truck strip: -20 shows the up truck, 156 the down truck and 352 the
	 * mid truck.
	 */
	int trollyX = -20;
	/**
	 * Main menu indices 0–4 are mainMenuItems and 5–6 are aboutMenuItems; other menus use 0 to
	 * length-1. sliderX is the selection bar's slide-in distance, capped at 136.
	 */
	int selectedIndex = 0, sliderX;
	/**
	 * Set by drawMenu once the selection has reached its row; every selection key is ignored while
	 * it is false.
	 */
	boolean selectionReady = false;
	boolean textFinished, scrollLocked;
	boolean animateMenu = true;
	/**
	 * While true, the second trolley sprite is hidden and the slider does not grow; it is also how
	 * the menu shows that sound is off.
	 */
	boolean sliderHidden = true;
	/**
	 * Direction drawMenu moves menuOffsetY toward the selected row: "down" adds 4 per paint, "up"
	 * subtracts 4.
	 */
	String scrollDirection = "down";
	/**
	 * Set by the left and right keys; it decides which way trollyX pans toward the down truck's
	 * stop at 156.
	 */
	String joystickDirection = "";
	Player introPlayer;

	/**
	 * Entries 0 and 2 are rewritten at run time (Start Game/Continue/Play Again and Sound ON/OFF),
	 * and keyPressed branches on that text.
	 */
	String[] mainMenuItems = { "Start Game", "Instructions", "Sound ON",
			"Global Scorecard", "Top Score" };
	/**
	 * Reached as selectedIndex 5 and 6, shown as a second page in place of mainMenuItems.
	 */
	String[] aboutMenuItems = { "About Brightfin", "Exit" };
	String[] subMenuItems = { "Continue", "New Game", "Menu", "Exit" };

	/**
	 * The six leading blank lines delay the first visible line by 108 px of scrolling at 18 px per
	 * line.
	 */
	public String[] aboutText = {

			"", "", "", "", "", "",
			"Did you know that",
			"Fugu is a fatal",
			"delicacy?",
			"Now experience the",
			"same heart pounding",
			"but yet deliciously",
			"prepared, menu of",
			"games @", "   www.brightfin.example.", " What r u waiting for?",
			"Get Hooked!"
	};

	public String[] instructionText = {

	"Press Joystick", "left / 4", "to move left", "Press Joystick",
			"right / 6", "to move right", "Press Joystick / 5", "to serve" };

	public String[] globalScorecardText = {

	"Retrieval of", "Global Scorecard", "will depend upon", "carrier networks",
			"and", "handset capability." };

	public String[] competeText = {

	"Submit your score to", "compete with gamers", "all round the globe.",
			"(This feature will", "depend on carrier ",
			"networks and handset", "compatibility.)" };

	public String[] storyText = {

	"", "", "", "", "", "", "", "", "",
			"Ole George has got",
			"into some trouble",
			"over the lack of",
			"any visible weapons",
			"of mass destruction,",
			"but what the",
			"president and his",
			"'advisors' failed",
			"to notice were the",
			" weapons of mass",
			"construction",
			"proliferating right",
			"under their noses.",
			"These extreme ",
			"machines are already",
			"everywhere, hell,",
			"they even have their",
			"own version of",
			"volleyball!!",
			"What next?",
			"  Gymnastics!!!" };

	/**
	 * Description scrolled above the truck choice while the up truck is selected; the five leading
	 * blanks hold back its first line.
	 */
	public String[] upScenePlayerText = {

	"", "", "", "", "", "Al Saddam", " 'The Scud'", " Power: 2400 BHP",
			" Weight: 3200 Kgs", "Record:", "This giant is", "yet untested",
			"and infact has", "been a no-show", "at all",
			" previous events.", "Efforts to find", "him have so far",
			"been", " unsuccessful." };

	public String[] downScenePlayerText = {

	"", "", "", "", "", " Kim 'Kimchi' Dong", " Power: 2900 BHP",
			" Weight: 3500 Kgs", "Record:", "This squat", "brute is quite",
			"a tough opponent", "and wears down", "his opponents",
			"with sheer", " bullheadedness.", "Most experts",
			" believe 'Kimchi'", "is more hot air", "than action." };

	public String[] midScenePlayerText = {

	"", "", "", "", "", "Boris", "the Demolisher", "  Power: 3100 BHP",
			" Weight: 3400 Kgs", "Record:", "Boris, the", "current champion",
			"is widely", "regarded as the", " most powerful",
			"player till date", "and packs the", "power of a",
			" hydrogen bomb.", "Undefeated", " till date." };

	/**
	 * Row i starts the game with truckType i + 1; rows 1 and 2 are locked until
	 * ScoreTable.highestLevel exceeds 1 and 2.
	 */
	public String[] levelNames = { "Level 1", "Level 2", "Level 3" };

	MenuCanvas(WeaponsOfMassConstruction_N60 mMIDlet) {
		midlet = mMIDlet;
		canvasWidth = getWidth();
		canvasHeight = getHeight();
		textRenderer = new TextRenderer();
		// MenuScreen.init runs before any paint can call MenuScreen.drawText.
		MenuScreen.init();
	}

	/**
	 * Runs on the thread started by the first loading paint, while the loading bar keeps animating
	 * on the paint calls.
	 */
	public final void run() {

		try {

			// All images share one try block, so a failure skips every later image. quitIcon loads
			// last, and the loading screen waits for it to be non-null, so a failure leaves
			// quitIcon null and the loading screen never advances.
			introImage = Image.createImage("/sample-intro.png");

			menuBackground = Image.createImage("/menubg.png");
			menuBackgroundOverlay = Image.createImage("/menubg1.png");

			menuTitle = Image.createImage("/menutitle.png");
			menuBar = Image.createImage("/menubar.png");

			menuSelection = Image.createImage("/menuselection.png");
			trolly1 = Image.createImage("/menutrolly1.png");
			trolly2 = Image.createImage("/menutrolly2.png");
			menuButton = Image.createImage("/menu-button.png");

			popupFrame1 = Image.createImage("/menupopup1.png");
			popupFrame2 = Image.createImage("/menupopup2.png");
			popupFrame3 = Image.createImage("/menupopup3.png");

			platform1 = Image.createImage("/plat1.png");
			platform2 = Image.createImage("/plat2.png");

			arrowBoard1 = Image.createImage("/arroboard1.png");
			arrowBoard2 = Image.createImage("/arroboard2.png");

			popupBar = Image.createImage("/popupbar.png");
			popupSprite1a = Image.createImage("/popup1a.png");
			popupSprite1b = Image.createImage("/popup1b.png");
			popupSprite1c = Image.createImage("/popup1c.png");

			lockIcon = Image.createImage("/lock.png");
			arrowUpIcon = Image.createImage("/arrup.png");
			arrowDownIcon = Image.createImage("/arrdown.png");

			// The game canvas draws these three on its pause screen.
			pauseBanner = Image.createImage("/pausebanner.png");
			resumeIcon = Image.createImage("/resume.png");
			quitIcon = Image.createImage("/quit.png");

		} catch (Exception e) {
			System.out.println("Exception caught " + e);

		}

		try {
			// On failure introPlayer stays null; each later use of it sits inside a catch of
			// Exception, so the menu and result screens still draw.
			introPlayer = Manager.createPlayer(getClass().getResourceAsStream(
					"/intro.mid"), "audio/midi");
			// Under MMAPI, prefetch already realizes the player, so the music can start without
			// further loading delay.
			introPlayer.prefetch();
			introPlayer.realize();
		} catch (IOException ioe) {
			System.out.println("not created" + ioe);
		} catch (MediaException me) {
			System.out.println("not created" + me);
		}

	}

	public final void paint(Graphics canvasGraphics) {

		// The DirectGraphics wrapper draws the same images mirrored through its manipulation
		// flags, which plain Graphics cannot do.
		DirectGraphics g = DirectUtils.getDirectGraphics(canvasGraphics);

		if (screenName.equals("loading")) {

			//drawing loading screen 
			canvasGraphics.setColor(255, 255, 255);
			canvasGraphics.fillRect(0, 0, canvasWidth, canvasHeight);
			// loadProgress is 0 only on the first loading paint, so the resource loader and the
			// game thread are each started once. The bar grows 5 px per paint to its full 105 px
			// and stays full until both have loaded their last image, since every later screen
			// draws them. The intro follows on the paint that takes loadProgress to 110, the 22nd
			// at the earliest.
			if (loadProgress == 0) {
				new Thread(this).start();
				// The game canvas loads its own images on this thread; its digit9Image is the
				// second condition the loading bar waits for.
				new Thread(midlet.game).start();
			}
			// Anchor 3 is HCENTER | VCENTER, which centres the splash on the screen.
			canvasGraphics.drawImage(midlet.splashImage, canvasWidth / 2,
					canvasHeight / 2, 3);
			canvasGraphics.setColor(0, 0, 0);
			// The black trough is fixed at 105 px and the red fill over it is loadProgress wide.
			canvasGraphics.fillRect(39, 192, 105, 8);
			canvasGraphics.setColor(255, 0, 0);
			canvasGraphics.fillRect(39, 192, loadProgress, 8);
			if (loadProgress < 105 || (quitIcon != null && midlet.game.digit9Image != null)) {
				loadProgress += 5;
			}
			if (loadProgress > 105) {
				screenName = "intro";
			}
		}

		else if (screenName.equals("intro")) {

			// Drops the splash reference once the intro shows, since no later screen draws it.
			if (midlet.splashImage != null) {
				midlet.splashImage = null;
			}
			// Called on every intro paint; MMAPI's start has no effect on a player that is already
			// playing, so the music is not restarted.
			setIntroVolume(100);
			canvasGraphics.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		}

		else if (screenName.equals("submenu")) {

			int localIndex = 0;
			canvasGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			canvasGraphics.drawImage(menuBackgroundOverlay, 5, 2, Graphics.TOP | Graphics.LEFT);
			drawMenu(canvasGraphics, subMenuItems, localIndex);
		}

		else if (screenName.equals("menu")) {

			int localIndex = 0;
			canvasGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			canvasGraphics.drawImage(menuBackgroundOverlay, 5, 2, Graphics.TOP | Graphics.LEFT);
			try {
				// Stops the intro music on every menu paint, which is how the music ends whenever
				// the menu appears.
				introPlayer.stop();
			} catch (Exception e) {
				System.out.println("Exception in Playing Intro Sound " + e);
			}

			try {

				// The intro image is not needed after the menu appears, so its reference is
				// dropped; the intro screen cannot be reached again through the shown keys.
				if (introImage != null) {
					introImage = null;
				}
			} catch (Exception e) {
				System.out.println("intro images null " + e);
			}

			//Set Continue Start
			if (midlet.game.pendingState == 1
					&& midlet.game.resultState == 0) {
				mainMenuItems[0] = "Continue";
			} else if (midlet.game.pendingState == 1
					&& midlet.game.resultState == 1) {
				mainMenuItems[0] = "Play Again";
			}
			//Set Continue End

			if (selectedIndex < 5) {
				drawMenu(canvasGraphics, mainMenuItems, localIndex);
			} else {
				drawMenu(canvasGraphics, aboutMenuItems, localIndex);
			}

			// Down arrow at the bottom on the first page, up arrow higher on the second, to hint
			// at the other page.
			if (selectedIndex < 5) {
				canvasGraphics.drawImage(arrowDownIcon, canvasWidth / 2 + 5,
						canvasHeight - 17, Graphics.TOP | Graphics.HCENTER);
			} else {
				canvasGraphics.drawImage(arrowUpIcon, canvasWidth / 2 + 5,
						canvasHeight - 90, Graphics.TOP | Graphics.HCENTER);
			}
		}

		else if (screenName.equals("gametext")) {
			canvasGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			canvasGraphics.drawImage(menuBackgroundOverlay, 5, 2, Graphics.TOP | Graphics.LEFT);

			// The story scroll runs until textTimer reaches 200. After that the same state shows
			// the truck choice with a scrolling description of the selected truck in the popup
			// bar.
			if (textTimer < 200) {
				drawFrame(canvasGraphics);
			} else {
				drawPopupBar(canvasGraphics);

				// The description moves up 1 px per paint, and only lines whose y falls strictly
				// between 20 and 75 are drawn, so the popup bar acts as a window.
				scrollOffset--;
				if (midlet.game.truckPosition == "up") {
					for (int i = 0; i < upScenePlayerText.length; i++) {
						if ((25 + scrollOffset) + (i * 15) > 20
								&& (25 + scrollOffset) + (i * 15) < 75) {
							MenuScreen.drawText(canvasGraphics, upScenePlayerText[i],
									canvasWidth / 2,
									(25 + scrollOffset) + (i * 15),
									Graphics.TOP | Graphics.LEFT, 0, MenuScreen.textColor);
						}
					}
					// With 20 lines at 15 px, the scroll wraps to 0 once scrollOffset drops below
					// -300, 300 paints after a reset.
					if (scrollOffset + (upScenePlayerText.length * 15) < 0) {
						scrollOffset = 0;

					}
				} else if (midlet.game.truckPosition == "down") {
					for (int i = 0; i < downScenePlayerText.length; i++) {
						if ((25 + scrollOffset) + (i * 15) > 20
								&& (25 + scrollOffset) + (i * 15) < 75) {
							MenuScreen.drawText(canvasGraphics,
									downScenePlayerText[i], canvasWidth / 2,
									(25 + scrollOffset) + (i * 15), Graphics.TOP | Graphics.LEFT,
									0, MenuScreen.textColor);
						}
					}
					if (scrollOffset + (downScenePlayerText.length * 15) < 0) {
						scrollOffset = 0;

					}
				} else if (midlet.game.truckPosition == "mid") {
					for (int i = 0; i < midScenePlayerText.length; i++) {
						if ((25 + scrollOffset) + (i * 15) > 20
								&& (25 + scrollOffset) + (i * 15) < 75) {
							MenuScreen.drawText(canvasGraphics, midScenePlayerText[i],
									canvasWidth / 2,
									(25 + scrollOffset) + (i * 15),
									Graphics.TOP | Graphics.LEFT, 0, MenuScreen.textColor);
						}
					}
					if (scrollOffset + (midScenePlayerText.length * 15) < 0) {
						scrollOffset = 0;

					}
				}
				// Resets the clip to the whole canvas so that later drawing in this paint is not
				// cut off.
				canvasGraphics.setClip(0, 0, canvasWidth, canvasHeight);
			}

			// frameCounter passes 9 only once drawFrame has shown the final popup image, so the
			// text waits for the popup to open.
			if (frameCounter > 9) {
				textTimer++;
				if ((textTimer < 200) && (!textFinished)) {

					// The story scrolls 2 px per paint. A line is drawn only when its y lies
					// strictly between 60 and 190, the inside of the popup frame.
					scrollOffset = scrollOffset - 2;

					for (int i = 0; i < storyText.length; i++) {
						if ((65 + scrollOffset) + (i * 15) > 60
								&& (65 + scrollOffset) + (i * 15) < 190) {

							MenuScreen.drawText(canvasGraphics, storyText[i],
									canvasWidth / 2 + 13,
									65 + scrollOffset + (i * 15), Graphics.TOP | Graphics.LEFT,
									0, MenuScreen.textColor);
						}
					}
					canvasGraphics.setClip(0, 0, canvasWidth, canvasHeight);
					// With 30 lines this check needs scrollOffset below -600, that is 300 steps.
					// textTimer reaches 200 after 199 steps, so with the current text the timer
					// ends the story first.
					if (scrollOffset + (storyText.length * 15) < -150) {
						textTimer = 200;
						scrollOffset = 0;
					}

				} else if (textTimer >= 200 && (!scrollLocked)) {
					textFinished = true;
					// The two arrow boards at x 5 and canvasWidth - 25 change image with the truck
					// position; the right one is always mirrored through DirectGraphics.
					if (midlet.game.truckPosition == "up") {
						g.drawImage(arrowBoard1, canvasWidth - 25, 103, Graphics.TOP
								| Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						canvasGraphics.drawImage(arrowBoard2, 5, 103, Graphics.TOP
								| Graphics.LEFT);

					} else if (midlet.game.truckPosition == "mid") {
						canvasGraphics.drawImage(arrowBoard1, 5, 103, Graphics.TOP
								| Graphics.LEFT);
						g.drawImage(arrowBoard2, canvasWidth - 25, 103, Graphics.TOP
								| Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

					} else if (midlet.game.truckPosition == "down") {

						canvasGraphics.drawImage(arrowBoard1, 5, 103, Graphics.TOP
								| Graphics.LEFT);
						g.drawImage(arrowBoard1, canvasWidth - 25, 103, Graphics.TOP
								| Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

					}

					canvasGraphics.drawImage(platform2, -47, 148, Graphics.TOP | Graphics.LEFT);
					canvasGraphics.drawImage(platform2, 87, 148, Graphics.TOP | Graphics.LEFT);

					canvasGraphics.drawImage(platform1, 0, 158, Graphics.TOP | Graphics.LEFT);
					canvasGraphics.drawImage(platform1, 109, 158, Graphics.TOP | Graphics.LEFT);

					canvasGraphics.drawImage(popupFrame2, canvasWidth / 2,
							canvasHeight - 50, Graphics.TOP | Graphics.HCENTER);
					textRenderer.drawText(canvasGraphics, "CHOOSE WMC",
							canvasWidth / 2, canvasHeight - 36, Graphics.TOP | Graphics.LEFT,
							false);

					// The mid truck is unlocked only at highestLevel 3. The test textTimer % 10 !=
					// 0 skips one paint in ten, which makes "Available" blink.
					if (midlet.game.truckPosition == "mid") {

						if (ScoreTable.highestLevel == 3) {
							if (textTimer % 10 != 0) {
								textRenderer.drawText(canvasGraphics,
										"Available", canvasWidth / 2,
										canvasHeight - 16, Graphics.TOP | Graphics.LEFT, false);
							}
						} else {
							canvasGraphics.drawImage(lockIcon, canvasWidth / 2
									- 40, canvasHeight - 21, Graphics.TOP | Graphics.HCENTER);
							textRenderer.drawText(canvasGraphics, "Locked",
									canvasWidth / 2 + 5, canvasHeight - 16, Graphics.TOP
											| Graphics.LEFT, false);
						}
						// Pans right 8 px per paint toward 352. From the down truck's 156 that
						// takes 25 paints (156 + 25 * 8 = 356, clamped to 352).
						trollyX += 8;
						// The mouth and nose sprites cycle only once the strip has stopped; while
						// it moves they are held at frame 0 for a still pose.
						if (trollyX >= 352) {
							trollyX = 352;
							midlet.game.mouthFrameMid++;
							if (midlet.game.mouthFrameMid >= 12) {
								midlet.game.mouthFrameMid = 0;
							}
							midlet.game.noseFrameUp++;
							if (midlet.game.noseFrameUp >= 24) {
								midlet.game.noseFrameUp = 0;
							}
							midlet.game.noseFrameDown++;
							if (midlet.game.noseFrameDown >= 24) {
								midlet.game.noseFrameDown = 0;
							}
						} else {
							midlet.game.mouthFrameMid = 0;
							midlet.game.noseFrameDown = 0;
							midlet.game.noseFrameUp = 0;
						}
					}

					// The down truck is unlocked once highestLevel exceeds 1, that is once the
					// first level has been won.
					if (midlet.game.truckPosition == "down") {

						if (ScoreTable.highestLevel >1) {
							if (textTimer % 10 != 0) {
								textRenderer.drawText(canvasGraphics,
										"Available", canvasWidth / 2,
										canvasHeight - 16, Graphics.TOP | Graphics.LEFT, false);
							}
						} else {
							canvasGraphics.drawImage(lockIcon, canvasWidth / 2
									- 40, canvasHeight - 21, Graphics.TOP | Graphics.HCENTER);
							textRenderer.drawText(canvasGraphics, "Locked",
									canvasWidth / 2 + 5, canvasHeight - 16, Graphics.TOP
											| Graphics.LEFT, false);
						}
						// Coming from the up truck, -20 + 22 * 8 lands exactly on 156. Coming from
						// the mid truck, 352 - 25 * 8 = 152 is clamped to 156.
						if (joystickDirection == "right") {
							trollyX += 8;
							if (trollyX >= 156) {
								trollyX = 156;
								midlet.game.mouthFrameMid++;
								if (midlet.game.mouthFrameMid >= 12) {
									midlet.game.mouthFrameMid = 0;
								}
								midlet.game.noseFrameUp++;
								if (midlet.game.noseFrameUp >= 24) {
									midlet.game.noseFrameUp = 0;
								}
								midlet.game.noseFrameDown++;
								if (midlet.game.noseFrameDown >= 24) {
									midlet.game.noseFrameDown = 0;
								}
							} else {
								midlet.game.mouthFrameMid = 0;
								midlet.game.noseFrameDown = 0;
								midlet.game.noseFrameUp = 0;
							}
						}

						else if (joystickDirection == "left") {
							trollyX -= 8;
							if (trollyX <= 156) {
								trollyX = 156;
								midlet.game.mouthFrameMid++;
								if (midlet.game.mouthFrameMid >= 12) {
									midlet.game.mouthFrameMid = 0;
								}
								midlet.game.noseFrameUp++;
								if (midlet.game.noseFrameUp >= 24) {
									midlet.game.noseFrameUp = 0;
								}
								midlet.game.noseFrameDown++;
								if (midlet.game.noseFrameDown >= 24) {
									midlet.game.noseFrameDown = 0;
								}
							} else {
								midlet.game.mouthFrameMid = 0;
								midlet.game.noseFrameDown = 0;
								midlet.game.noseFrameUp = 0;
							}
						}

					}

					else if (midlet.game.truckPosition == "up") {

						if (textTimer % 10 != 0) {
							textRenderer.drawText(canvasGraphics, "Available",
									canvasWidth / 2, canvasHeight - 16, Graphics.TOP
											| Graphics.LEFT, false);
						}
						// Pans back left 8 px per paint until the strip rests at -20, the up
						// truck's position.
						trollyX -= 8;
						if (trollyX <= -20) {
							trollyX = -20;
							midlet.game.mouthFrameMid++;
							if (midlet.game.mouthFrameMid >= 12) {
								midlet.game.mouthFrameMid = 0;
							}
							midlet.game.noseFrameDown++;
							if (midlet.game.noseFrameDown >= 24) {
								midlet.game.noseFrameDown = 0;
							}
							midlet.game.noseFrameUp++;
							if (midlet.game.noseFrameUp >= 24) {
								midlet.game.noseFrameUp = 0;
							}
						} else {
							midlet.game.mouthFrameMid = 0;
							midlet.game.noseFrameDown = 0;
							midlet.game.noseFrameUp = 0;
						}

					}

					//drawing tk2 - up

					if ((canvasWidth / 2 + trollyX >= 0)
							|| (canvasWidth / 2 + trollyX <= 176)) {
						// tyreFrameUp cycles 0–6; body image 1 is shown on frames 0–3 and image 2
						// on frames 4–6, which makes the body bob.
						if (midlet.game.tyreFrameUp <= 3) {

							canvasGraphics.drawImage(midlet.game.tk2Body1, canvasWidth / 2
									+ trollyX, 99, Graphics.TOP | Graphics.HCENTER);

						} else {
							canvasGraphics.drawImage(midlet.game.tk2Body2, canvasWidth / 2
									+ trollyX, 99, Graphics.TOP | Graphics.HCENTER);
						}

						// noseFrameUp runs 0–23 and the table is mirrored (0,1,22,23 … 10–13), so
						// the nose goes through six images and back over 24 paints. Each image has
						// its own offset, and a value outside 0–23 draws no nose.
						switch (midlet.game.noseFrameUp) {
						case 0:
						case 1:
						case 22:
						case 23:
							canvasGraphics.drawImage(midlet.game.tk2Nose1, canvasWidth / 2
									+ 20 + trollyX, 90, Graphics.TOP | Graphics.LEFT);
							break;

						case 2:
						case 3:
						case 20:
						case 21:
							canvasGraphics.drawImage(midlet.game.tk2Nose2, canvasWidth / 2
									+ 18 + trollyX, 95, Graphics.TOP | Graphics.LEFT);
							break;
						case 4:
						case 5:
						case 18:
						case 19:
							canvasGraphics.drawImage(midlet.game.tk2Nose3, canvasWidth / 2
									+ 21 + trollyX, 79, Graphics.TOP | Graphics.LEFT);
							break;
						case 6:
						case 7:
						case 16:
						case 17:
							canvasGraphics.drawImage(midlet.game.tk2Nose4, canvasWidth / 2
									+ 22 + trollyX, 80, Graphics.TOP | Graphics.LEFT);
							break;
						case 8:
						case 9:
						case 14:
						case 15:
							canvasGraphics.drawImage(midlet.game.tk2Nose5, canvasWidth / 2
									+ 22 + trollyX, 102, Graphics.TOP | Graphics.LEFT);
							break;

						case 10:
						case 11:
						case 12:
						case 13:
							canvasGraphics.drawImage(midlet.game.tk2Nose6, canvasWidth / 2
									+ 21 + trollyX, 102, Graphics.TOP | Graphics.LEFT);
							break;
						}

						// Wraps after frame 6, giving a 7-paint body cycle.
						if (midlet.game.tyreFrameUp >= 6) {
							midlet.game.tyreFrameUp = 0;
						} else {
							midlet.game.tyreFrameUp++;
						}

					}

					//Drawing truck - down
					if ((canvasWidth / 2 - 176 + trollyX >= 0)
							|| (canvasWidth / 2 - 176 + trollyX <= 176)) {
						if (midlet.game.tyreFrameDown <= 3) {
							g.drawImage(midlet.game.truck1Body1, canvasWidth / 2
									- 176 + trollyX, 102, Graphics.TOP | Graphics.HCENTER,
									DirectGraphics.FLIP_HORIZONTAL);
						} else {
							g.drawImage(midlet.game.truck1Body2, canvasWidth / 2
									- 176 + trollyX, 102, Graphics.TOP | Graphics.HCENTER,
									DirectGraphics.FLIP_HORIZONTAL);
						}

						// Drawing tyre

						if (midlet.game.tyreFrameDown % 2 == 0) {
							g.drawImage(midlet.game.truck1Tyre1, canvasWidth / 2
									- 176 + trollyX, 121, Graphics.TOP | Graphics.HCENTER,
									DirectGraphics.FLIP_HORIZONTAL);
						} else {
							g.drawImage(midlet.game.truck1Tyre2, canvasWidth / 2
									- 176 + trollyX, 121, Graphics.TOP | Graphics.HCENTER,
									DirectGraphics.FLIP_HORIZONTAL);
						}

						//Drawing nose sprite for truck - down
						switch (midlet.game.noseFrameDown) {
						case 0:
						case 1:
						case 22:
						case 23:
							g.drawImage(midlet.game.truck1Nose1, canvasWidth / 2
									+ 36 - 176 + trollyX + 15, 117, Graphics.TOP | Graphics.HCENTER,
									DirectGraphics.FLIP_HORIZONTAL);
							break;
						case 2:
						case 3:
						case 20:
						case 21:
							g.drawImage(midlet.game.truck1Nose2, canvasWidth / 2
									+ 28 - 176 + trollyX + 15, 118, Graphics.TOP | Graphics.HCENTER,
									DirectGraphics.FLIP_HORIZONTAL);
							break;
						case 4:
						case 5:
						case 18:
						case 19:
							g.drawImage(midlet.game.truck1Nose3, canvasWidth / 2
									+ 44 - 176 + trollyX + 15, 119, Graphics.TOP | Graphics.HCENTER,
									DirectGraphics.FLIP_HORIZONTAL);
							break;

						case 6:
						case 7:
						case 16:
						case 17:
							g.drawImage(midlet.game.truck1Nose4, canvasWidth / 2
									+ 40 - 176 + trollyX + 15, 107, Graphics.TOP | Graphics.HCENTER,
									DirectGraphics.FLIP_HORIZONTAL);

							break;
						case 8:
						case 9:
						case 14:
						case 15:
							g.drawImage(midlet.game.truck1Nose5, canvasWidth / 2
									+ 32 - 176 + trollyX + 15, 93, Graphics.TOP | Graphics.HCENTER,
									DirectGraphics.FLIP_HORIZONTAL);
							break;

						case 10:
						case 11:
						case 12:
						case 13:
							g.drawImage(midlet.game.truck1Nose6, canvasWidth / 2
									+ 28 - 176 + trollyX + 15, 93, Graphics.TOP | Graphics.HCENTER,
									DirectGraphics.FLIP_HORIZONTAL);
							break;
						}
						if (midlet.game.tyreFrameDown >= 6) {
							midlet.game.tyreFrameDown = 0;
						} else {
							midlet.game.tyreFrameDown++;
						}
					}

					//Draw truck - mid

					if ((canvasWidth / 2 - 352 - 40 - 10 + trollyX >= 0)
							|| (canvasWidth / 2 - 352 - 40 - 10 + trollyX <= 176)) {

						// The mid truck uses one body image and bobs it by 2 px (y 80 or 78) with
						// the same 0–3 / 4–6 split.
						if (midlet.game.tyreFrameMid <= 3) {
							canvasGraphics.drawImage(midlet.game.trkImage, canvasWidth / 2
									- 352 + trollyX - 40, 80, Graphics.TOP | Graphics.LEFT);
						} else {
							canvasGraphics.drawImage(midlet.game.trkImage, canvasWidth / 2
									- 352 + trollyX - 40, 78, Graphics.TOP | Graphics.LEFT);
						}

						if (midlet.game.tyreFrameMid % 2 == 0) {
							canvasGraphics.drawImage(midlet.game.trkTyre2, canvasWidth / 2
									- 352 + trollyX - 40 + 3, 116, Graphics.TOP | Graphics.LEFT);
						} else {
							canvasGraphics.drawImage(midlet.game.trkTyre1, canvasWidth / 2
									- 352 + trollyX - 40 + 3, 116, Graphics.TOP | Graphics.LEFT);
						}
						// mouthFrameMid runs 0–11 through a mirrored table of three images, so the
						// mouth opens and closes over 12 paints.
						switch (midlet.game.mouthFrameMid) {
						case 0:
						case 1:
						case 10:
						case 11:

							canvasGraphics.drawImage(midlet.game.trkBak1, canvasWidth / 2
									- 352 + trollyX - 40 - 10, 68, Graphics.TOP | Graphics.LEFT);
							break;
						case 2:
						case 3:
						case 8:
						case 9:
							canvasGraphics.drawImage(midlet.game.trkBak2, canvasWidth / 2
									- 352 + trollyX - 40 - 10, 67, Graphics.TOP | Graphics.LEFT);
							break;
						case 4:
						case 5:
						case 6:
						case 7:

							canvasGraphics.drawImage(midlet.game.trkBak3, canvasWidth / 2
									- 352 + trollyX - 40 - 9, 67, Graphics.TOP | Graphics.LEFT);

							break;
						}

						if (midlet.game.tyreFrameMid >= 6) {
							midlet.game.tyreFrameMid = 0;
						} else {
							midlet.game.tyreFrameMid++;
						}
					}

				}
			}
		}

		else if (screenName == "levelselection") {

			int localIndex = 0;
			canvasGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			canvasGraphics.drawImage(menuBackgroundOverlay, 5, 2, Graphics.TOP | Graphics.LEFT);
			// Level rows share drawMenu with the main menu; drawMenu adds lock icons when
			// screenName is "levelselection".
			drawMenu(canvasGraphics, levelNames, localIndex);

		}

		else if (screenName.equals("gameover")) {
			//Show result here
			setIntroVolume(100);
			canvasGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			canvasGraphics.drawImage(menuBackgroundOverlay, 5, 2, Graphics.TOP | Graphics.LEFT);
			//Score display
			canvasGraphics.drawImage(midlet.game.scoreBarImage, canvasWidth / 2, 0,
					Graphics.TOP | Graphics.HCENTER);
			// Score reads hitCount : missTotal, with the digits at x 70 and 95 around a colon at
			// 85.
			midlet.game.drawDigit(canvasGraphics, 70, midlet.game.hitCount);
			canvasGraphics.setColor(0xffff00);
			canvasGraphics.drawString(":", 85, 7, Graphics.TOP | Graphics.LEFT);
			midlet.game.drawDigit(canvasGraphics, 95, midlet.game.missTotal);
			drawPopupBar(canvasGraphics);

			// A missTotal of 11 is treated as a loss and a hitCount of 11 as a win; the result
			// text below depends on these two counts and on truckType.
			if (midlet.game.missTotal != 11) {
				if (midlet.game.hitCount == 11) {
					// On a level-2 win this notice covers the screen at once, before frameCounter
					// reaches 20, and is drawn again in the branch below.
					if (midlet.game.truckType == 2) {

						canvasGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
						canvasGraphics.drawImage(popupFrame3, 88, 108, Graphics.HCENTER | Graphics.VCENTER);
						canvasGraphics.setColor(0, 0, 0);
						MenuScreen.drawText(canvasGraphics, "Now that you", canvasWidth / 2,
								48, Graphics.TOP | Graphics.LEFT, 0, MenuScreen.textColor);
						MenuScreen.drawText(canvasGraphics, "have played the",
								canvasWidth / 2, 48 + 12, Graphics.TOP | Graphics.LEFT, 0,
								MenuScreen.textColor);
						MenuScreen.drawText(canvasGraphics, "trial version of",
								canvasWidth / 2, 48 + (12 * 2), Graphics.TOP | Graphics.LEFT, 0,
								MenuScreen.textColor);
						MenuScreen.drawText(canvasGraphics, "the game download",
								canvasWidth / 2, 48 + (12 * 3), Graphics.TOP | Graphics.LEFT, 0,
								MenuScreen.textColor);
						MenuScreen.drawText(canvasGraphics, "the full version",
								canvasWidth / 2, 48 + (12 * 4), Graphics.TOP | Graphics.LEFT, 0,
								MenuScreen.textColor);
						MenuScreen.drawText(canvasGraphics, "from myGlobe",
								canvasWidth / 2, 48 + (12 * 5), Graphics.TOP | Graphics.LEFT, 0,
								MenuScreen.textColor);
						MenuScreen.drawText(canvasGraphics, "gamezone wap site.",
								canvasWidth / 2, 48 + (12 * 6), Graphics.TOP | Graphics.LEFT, 0,
								MenuScreen.textColor);
						MenuScreen.drawText(canvasGraphics, "Press 5.", canvasWidth / 2,
								140, Graphics.TOP | Graphics.LEFT, 0, MenuScreen.textColor);
					}
				}
			}

			// drawPopupBar runs twice per paint on this screen, so popupY and frameCounter each
			// advance twice as fast as on the story screen.
			drawPopupBar(canvasGraphics);
			// The result text waits for frameCounter 20, the value at which drawPopupBar switches
			// to its last sprite and stops counting.
			if (frameCounter >= 20) {
				if (midlet.game.missTotal == 11) {
					textRenderer.drawText(canvasGraphics, "Game Over",
							canvasWidth / 2, 48, Graphics.TOP | Graphics.LEFT, false);
					MenuScreen.drawText(canvasGraphics, "Time to Oil",
							canvasWidth / 2, 48 + 30, Graphics.TOP | Graphics.LEFT, 0,
							MenuScreen.textColor);
					MenuScreen.drawText(canvasGraphics, "those joints",
							canvasWidth / 2, 48 + 45, Graphics.TOP | Graphics.LEFT, 0,
							MenuScreen.textColor);
				} else {
					if (midlet.game.hitCount == 11) {
						if (midlet.game.truckType == 1) {
							// The unlock notice shows only while highestLevel is below 2, that is
							// on the first win of level 1. highestLevel is raised when key 5 is
							// pressed here.
							if (ScoreTable.highestLevel < 2) {
								textRenderer.drawText(canvasGraphics, "Level",
										canvasWidth / 2, 48, Graphics.TOP | Graphics.LEFT, false);
								textRenderer.drawText(canvasGraphics,
										"Completed", canvasWidth / 2, 58, Graphics.TOP
												| Graphics.LEFT, false);
								textRenderer.drawText(canvasGraphics,
										"Successfully", canvasWidth / 2, 68,
										Graphics.TOP | Graphics.LEFT, false);
								MenuScreen
										.drawText(canvasGraphics,
												"  Kim 'Kimchi' Dong",
												canvasWidth / 2,
												48 + 40, Graphics.TOP | Graphics.LEFT, 0,
												MenuScreen.textColor);
								MenuScreen.drawText(canvasGraphics, "Unlocked",
										canvasWidth / 2, 48 + 50, Graphics.TOP | Graphics.LEFT, 0,
										MenuScreen.textColor);
							} else {
								textRenderer.drawText(canvasGraphics, "Level",
										canvasWidth / 2, 68, Graphics.TOP | Graphics.LEFT, false);
								textRenderer.drawText(canvasGraphics,
										"Completed", canvasWidth / 2, 78, Graphics.TOP
												| Graphics.LEFT, false);
								textRenderer.drawText(canvasGraphics,
										"Successfully", canvasWidth / 2, 88,
										Graphics.TOP | Graphics.LEFT, false);
							}

						} else if (midlet.game.truckType == 2) {

							canvasGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
							canvasGraphics.drawImage(popupFrame3, 88, 108, Graphics.HCENTER | Graphics.VCENTER);
							canvasGraphics.setColor(0, 0, 0);
							MenuScreen.drawText(canvasGraphics, "Now that you",
									canvasWidth / 2, 48, Graphics.TOP | Graphics.LEFT, 0,
									MenuScreen.textColor);
							MenuScreen.drawText(canvasGraphics, "have played the",
									canvasWidth / 2, 48 + 12, Graphics.TOP | Graphics.LEFT, 0,
									MenuScreen.textColor);
							MenuScreen.drawText(canvasGraphics, "trial version of",
									canvasWidth / 2, 48 + (12 * 2), Graphics.TOP | Graphics.LEFT, 0,
									MenuScreen.textColor);
							MenuScreen.drawText(canvasGraphics,
									"the game download", canvasWidth / 2, 48
											+ (12 * 3), Graphics.TOP | Graphics.LEFT, 0,
									MenuScreen.textColor);
							MenuScreen.drawText(canvasGraphics,
									"the full version", canvasWidth / 2, 48
											+ (12 * 4), Graphics.TOP | Graphics.LEFT, 0,
									MenuScreen.textColor);
							MenuScreen.drawText(canvasGraphics, "from myGlobe",
									canvasWidth / 2, 48 + (12 * 5), Graphics.TOP | Graphics.LEFT, 0,
									MenuScreen.textColor);
							MenuScreen.drawText(canvasGraphics,
									"gamezone wap site.", canvasWidth / 2, 48
											+ (12 * 6), Graphics.TOP | Graphics.LEFT, 0,
									MenuScreen.textColor);
							MenuScreen.drawText(canvasGraphics, "Press 5",
									canvasWidth / 2, 140, Graphics.TOP | Graphics.LEFT, 0,
									MenuScreen.textColor);

						} else if (midlet.game.truckType == 3) {

							textRenderer.drawText(canvasGraphics, "Game",
									canvasWidth / 2, 48, Graphics.TOP | Graphics.LEFT, false);
							textRenderer.drawText(canvasGraphics, "Completed",
									canvasWidth / 2, 58, Graphics.TOP | Graphics.LEFT, false);
							textRenderer.drawText(canvasGraphics, "Successfully", canvasWidth / 2, 68, Graphics.TOP | Graphics.LEFT, false);
					
							MenuScreen.drawText(canvasGraphics, "You are greatest",
									canvasWidth / 2, 48 + 40, Graphics.TOP | Graphics.LEFT, 0,
									MenuScreen.textColor);
							MenuScreen.drawText(canvasGraphics, "weapon of",
									canvasWidth / 2, 48 + 50, Graphics.TOP | Graphics.LEFT, 0,
									MenuScreen.textColor);
							MenuScreen.drawText(canvasGraphics, "mass destruction",
									canvasWidth / 2, 60 + 48, Graphics.TOP | Graphics.LEFT, 0,
									MenuScreen.textColor);
						}

					}
				}
				canvasGraphics.setClip(0, 0, canvasWidth, canvasHeight);
			}

		}

		else if (screenName.equals("instruction")) {

			//Instruction
			menuOffsetY = 80 - 40;
			canvasGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			canvasGraphics.drawImage(menuBackgroundOverlay, 5, 2, Graphics.TOP | Graphics.LEFT);
			// drawFrame opens the popup over 10 paints; the text below appears from the 11th.
			drawFrame(canvasGraphics);

			if (frameCounter > 9) {
				textRenderer.drawText(canvasGraphics, "Instructions",
						canvasWidth / 2 + 10, 47,
						Graphics.TOP | Graphics.LEFT, false);

				// The eight instruction lines are fixed at 13 px spacing from y 70 and are not
				// scrolled.
				for (int i = 0; i < instructionText.length; i++) {

					MenuScreen.drawText(canvasGraphics, instructionText[i],
							canvasWidth / 2 + 10,
							70 + (i * 13), Graphics.TOP | Graphics.LEFT, 0, MenuScreen.textColor);

				}
				canvasGraphics.setClip(0, 0, canvasWidth, canvasHeight);
				textRenderer.drawText(canvasGraphics, "Back", canvasWidth - 22,
						canvasHeight - 11, Graphics.TOP | Graphics.LEFT, false);
			}
		}

		else if (screenName.equals("topscore")) {

			//Top Score
			menuOffsetY = 80 - 40;
			canvasGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			canvasGraphics.drawImage(menuBackgroundOverlay, 5, 2, Graphics.TOP | Graphics.LEFT);
			drawFrame(canvasGraphics);

			if (frameCounter > 9) {
				textRenderer.drawText(canvasGraphics, "Top Score",
						canvasWidth / 2 + 10, 47, Graphics.TOP | Graphics.LEFT, false);

				// Sorted on every paint before drawing. Rows run to scores.length - 2, so the last
				// entry of the table is not shown.
				ScoreTable.sort(ScoreTable.names, ScoreTable.scores);
				for (int i = 0; i < ScoreTable.scores.length - 1; i++) {
					MenuScreen.drawText(canvasGraphics, "" + ScoreTable.names[i], 45,
							80 + (i * 18) + 1, Graphics.TOP | Graphics.LEFT, 0,
							MenuScreen.textColor);

					MenuScreen.drawText(canvasGraphics, "" + ScoreTable.scores[i], 120,
							80 + (i * 18) + 1, Graphics.TOP | Graphics.LEFT, 0,
							MenuScreen.textColor);

					canvasGraphics.setClip(0, 0, canvasWidth, canvasHeight);
				}

				canvasGraphics.setFont(Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_PLAIN, Font.SIZE_SMALL));
				canvasGraphics.setColor(0xfff000);

				// A horizontal rule at each 18 px row boundary, plus three vertical rules at 26 +
				// i * (canvasWidth / 2 - 15). For a 176 px wide canvas these fall at x 26, 99 and
				// 172.
				for (int i = 0; i < ScoreTable.scores.length; i++) {
					canvasGraphics.drawLine(26, 75 + (i * 18), canvasWidth - 5, 75 + (i * 18));
				}
				for (int i = 0; i < 3; i++) {
					canvasGraphics.drawLine(26 + i * (canvasWidth / 2 - 15), 75, 26
							+ i * (canvasWidth / 2 - 15), 75 + (ScoreTable.scores.length - 1) * 18);

				}
				textRenderer.drawText(canvasGraphics, "Back", canvasWidth - 22,
						canvasHeight - 11, Graphics.TOP | Graphics.LEFT, false);
			}
		}

		else if (screenName.equals("wannacompete")) {

			//Wanna Compete
			menuOffsetY = 80 - 40;
			canvasGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			canvasGraphics.drawImage(menuBackgroundOverlay, 5, 2, Graphics.TOP | Graphics.LEFT);
			drawFrame(canvasGraphics);

			if (frameCounter > 9) {
				//Draw Text 
				for (int i = 0; i < competeText.length; i++) {
					MenuScreen.drawText(canvasGraphics, competeText[i],
							canvasWidth / 2 + 12,
							75 + 2 + (i * 15), Graphics.TOP | Graphics.LEFT, 0,
							MenuScreen.textColor);
				}

				canvasGraphics.setClip(0, 0, canvasWidth, canvasHeight);
				//Draw Text 
				textRenderer.drawText(canvasGraphics, "Yes", 43,
						canvasHeight - 11, Graphics.TOP | Graphics.LEFT, false);
				textRenderer.drawText(canvasGraphics, "No", canvasWidth - 12,
						canvasHeight - 11, Graphics.TOP | Graphics.LEFT, false);
			}
		}

		else if (screenName.equals("about")) {
			//About
			menuOffsetY = 80 - 40;
			canvasGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			canvasGraphics.drawImage(menuBackgroundOverlay, 5, 2, Graphics.TOP | Graphics.LEFT);
			drawFrame(canvasGraphics);

			if (frameCounter > 9) {
				// Scrolls 2 px per paint. Lines are drawn only strictly between y 70 and 70 +
				// canvasHeight / 2 - 2, the inside of the frame.
				scrollOffset = scrollOffset - 2;
				//Draw Text 
				textRenderer.drawText(canvasGraphics, "About Brightfin",
						canvasWidth / 2 + 10, 47, Graphics.TOP | Graphics.LEFT, false);
				for (int i = 0; i < aboutText.length; i++) {

					if ((70 + scrollOffset) + (i * 18) > 70 && (70 + scrollOffset) + (i * 18) < 70 + (canvasHeight / 2) - 2) {
						MenuScreen.drawText(canvasGraphics, aboutText[i],
								canvasWidth / 2 + 10,
								70 + scrollOffset + (i * 18), Graphics.TOP | Graphics.LEFT, 0,
								MenuScreen.textColor);
					}
				}
				// The wrap point comes from downScenePlayerText's 20 lines (300 px). The about
				// text therefore restarts once scrollOffset drops below -300, after 151 paints.
				if (scrollOffset + (downScenePlayerText.length * 15) < 0) {
					scrollOffset = 0;

				}
				canvasGraphics.setClip(0, 0, canvasWidth, canvasHeight);
				//Draw Text 
				textRenderer.drawText(canvasGraphics, "Back", canvasWidth - 22,
						canvasHeight - 11, Graphics.TOP | Graphics.LEFT, false);
			}
		}

		else if (screenName.equals("HOF")) {

			menuOffsetY = 80 - 40;

			canvasGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			canvasGraphics.drawImage(menuBackgroundOverlay, 5, 2, Graphics.TOP | Graphics.LEFT);
			drawFrame(canvasGraphics);

			if (frameCounter > 9) {

				//Draw Text 
				textRenderer.drawText(canvasGraphics, "Global Scorecard",
						canvasWidth / 2 + 10, 47, Graphics.TOP | Graphics.LEFT, false);
				for (int j = 0; j < globalScorecardText.length; j++) {
					MenuScreen.drawText(canvasGraphics, globalScorecardText[j],
							canvasWidth / 2 + 10, 70 + (j * 15), Graphics.TOP | Graphics.LEFT, 0,
							MenuScreen.textColor);
				}

				canvasGraphics.setClip(0, 0, canvasWidth, canvasHeight);
				//Draw Text 
				textRenderer.drawText(canvasGraphics, "Back", canvasWidth - 22,
						canvasHeight - 11, Graphics.TOP | Graphics.LEFT, false);
				// "Continue" on the left soft key opens HighScoreScreen; "Back" on the right
				// returns to the menu.
				textRenderer.drawText(canvasGraphics, "Continue", 62,
						canvasHeight - 11, Graphics.TOP | Graphics.LEFT, false);
			}
		}
	}

	/**
	 * This draws the rows of items, the menu bars, the lock icons on level selection, and the
	 * sliding selection. localIndex shifts everything vertically; every caller passes 0.
	 */
	public final void drawMenu(Graphics menuGraphics, String[] items, int localIndex) {

		int i;

		// Moves the selection 4 px per paint toward row y = 83 + 27 * (index on the current page).
		// For example, index 2 targets 137 and index 6 targets 110. Only on arrival is
		// selectionReady set.
		if (scrollDirection == "down") {

			menuOffsetY += 4;
			// Index 0 and index 5 are the first rows of the two pages; reaching them also reveals
			// the slider, which starts it growing.
			if (selectedIndex == 0 && menuOffsetY >= 83) {
				menuOffsetY = 83;
				sliderHidden = false;
				selectionReady = true;
			} else if (selectedIndex <= 4 && menuOffsetY >= (selectedIndex * 27)
					+ 83) {
				menuOffsetY = (selectedIndex * 27) + 83;
				selectionReady = true;
			} else if (selectedIndex == 5 && menuOffsetY >= 83) {
				menuOffsetY = 83;
				sliderHidden = false;
				selectionReady = true;
			} else if (selectedIndex > 5 && menuOffsetY >= ((selectedIndex - 5) * 27) + 83) {
				menuOffsetY = ((selectedIndex - 5) * 27) + 83;
				selectionReady = true;
			}
		} else if (scrollDirection == "up") {

			menuOffsetY -= 4;
			// Moving up clamps from above, so wrapping from the last row to 0 (which sets "up")
			// slides the bar back to 83.
			if (selectedIndex < 5 && menuOffsetY <= (selectedIndex * 27) + 83) {
				menuOffsetY = (selectedIndex * 27) + 83;
				selectionReady = true;
			} else if (selectedIndex >= 5 && menuOffsetY <= ((selectedIndex - 5) * 27) + 83) {
				menuOffsetY = ((selectedIndex - 5) * 27) + 83;
				selectionReady = true;
			}
		}

		//Draw Buttons
		for (i = 0; i < items.length; i++) {

			// Buttons sit at x 17 with 27 px row spacing from y 50; item text is drawn 11 px lower
			// in each row.
			menuGraphics.drawImage(menuButton, 80 - 63, 50 + (i * 27) + localIndex, Graphics.TOP | Graphics.LEFT);
			//Draw Text 
			MenuScreen.drawText(menuGraphics, items[i], canvasWidth / 2 + 10,
					61 + (i * 27) + localIndex, Graphics.TOP | Graphics.LEFT, 0,
					MenuScreen.textColor);
			menuGraphics.setClip(0, 0, canvasWidth, canvasHeight);
		}

		//Draw Menubar For Menu
		menuGraphics.drawImage(menuBar, 0, -15, Graphics.TOP | Graphics.LEFT);
		menuGraphics.drawImage(menuBar, 0, 65, Graphics.TOP | Graphics.LEFT);
		menuGraphics.drawImage(menuBar, 0, 80 + 65, Graphics.TOP | Graphics.LEFT);

		// While the slider is visible it grows 8 px per paint to 136, the value every selection
		// key waits for. Once animateMenu is false it stays where it is.
		if (animateMenu) {
			if (!(sliderHidden)) {
				sliderX += 8;
			}
			if (sliderX > (160 - 24)) {
				sliderX = 160 - 24;
			}
		}

		// The lock icons sit beside rows 1 and 2 (y 84 and 111) and match the checks in keyPressed
		// that stop locked levels from starting.
		if (screenName == "levelselection") {

			if (ScoreTable.highestLevel < 2) {
				menuGraphics.drawImage(lockIcon, canvasWidth / 2 - 30, 84, Graphics.TOP | Graphics.HCENTER);
			}
			if (ScoreTable.highestLevel < 3) {
				menuGraphics.drawImage(lockIcon, canvasWidth / 2 - 30, 84 + 27, Graphics.TOP | Graphics.HCENTER);
			}
		}

		menuGraphics.drawImage(menuTitle, canvasWidth / 2 + 5, 16, Graphics.TOP | Graphics.HCENTER);
		// The selection bar slides in from x -112 to 24 as sliderX goes 0 → 136, and sits 36 px
		// above menuOffsetY.
		menuGraphics.drawImage(menuSelection, -112 + sliderX, -36 + menuOffsetY + localIndex, Graphics.TOP | Graphics.LEFT);
		menuGraphics.drawImage(trolly1, -5, -37 + menuOffsetY + localIndex, Graphics.TOP | Graphics.LEFT);

		if (!sliderHidden) {
			menuGraphics.drawImage(trolly2, -5, -37 + menuOffsetY + localIndex, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Draws the three bars and a popup that opens in three images: popupFrame1 for frameCounter
	 * 0–3, popupFrame2 for 4–7 and popupFrame3 from 8 on. One step is added per call.
	 */
	public final void drawFrame(Graphics frameGraphics) {

		frameGraphics.drawImage(menuBar, 0, -15, Graphics.TOP | Graphics.LEFT);
		frameGraphics.drawImage(menuBar, 0, 65, Graphics.TOP | Graphics.LEFT);
		frameGraphics.drawImage(menuBar, 0, 80 + 65, Graphics.TOP | Graphics.LEFT);

		if (frameCounter < 4) {
			frameGraphics.drawImage(popupFrame1, 22, 30, Graphics.TOP | Graphics.LEFT);
			frameCounter = frameCounter + 1;
		} else if (frameCounter < 8) {
			frameGraphics.drawImage(popupFrame2, 22, 30, Graphics.TOP | Graphics.LEFT);
			frameCounter = frameCounter + 1;
		} else {
			frameGraphics.drawImage(popupFrame3, 22, 30, Graphics.TOP | Graphics.LEFT);
			frameCounter = frameCounter + 1;
			// Held at 10, so that the popup bar after the story starts its sprite from the first
			// frame.
			if (frameCounter > 10) {
				frameCounter = 10;
			}
		}

		frameGraphics.drawImage(trolly1, -5, 26, Graphics.TOP | Graphics.LEFT);

		// The second trolley sprite follows sliderHidden, the same flag that hides the menu
		// slider.
		if (!sliderHidden) {
			frameGraphics.drawImage(trolly2, -5, 26, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Draws a two-half popup bar that drops 10 px per call until popupY reaches 0. Then an inner
	 * sprite plays: image a while frameCounter is below 16, b below 20, then c, where frameCounter
	 * stops at 20.
	 */
	public final void drawPopupBar(Graphics popupBarGraphics) {

		DirectGraphics g = DirectUtils.getDirectGraphics(popupBarGraphics);
		int popTextY = 5;
		// Before a game starts the bar hangs from the top as drawn. Once a game has started, or on
		// the result screen, it is flipped vertically and the sprite moves down to y 38.
		if (!midlet.game.gameStarted && screenName != "gameover") {
			popupBarGraphics.drawImage(popupBar, 16, -10 + popupY, Graphics.TOP | Graphics.LEFT);
		} else {
			popTextY = 38;

			g.drawImage(popupBar, 16, -20 + popupY, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_VERTICAL);

		}
		popupY += 10;

		if (popupY >= 0) {

			popupY = 0;
			if (frameCounter < 16) {
				popupBarGraphics.drawImage(popupSprite1a, 28, popTextY, Graphics.TOP | Graphics.LEFT);
				frameCounter = frameCounter + 1;
			} else if (frameCounter < 20) {
				popupBarGraphics.drawImage(popupSprite1b, 28, popTextY, Graphics.TOP | Graphics.LEFT);

				frameCounter = frameCounter + 1;
			} else {
				popupBarGraphics.drawImage(popupSprite1c, 28, popTextY, Graphics.TOP | Graphics.LEFT);
			}
		}

		// The right half at x 148 is the same image mirrored horizontally, so one asset draws both
		// ends.
		if (!midlet.game.gameStarted && screenName != "gameover") {
			g.drawImage(popupBar, 148, -10 + popupY, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL);
		} else {
			g.drawImage(popupBar, 148, -20 + popupY, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL
							| DirectGraphics.FLIP_VERTICAL);
		}

	}

	/**
	 * This applies a volume to midlet.menuScreen.introPlayer and starts it. It acts only while
	 * ThrowGameCanvas.soundOn is true, which the "Sound ON"/"Sound OFF" menu item toggles. Any
	 * failure, including a missing player, is only logged.
	 */
	public final void setIntroVolume(int level) {
		if (ThrowGameCanvas.soundOn == true) {
			try {

				VolumeControl vc = (VolumeControl) midlet.menuScreen.introPlayer.getControl("VolumeControl");
				// VolumeControl levels run from 0 to 100, so both callers ask for full volume.
				vc.setLevel(level);
				midlet.menuScreen.introPlayer.start();

			} catch (Exception e) {
				System.out.println("Exception in Playing Intro Sound " + e);
			}
		}

	}

	public final void keyPressed(int keyCode) {

		// KEY_SOFTKEY3 is the joystick press. The digit keys give the same actions as the
		// joystick: '5' fires, '2'/'8' move up and down, '4'/'6' move left and right.
		switch (keyCode) {

		case KEY_SOFTKEY3:
		case '5':

			if (screenName.equals("intro")) {

				screenName = "menu";

				try {
					introPlayer.stop();
				} catch (Exception e) {
					System.out.println("Exception in stopping intro sound "
							+ e);
				}
			} else if (screenName.equals("menu")) {

				// Selection is accepted only after the slide-in finishes: offset at least 40,
				// slider fully out (136) and selectionReady set by drawMenu.
				if ((menuOffsetY >= 40) && (sliderX >= 160 - 24)
						&& (selectionReady)) {
					sliderHidden = false;

					if (selectedIndex == 0) {
						// Resets the scores and the round, then restarts the story from its top
						// with the up truck selected.
						if (mainMenuItems[0] == "Start Game"
								|| mainMenuItems[0] == "Play Again") {
							midlet.game.typeOneScore = 0;
							midlet.game.typeTwoScore = 0;
							midlet.game.totalScore = 0;
							midlet.game.resetRound();
							textTimer = 0;
							frameCounter = 0;
							scrollOffset = 0;
							screenName = "gametext";
							textFinished = false;
							scrollLocked = false;
							trollyX = -20;
							midlet.game.truckPosition = "up";
							selectedIndex = 0;
						} else {
							// Resumes the game canvas if a game is running; otherwise it goes back
							// to the story and truck choice, whose counters are left as they were.
							if (mainMenuItems[0] == "Continue") {
								if (midlet.game.gameStarted) {
									midlet.display.setCurrent(midlet.game);
								} else {
									if (!midlet.game.gameStarted) {
										screenName = "gametext";
									}
								}
							}
						}
					} else if (selectedIndex == 1) {
						frameCounter = 0;
						sliderX = 0;
						screenName = "instruction";
					} else if (selectedIndex == 2) {
						// The label text holds the sound state, and the hidden slider marks the
						// Sound OFF row while it is selected.
						if (mainMenuItems[selectedIndex].equals("Sound ON")) {
							mainMenuItems[selectedIndex] = "Sound OFF";
							ThrowGameCanvas.soundOn = false;
							sliderHidden = true;
						} else {
							if (mainMenuItems[selectedIndex].equals("Sound OFF")) {
								mainMenuItems[selectedIndex] = "Sound ON";
								ThrowGameCanvas.soundOn = true;
								sliderHidden = false;

							}
						}

					} else if (selectedIndex == 3) {
						sliderX = 0;
						frameCounter = 0;
						screenName = "HOF";

					} else if (selectedIndex == 4) {
						sliderX = 0;
						frameCounter = 0;
						screenName = "topscore";

					} else if (selectedIndex == 5) {
						sliderX = 0;
						frameCounter = 0;
						scrollOffset = 0;
						screenName = "about";

					} else if (selectedIndex == 6) {
						sliderX = 0;
						frameCounter = 0;
						exitApp();
					}
				}
			} else if (screenName.equals("gametext")) {

				// The first press after the popup opens skips the story straight to the truck
				// choice.
				if (!(textFinished) && (frameCounter > 9)) {
					textFinished = true;
					textTimer = 200;
					scrollOffset = 0;
				} else {
					if (!midlet.game.gameStarted && textFinished) {

						// Throw start position and speed are set per truck before the unlock
						// check. A press on a locked truck still changes them, even though the
						// screen stays.
						if (midlet.game.truckPosition == "up") {
							midlet.game.stoneX = 58;
							midlet.game.stoneY = 109;
							midlet.game.throwSpeed = 13;
						} else if (midlet.game.truckPosition == "down") {
							midlet.game.stoneX = 98;
							midlet.game.stoneY = 150;
							midlet.game.throwSpeed = 15;
						} else if (midlet.game.truckPosition == "mid") {
							midlet.game.stoneX = 80;
							midlet.game.stoneY = 97;
							midlet.game.throwSpeed = 13;
						}

						// Same unlock rules as drawn on the truck choice: up always, down above
						// level 1, mid at level 3.
						if ((ScoreTable.highestLevel == 3 && midlet.game.truckPosition == "mid")
								|| (ScoreTable.highestLevel >1 && midlet.game.truckPosition == "down")
								|| (midlet.game.truckPosition == "up")) {
							// Marks the game as started and pending, then resets the menu
							// animation so level selection slides in from offset 0 to 83.
							midlet.game.scrollX = 0;
							midlet.game.scrollReversed = false;
							midlet.game.truckAtEnd = true;
							midlet.game.gameStarted = true;
							midlet.game.frameCount = 100;
							scrollOffset = 0;
							midlet.game.pendingState = 1;
							if (midlet.game.resultState == 1) {
								midlet.game.resultState = 0;
							}
							popupY = -80;
							frameCounter = 10;
							midlet.game.tyreFrameDown = 0;
							midlet.game.tyreFrameUp = 0;
							midlet.game.tyreFrameMid = 0;
							menuOffsetY = 0;
							selectedIndex = 0;
							sliderX = 0;
							animateMenu = true;
							sliderHidden = true;
							scrollDirection = "down";
							screenName = "levelselection";
						}
					}
				}
			} else if (screenName == "levelselection") {

				// Level selection requires the offset to have reached 83. A locked row still
				// clears selectionReady; the next drawMenu restores it at once, because the offset
				// already sits on its target.
				if ((menuOffsetY >= 83) && (sliderX >= 160 - 24)
						&& (selectionReady)) {
					if (selectedIndex == 0) {
						// truckType is selectedIndex + 1, matching levelNames.
						midlet.game.truckType = 1;
						midlet.display.setCurrent(midlet.game);
					} else if (selectedIndex == 1 && ScoreTable.highestLevel > 1) {
						midlet.game.truckType = 2;
						midlet.display.setCurrent(midlet.game);
					} else if (selectedIndex == 2 && ScoreTable.highestLevel > 2) {
						midlet.game.truckType = 3;
						midlet.display.setCurrent(midlet.game);
					}
					selectionReady = false;
					sliderHidden = false;
				}
			} else if (screenName == "gameover") {

				try {
					introPlayer.stop();
				} catch (Exception e) {
					System.out.println("Exception in stopping intro sound "
							+ e);
				}

				// When key 5 is pressed on the result screen, a loss shows the result, while a win
				// advances truckType. Winning level 1 records level 2 as reached, saves, and
				// resumes the game. Winning a later level shows the result and returns to the
				// menu.
				if (midlet.game.missTotal == 11) {
					midlet.game.showResult();
				} else if (midlet.game.hitCount == 11) {
					// Worked example: winning level 1 makes truckType 2, raises highestLevel to 2
					// if lower, saves and returns to the game. Winning level 2 makes truckType 3,
					// which exceeds 2, so the result is shown and the menu follows.
					midlet.game.keepGameRunning = true;
					midlet.game.truckType++;
					if (midlet.game.truckType > 2) {
						midlet.game.showResult();
						screenName = "menu";
					} else if (midlet.game.truckType <= 3) {
						if (ScoreTable.highestLevel < midlet.game.truckType) {
							ScoreTable.highestLevel = midlet.game.truckType;
						}
						ScoreTable.save();
						midlet.display.setCurrent(midlet.game);
					} else if (midlet.game.truckType > 3) {
						midlet.game.truckType = 3;
						midlet.game.showResult();
						screenName = "menu";
					}
				}
				// Runs on every key 5 press here, win or loss. It resets the round and sets
				// pendingState and resultState to 1, which makes main menu item 0 read "Play
				// Again".
				menuOffsetY = 0;
				selectedIndex = 0;
				midlet.game.resetRound();

				midlet.game.frameCount = 100;
				midlet.game.keepGameRunning = false;
				midlet.game.pendingState = 1;
				midlet.game.resultState = 1;
			} else if (screenName == "submenu") {

				if ((menuOffsetY >= 40) && (sliderX >= 160 - 24)
						&& (selectionReady)) {
					// Rows are Continue, New Game, Menu and Exit from subMenuItems.
					if (selectedIndex == 0) {
						midlet.display.setCurrent(midlet.game);
					} else if (selectedIndex == 1) {
						// Like Start Game on the main menu, but the slider is shown at full width
						// at once and the scroll starts at -2.
						midlet.game.typeOneScore = 0;
						midlet.game.typeTwoScore = 0;
						midlet.game.totalScore = 0;
						midlet.game.resetRound();
						midlet.game.resultState = 0;
						textTimer = 0;
						textFinished = false;
						frameCounter = 0;
						midlet.game.truckPosition = "up";
						scrollOffset = -2;
						trollyX = -20;
						selectedIndex = 0;
						sliderX = 160 - 24;
						sliderHidden = false;
						screenName = "gametext";
					} else if (selectedIndex == 2) {
						// Returns to the main menu with its slide-in animation restarted from
						// offset 0 and the slider hidden.
						textTimer = 0;
						textFinished = false;
						frameCounter = 0;
						scrollOffset = -2;
						trollyX = -20;
						sliderX = 0;
						sliderHidden = true;
						menuOffsetY = 0;
						scrollDirection = "down";
						selectedIndex = 0;
						screenName = "menu";
					} else if (selectedIndex == 3) {
						exitApp();
					}
				}
			} else if (screenName == "instruction"
					|| screenName == "about" || screenName == "topscore") {

				screenName = "menu";
				sliderX = 160 - 24;
				// Places the selection 3 px above its row target so drawMenu snaps it in one
				// paint. For index 5, 5 * 27 + 80 = 215 clamps down to the about page's 83.
				// animateMenu false keeps the slider at 136.
				menuOffsetY = (selectedIndex * 27) + 80;
				animateMenu = false;
				sliderHidden = false;
				frameCounter = 10;
				scrollDirection = "down";
			}
			break;
		case KEY_RIGHT_ARROW:
		case '6':

			// Left and right change the truck only on the truck choice once textTimer passes 100,
			// since the unlock check runs there alone. Right steps up → down → mid, and left goes
			// the reverse way.
			if (!scrollLocked && screenName.equals("gametext")) {
				if (textTimer > 100) {
					if (midlet.game.truckPosition == "up") {
						joystickDirection = "right";
						// Resetting scrollOffset restarts the description scroll for the newly
						// chosen truck.
						midlet.game.truckPosition = "down";

						scrollOffset = 0;
					} else if (midlet.game.truckPosition == "down") {
						joystickDirection = "right";
						midlet.game.truckPosition = "mid";

						scrollOffset = 0;
					}
				}
			}
			break;
		case KEY_LEFT_ARROW:
		case '4':

			if (!scrollLocked && screenName.equals("gametext")) {
				if (textTimer > 100) {
					if (midlet.game.truckPosition == "mid") {
						joystickDirection = "left";
						midlet.game.truckPosition = "down";
						scrollOffset = 0;

					} else if (midlet.game.truckPosition == "down") {
						joystickDirection = "left";
						midlet.game.truckPosition = "up";

						scrollOffset = 0;
					}
				}
			}
			break;
		case KEY_DOWN_ARROW:
		case '8':

			// Down on the main menu steps through all seven entries and wraps from 6 to 0 with the
			// slide set to "up".
			if (screenName.equals("menu")) {
				if ((menuOffsetY >= 83) && (sliderX >= 160 - 24)
						&& (selectionReady)) {
					selectedIndex++;
					selectionReady = false;
					if (selectedIndex > (mainMenuItems.length + aboutMenuItems.length) - 1) {
						selectedIndex = 0;
						scrollDirection = "up";
					} else {
						scrollDirection = "down";
					}
					// On the sound row the slider stays hidden while sound is off; break leaves
					// the switch before sliderHidden is cleared.
					if (selectedIndex == 2) {
						if (mainMenuItems[selectedIndex].equals("Sound OFF")) {
							sliderHidden = true;
						}
						break;
					}
					sliderHidden = false;
				}
			} else if (screenName == "levelselection") {

				// Level selection wraps through its three rows; locked rows can still be selected,
				// but key 5 refuses them.
				if ((menuOffsetY >= 40) && (sliderX >= 160 - 24)
						&& (selectionReady)) {
					selectedIndex++;
					selectionReady = false;
					if (selectedIndex > levelNames.length - 1) {
						selectedIndex = 0;
						scrollDirection = "up";
					} else {
						scrollDirection = "down";
					}
					sliderHidden = false;
				}
			} else if (screenName.equals("submenu")) {

				// Sub-menu navigation wraps over its four rows; the slider is revealed on every
				// move.
				if ((menuOffsetY >= 40) && (sliderX >= 160 - 24)
						&& (selectionReady)) {
					selectionReady = false;
					sliderHidden = false;
					selectedIndex++;
					
					if (selectedIndex > subMenuItems.length - 1) {
						selectedIndex = 0;
						scrollDirection = "up";
					} else {
						scrollDirection = "down";
					}
				}
			} else if (screenName.equals("instruction") || screenName.equals("about")) {

			}
			break;
		case KEY_UP_ARROW:
		case '2':

			if (screenName.equals("menu")) {
				if ((menuOffsetY >= 83) && (sliderX >= 160 - 24)
						&& (selectionReady)) {
					// Up wraps from 0 to the last entry (6) and sets "down", so the bar slides
					// down to that row on the second page.
					selectedIndex--;

					selectionReady = false;
					if (selectedIndex < 0) {
						selectedIndex = (mainMenuItems.length + aboutMenuItems.length) - 1;
						scrollDirection = "down";

					} else {
						scrollDirection = "up";
					}
					if (selectedIndex == 2) {
						if (mainMenuItems[selectedIndex].equals("Sound OFF")) {
							sliderHidden = true;
						}
						break;
					}
					sliderHidden = false;

				}
			} else if (screenName == "levelselection") {
				if ((menuOffsetY >= 40) && (sliderX >= 160 - 24)
						&& (selectionReady)) {
					selectedIndex--;

					selectionReady = false;
					if (selectedIndex < 0) {
						selectedIndex = levelNames.length - 1;
						scrollDirection = "down";
					} else {
						scrollDirection = "up";
					}
					sliderHidden = false;
				}
			} else if (screenName.equals("submenu")) {

				if ((menuOffsetY >= 40) && (sliderX >= 160 - 24)
						&& (selectionReady)) {
					selectionReady = false;
					sliderHidden = false;
					selectedIndex--;
					if (selectedIndex < 0) {
						selectedIndex = subMenuItems.length - 1;
						scrollDirection = "down";
					} else {
						scrollDirection = "up";
					}
				}
			} else if (screenName.equals("instruction" ) || screenName.equals("about")) {

			}
			break;
		default:

			// KEY_SOFTKEY1 and KEY_SOFTKEY2 are the left and right soft keys. "Continue"/"Yes" are
			// drawn bottom left and "Back"/"No" bottom right to match them.
			if (keyCode == KEY_SOFTKEY1) {
				// The left soft key opens a new screen object on each press: HighScoreScreen from
				// the scorecard panel, CompeteScreen from the compete panel.
				if (screenName.equals("HOF")) {
					midlet.highScoreScreen = new HighScoreScreen(midlet);
					midlet.display.setCurrent(midlet.highScoreScreen);
				} else if (screenName.equals("wannacompete")) {
					midlet.competeScreen = new CompeteScreen(midlet);
					midlet.display.setCurrent(midlet.competeScreen);
				}
			} else if (keyCode == KEY_SOFTKEY2) {
				// The right soft key on level selection clears gameStarted and returns to the
				// truck choice; textTimer and textFinished are unchanged, so the choice reappears
				// at once.
				if (screenName == "levelselection") {
					midlet.game.gameStarted = false;
					selectedIndex = 0;
					screenName = "gametext";
				} else if (screenName != "menu") {
					screenName = "menu";
					sliderX = 160 - 24;
					menuOffsetY = (selectedIndex * 27) + 80;
					animateMenu = false;
					sliderHidden = false;
					frameCounter = 10;
					scrollDirection = "down";
				}
			}
			break;
		}
	}

	public final void keyReleased(int keyCode) {

		switch (keyCode) {

		case KEY_UP_ARROW:
		case '2':

			if (screenName.equals("instruction") || screenName.equals("about")) {

			}
			break;
		case KEY_DOWN_ARROW:
		case '8':

			if (screenName.equals("instruction") || screenName.equals("about")) {

			}
			break;
		default:
			break;
		}
	}


	/**
	 * After notifyDestroyed the platform does not call destroyApp, so it is called here first.
	 */
	final void exitApp() {
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}
}
