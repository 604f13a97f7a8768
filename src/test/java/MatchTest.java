/*
 * Drives the real MIDlet through Handset and checks the match on the game canvas. Each test builds
 * a fresh Handset, so statics and record stores start clean. Most tests reach level 1 with the up
 * truck through startMatch. They then either play by keys and paint steps, or set the counters and
 * call endTurn through land to reach one case directly. The assertions record the rules a change
 * to the game canvas must keep: side-out scoring, the margin score, the aim limit, pause and the
 * submenu rows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The match on the game canvas: serving, flight, returns, scoring, pause and the submenu.
 */
public class MatchTest {

	@Test
	public void aMatchIsPlayedToElevenWithSideOutScoring() throws Exception {
		Handset handset = new Handset();
		ThrowGameCanvas game = handset.startMatch();
		// A seeded Random fixes the game's random choices, so every run plays the same match and
		// the landing count stays repeatable.
		game.random = new Random(1);
		boolean panned = false, returned = false, bounced = false;
		int landings = 0;
		while (!handset.midlet.menuScreen.screenName.equals("gameover")) {
			// Fire is pressed only while no shot is fired and trajectoryIndex is 0, so no key
			// press falls in the middle of a flight.
			if (!game.shotFired && game.trajectoryIndex == 0) {
				handset.key(-5);
			}
			handset.paint(1);
			panned |= game.scrollX <= -200;
			returned |= game.onHomeSide && game.ballLaunched;
			bounced |= game.flashUpActive || game.flashSideActive || game.flashFrontActive;
			if (game.hitFrame == 1) {
				landings++;
			}
			// The cap fails the test instead of looping forever if the match never reaches
			// gameover.
			assertTrue("landings " + landings, landings < 200);
		}
		assertTrue(game.hitCount == 11 || game.missTotal == 11);
		// Landings outnumber points, so some landings scored nothing, as side-out scoring
		// requires.
		assertTrue(game.hitCount + game.missTotal < landings);
		assertTrue(panned && returned && bounced);
		assertSame(handset.midlet.menuScreen, handset.current());
	}

	@Test
	public void theHomeTruckIsAimedDuringFlightUpToItsLimit() throws Exception {
		Handset handset = new Handset();
		ThrowGameCanvas game = handset.startMatch();
		handset.key(-4);
		handset.paint(5);
		assertEquals(-30, game.scrollX);
		// The first fire brings the view back from -30 to 0, and only the second one fires the
		// shot.
		handset.key(-5);
		assertEquals(0, game.scrollX);
		handset.key(-5);
		assertTrue(game.shotFired);
		// keyPressed without a release holds the key across paints: eight paints stop at the limit
		// of 50, and two paints of '4' bring it back by 20 to 30.
		game.keyPressed(-4);
		handset.paint(8);
		assertEquals(50, game.aimOffset);
		game.keyReleased(-4);
		game.keyPressed('4');
		handset.paint(2);
		game.keyReleased('4');
		assertEquals(30, game.aimOffset);
	}

	@Test
	public void theRightSoftKeyPausesAndTheLeftOneOpensTheSubmenu() throws Exception {
		Handset handset = new Handset();
		ThrowGameCanvas game = handset.startMatch();
		MenuCanvas menu = handset.midlet.menuScreen;
		// Paused, three paints leave frameCount unchanged; a second press resumes and three paints
		// add exactly 3.
		handset.key(-7);
		int frame = game.frameCount;
		handset.paint(3);
		assertEquals(frame, game.frameCount);
		handset.key(-7);
		handset.paint(3);
		assertEquals(frame + 3, game.frameCount);

		handset.key(-6);
		assertEquals("submenu", menu.screenName);
		handset.select(-5);
		assertSame(game, handset.current());

		// The submenu's second row sends the match back to the level's text screen with the same
		// truck, not yet started.
		handset.key(-6);
		handset.select(-2);
		handset.select(-5);
		assertEquals("gametext", menu.screenName);
		assertEquals("up", game.truckPosition);
		assertFalse(game.gameStarted);
	}

