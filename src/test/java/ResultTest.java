/*
 * Checks where a finished match leads: the next level, game over, the Top Score table,
 * "wannacompete" or the menu. Scores and progress must also survive a restart. winLevelOne reaches
 * level 2 as a real player would. A restart is newProcess plus start on the same Handset, which
 * resets the statics but keeps the in-memory record store.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Game over, level won and the result's way to the Top Score table, "wannacompete" or the menu,
 * and the table that survives a restart.
 */
public class ResultTest {

	@Test
	public void winningLevelOneOpensAndSavesLevelTwoAndStartsIt() throws Exception {
		Handset handset = new Handset();
		ThrowGameCanvas game = winLevelOne(handset);
		assertEquals(2, ScoreTable.highestLevel);
		assertEquals(2, game.truckType);
		assertSame(game, handset.current());
		assertTrue(game.gameStarted);
		assertEquals(0, game.hitCount);
		// Clearing highestLevel before load proves the 2 came back from the saved record.
		ScoreTable.highestLevel = 1;
		ScoreTable.load();
		assertEquals(2, ScoreTable.highestLevel);
	}

	@Test
	public void winningLevelTwoEndsTheTrialWithTheScoreNotLevelThree() throws Exception {
		Handset handset = new Handset();
		ThrowGameCanvas game = winLevelOne(handset);
		// Level 1's 11 - 0 gives 1100 and level 2's 11 points at 200 give 2200. The result screen
		// opens and highestLevel stays 2, so no level 3 is opened.
		game.hitCount = 10;
		MatchTest.land(game, true, 300);
		assertEquals("gameover", handset.midlet.menuScreen.screenName);
		handset.paint(25);
		handset.key(-5);
		assertTrue(handset.current() instanceof ResultScreen);
		assertEquals(11 * 200 + 1100, game.finalScore);
		assertEquals(2, ScoreTable.highestLevel);
		assertEquals("menu", handset.midlet.menuScreen.screenName);
	}

	@Test
	public void aLossEndsTheMatchAndTheMenuOffersPlayAgain() throws Exception {
		Handset handset = new Handset();
		ThrowGameCanvas game = handset.startMatch();
		MenuCanvas menu = handset.midlet.menuScreen;
		// The opponent's eleventh point ends the match on the menu canvas, and Play Again starts
		// over with missTotal back to 0.
		game.missTotal = 10;
		MatchTest.land(game, false, 100);
		assertSame(menu, handset.current());
		handset.paint(25);
		handset.key(-5);
		assertEquals("menu", menu.screenName);
		handset.paint(1);
		assertEquals("Play Again", menu.mainMenuItems[0]);
		handset.select(-5);
		assertEquals("gametext", menu.screenName);
		assertEquals(0, game.missTotal);
	}

	@Test
	public void aScoreGoesToTheTopScoreTableToWannacompeteOrToTheMenu() throws Exception {
		Handset handset = new Handset().boot();
		ThrowGameCanvas game = handset.midlet.game;
		MenuCanvas menu = handset.midlet.menuScreen;
		// The table holds only zeros, so 700 beats its lowest entry and, once sorted, stands
		// first.
		game.totalScore = 700;
		game.showResult();
		ResultScreen result = (ResultScreen) handset.current();
		result.setString("ANN");
		result.commandAction(null, result);
		assertEquals("ANN", ScoreTable.names[0]);
		assertEquals(700, ScoreTable.scores[0]);
		assertEquals("wannacompete", menu.screenName);
		assertSame(menu, handset.current());

		// When every entry is 900, 700 is not taken and goes straight to "wannacompete".
		ScoreTable.scores = new int[] { 900, 900, 900, 900, 900 };
		menu.screenName = "gameover";
		game.showResult();
		assertEquals("wannacompete", menu.screenName);

		menu.screenName = "gameover";
		// A zero score is offered nowhere and returns to the menu.
		game.totalScore = 0;
		game.showResult();
		assertEquals("menu", menu.screenName);
	}

	@Test
	public void sortingKeepsEachNameBesideItsScoreHighestFirst() {
		String[] names = { "A", "B", "C", "D", "E" };
		// The sort is stable: 500 leads, the two 300s keep B before E and the two 100s keep A
		// before C.
		int[] scores = { 100, 300, 100, 500, 300 };
		ScoreTable.sort(names, scores);
		assertArrayEquals(new String[] { "D", "B", "E", "A", "C" }, names);
		assertArrayEquals(new int[] { 500, 300, 300, 100, 100 }, scores);
	}

	@Test
	public void progressAndTheTopScoreTableSurviveARestart() throws Exception {
		Handset handset = new Handset();
		ThrowGameCanvas game = winLevelOne(handset);
		game.totalScore = 1100;
		game.showResult();
		ResultScreen result = (ResultScreen) handset.current();
		result.setString("BOB");
		result.commandAction(null, result);

		// newProcess resets the statics to first-run values, and start loads the record that the
		// name entry saved.
		Handset.newProcess();
		handset.start();
		assertEquals(2, ScoreTable.highestLevel);
		assertEquals("BOB", ScoreTable.names[0]);
		assertEquals(1100, ScoreTable.scores[0]);
	}

	/** Level 1's last point, then fire on its game over screen. */
	static ThrowGameCanvas winLevelOne(Handset handset) throws InterruptedException {
		ThrowGameCanvas game = handset.startMatch();
		game.hitCount = 10;
		MatchTest.land(game, true, 300);
		// The game over screen is painted for 25 steps before fire leaves it.
		handset.paint(25);
		handset.key(-5);
		return game;
	}
}
