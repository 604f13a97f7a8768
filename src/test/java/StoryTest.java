/*
 * Drives the menu through a Handset by sending FullCanvas key codes (-5 fire, -3 and -4 the left
 * and right arrows, -1 and -2 up and down, -7 the right soft key), then checks the menu's
 * screenName and the game canvas fields. Each test builds its own Handset, and the third sets
 * ScoreTable.highestLevel before reaching the truck choice.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Start Game's story, the truck choice and the level choice, with their locks.
 */
public class StoryTest {

	@Test
	public void fireSkipsTheStoryAndLockedTrucksAreRefused() throws Exception {
		Handset handset = new Handset().boot();
		MenuCanvas menu = handset.midlet.menuScreen;
		ThrowGameCanvas game = handset.midlet.game;
		handset.key(-5);
		handset.select(-5);
		assertEquals("gametext", menu.screenName);
		// Twenty paints leave the story text unfinished, so the next fire press is what finishes
		// it.
		handset.paint(20);
		assertFalse(menu.textFinished);
		handset.key(-5);
		assertTrue(menu.textFinished);

		handset.key(-4);
		assertEquals("down", game.truckPosition);
		handset.key(-5);
		handset.key('6');
		assertEquals("mid", game.truckPosition);
		// Firing on the mid truck is refused: the menu stays on gametext and no game starts.
		handset.key(-5);
		assertEquals("gametext", menu.screenName);
		assertFalse(game.gameStarted);

		// Both the left arrow and the '4' key move the truck, here to "up", which fire accepts.
		handset.key(-3);
		handset.key('4');
		assertEquals("up", game.truckPosition);
		handset.key(-5);
		assertEquals("levelselection", menu.screenName);
		// Past the truck choice the arrows no longer change the truck that was let through.
		handset.key(-4);
		assertEquals("up", game.truckPosition);
	}

	@Test
	public void lockedLevelsAreRefusedAndTheRightSoftKeyGoesBackToTheTrucks() throws Exception {
		Handset handset = new Handset().toTruckChoice();
		MenuCanvas menu = handset.midlet.menuScreen;
		ThrowGameCanvas game = handset.midlet.game;
		handset.key(-5);
		handset.select(-2);
		handset.select(-5);
		handset.select(-2);
		handset.select(-5);
		assertEquals("levelselection", menu.screenName);
		assertSame(menu, handset.current());

		// The right soft key leaves level selection for the truck choice without starting the
		// game.
		handset.key(-7);
		assertEquals("gametext", menu.screenName);
		assertFalse(game.gameStarted);
		handset.key(-5);
		handset.select(-5);
		assertSame(game, handset.current());
		assertEquals(1, game.truckType);
	}

	@Test
	public void levelTwoOpensTheDownTruckAndLevelTwoButNotTheMidTruckOrLevelThree() throws Exception {
		Handset handset = new Handset();
		// With highestLevel at 2, one of the two right-arrow trucks is still refused below, but
		// the left-arrow one is accepted.
		ScoreTable.highestLevel = 2;
		handset.toTruckChoice();
		MenuCanvas menu = handset.midlet.menuScreen;
		ThrowGameCanvas game = handset.midlet.game;
		handset.key(-4);
		handset.key(-4);
		handset.key(-5);
		assertEquals("gametext", menu.screenName);
		handset.key(-3);
		handset.key(-5);
		assertEquals("levelselection", menu.screenName);
		assertEquals(98, game.stoneX);

		// The first up-and-fire stays on the menu, because that level is locked; the second
		// reaches an open level and starts the game.
		handset.select(-1);
		handset.select(-5);
		assertSame(menu, handset.current());
		handset.select(-1);
		handset.select(-5);
		assertSame(game, handset.current());
		assertEquals(2, game.truckType);
	}
}