	@Test
	public void continueFromTheSubmenusMenuReturnsToTheMatch() throws Exception {
		Handset handset = new Handset();
		ThrowGameCanvas game = handset.startMatch();
		MenuCanvas menu = handset.midlet.menuScreen;
		handset.key(-6);
		// Two rows up from the first row is the submenu's Menu row, and the main menu it opens
		// then offers Continue.
		handset.select(-1);
		handset.select(-1);
		handset.select(-5);
		assertEquals("menu", menu.screenName);
		handset.paint(1);
		assertEquals("Continue", menu.mainMenuItems[0]);
		handset.select(-5);
		assertSame(game, handset.current());
	}

	@Test
	public void exitInTheSubmenuEndsTheMidlet() throws Exception {
		Handset handset = new Handset();
		handset.startMatch();
		handset.key(-6);
		handset.select(-1);
		handset.select(-5);
		assertNotSame(handset.midlet, MIDletBridge.getCurrentMIDlet());
	}

	/** Side-out: only the serving side scores, and a landing on the server's own half hands the serve over. */
	@Test
	public void aLandingScoresOnlyForTheServer() throws Exception {
		Handset handset = new Handset();
		ThrowGameCanvas game = handset.startMatch();
		// A home serve landing at 300 scores one point, keeps the serve and puts stoneX back to
		// 58.
		land(game, true, 300);
		assertEquals(1, game.hitCount);
		assertTrue(game.onHomeSide);
		assertEquals(58, game.stoneX);
		// Landing on the server's own half at 100 scores nothing and hands the serve over, which
		// pans the view to -200.
		land(game, true, 100);
		assertEquals(1, game.hitCount);
		assertFalse(game.onHomeSide);
		assertEquals(-200, game.scrollX);
		land(game, false, 300);
		assertEquals(0, game.missTotal);
		assertTrue(game.onHomeSide);
		// The serve goes back to the opponent first, so its landing at 100 scores the miss.
		land(game, true, 100);
		land(game, false, 100);
		assertEquals(1, game.missTotal);
		assertEquals(1, game.hitCount);
	}

	@Test
	public void theScoreBuildsUpOverTheOpponents() throws Exception {
		Handset handset = new Handset();
		ThrowGameCanvas game = handset.startMatch();
		// At level 1 the winning margin 11 - 4 = 7 gives 7 × 100 = 700. With truck type 2 the same
		// margin adds 7 × 200 to the 700 already held.
		game.hitCount = 10;
		game.missTotal = 4;
		land(game, true, 300);
		assertEquals(700, game.totalScore);
		assertEquals("gameover", handset.midlet.menuScreen.screenName);
		game.truckType = 2;
		game.hitCount = 10;
		game.missTotal = 4;
		land(game, true, 300);
		assertEquals(7 * 200 + 700, game.totalScore);
	}

	@Test
	public void onlyACornerOrTheCentreStrictlyInsideIntersects() throws Exception {
		ThrowGameCanvas game = new Handset().midlet.game;
		// Traces: corner (5,5) inside; far corner (5,5) inside; centre (5,5) inside; an edge at x
		// = 10 is not strictly inside; the strip's corners lie outside and its centre (10,4) is on
		// the edge.
		assertTrue(game.intersects(null, 0, 0, 10, 10, 5, 5, 20, 20));
		assertTrue(game.intersects(null, 0, 0, 10, 10, -5, -5, 10, 10));
		assertTrue(game.intersects(null, 0, 0, 10, 10, -10, -10, 30, 30));
		assertFalse(game.intersects(null, 0, 0, 10, 10, 10, 0, 5, 5));
		assertFalse(game.intersects(null, 0, 0, 10, 10, -20, 2, 60, 4));
	}

	/** The stone lands at x, served by the home side or the opponent. */
	static void land(ThrowGameCanvas game, boolean homeServed, int x) {
		game.onHomeSide = homeServed;
		game.stoneX = x;
		game.endTurn();
	}
}
