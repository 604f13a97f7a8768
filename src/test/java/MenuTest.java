/*
 * Checks the menu canvas from the loading screen onward: the repaint thread, pause and resume, the
 * row order over both pages, Sound, the info screens and Exit. Most tests step paints themselves
 * with Handset.live false. One test turns it on to let the MIDlet's own thread paint.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The start, the main menu on both pages, its info screens, Sound and Exit.
 */
public class MenuTest {

	@Test
	public void theMidletsOwnClockRunsTheLoadingScreenIntoTheIntro() throws Exception {
		// With live on, the MIDlet's 80 ms repaint thread paints the loading screen itself; the
		// static is reset in finally so later tests step paints by hand.
		Handset.live = true;
		try {
			Handset handset = new Handset();
			MenuCanvas menu = handset.midlet.menuScreen;
			for (int i = 0; i < 100 && !menu.screenName.equals("intro"); i++) {
				Thread.sleep(100);
			}
			assertEquals("intro", menu.screenName);
			assertTrue(menu.loadProgress > 105);
			assertNotNull(handset.midlet.game.skyImage);
			assertNotNull(menu.menuBackground);
		} finally {
			Handset.live = false;
		}
	}

	@Test
	public void aResumedMidletKeepsItsCanvases() throws Exception {
		Handset handset = new Handset();
		MenuCanvas menu = handset.midlet.menuScreen;
		// Pause clears repaintThread; startApp then skips the build because display is set,
		// keeping the same menu canvas, and starts a new thread.
		MIDletBridge.getMIDletAccess(handset.midlet).pauseApp();
		assertNull(handset.midlet.repaintThread);
		MIDletBridge.getMIDletAccess(handset.midlet).startApp();
		assertSame(menu, handset.midlet.menuScreen);
		assertSame(menu, handset.current());
		assertNotNull(handset.midlet.repaintThread);
	}

	@Test
	public void fireLeavesTheIntroAndTheRowsWrapOverBothPages() throws Exception {
		Handset handset = new Handset().boot();
		MenuCanvas menu = handset.midlet.menuScreen;
		handset.key(-5);
		assertEquals("menu", menu.screenName);
		// Seven rows over both pages: six downs reach index 6, a seventh wraps to 0, up wraps back
		// to 6 and '2' moves up as well, to 5.
		for (int row = 1; row <= 6; row++) {
			handset.select(-2);
			assertEquals(row, menu.selectedIndex);
		}
		handset.select(-2);
		assertEquals(0, menu.selectedIndex);
		handset.select(-1);
		assertEquals(6, menu.selectedIndex);
		handset.select('2');
		assertEquals(5, menu.selectedIndex);
	}

	@Test
	public void soundTogglesTheIntroMusic() throws Exception {
		Handset handset = new Handset().boot();
		MenuCanvas menu = handset.midlet.menuScreen;
		handset.key(-5);
		// Sound is row 2, and each fire on it flips both its label and soundOn.
		handset.select(-2);
		handset.select(-2);
		handset.select(-5);
		assertEquals("Sound OFF", menu.mainMenuItems[2]);
		assertFalse(ThrowGameCanvas.soundOn);
		handset.select(-5);
		assertEquals("Sound ON", menu.mainMenuItems[2]);
		assertTrue(ThrowGameCanvas.soundOn);
	}

	@Test
	public void instructionsTopScoreAndAboutOpenAndGoBack() throws Exception {
		Handset handset = new Handset().boot();
		MenuCanvas menu = handset.midlet.menuScreen;
		// The table is set lowest first, so opening Top Score must sort it highest first, as
		// checked below.
		ScoreTable.names = new String[] { "E", "D", "C", "B", "A" };
		ScoreTable.scores = new int[] { 100, 200, 300, 400, 500 };
		handset.key(-5);
		handset.select(-2);
		handset.select(-5);
		assertEquals("instruction", menu.screenName);
		handset.paint(12);
		handset.key(-5);
		assertEquals("menu", menu.screenName);

		handset.select(-2);
		handset.select(-2);
		handset.select(-2);
		handset.select(-5);
		assertEquals("topscore", menu.screenName);
		handset.paint(12);
		assertArrayEquals(new String[] { "A", "B", "C", "D", "E" }, ScoreTable.names);
		assertArrayEquals(new int[] { 500, 400, 300, 200, 100 }, ScoreTable.scores);
		// Top Score is left with the right soft key, while the other info screens leave on fire.
		handset.key(-7);
		assertEquals("menu", menu.screenName);

		handset.select(-2);
		handset.select(-5);
		assertEquals("about", menu.screenName);
		handset.paint(20);
		// After 20 paints a negative scrollOffset shows the About text has scrolled up.
		assertTrue(menu.scrollOffset < 0);
		handset.key(-5);
		assertEquals("menu", menu.screenName);
	}

	@Test
	public void exitOnTheSecondPageEndsTheMidlet() throws Exception {
		Handset handset = new Handset().boot();
		handset.key(-5);
		// One row up from the first row wraps to Exit, the last row.
		handset.select(-1);
		handset.select(-5);
		assertNotSame(handset.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
