import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The Global Scorecard screens through the real MIDlet, against the scorecard stand-in on a free
 * localhost port.
 */
public class ScorecardTest {

	private HttpServer server;
	private String url;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back here for the url.
		server = ScorecardServer.start(0);
		url = "http://localhost:" + server.getAddress().getPort() + "/scorecard";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void yesOnWannacompeteSubmitsTheScoreAndShowsItsPlace() throws Exception {
		Handset handset = new Handset(url).boot();
		handset.key(-5);
		assertEquals("Your place: 1", compete(handset, "ANN", 300));
		assertEquals("Your place: 1", compete(handset, "BOB", 900));
		// Places count among all submissions so far, so 100 comes third behind 900 and 300.
		assertEquals("Your place: 3", compete(handset, "CID", 100));
	}

	@Test
	public void continueOnTheGlobalScorecardListsTheTableHighestFirst() throws Exception {
		Handset handset = new Handset(url).boot();
		handset.key(-5);
		compete(handset, "ANN", 300);
		compete(handset, "BOB", 900);
		assertEquals("1. BOB 900\n2. ANN 300\n", globalScorecard(handset));
	}

	@Test
	public void withTheServerStoppedBothScreensSaySoAndBackStillWorks() throws Exception {
		// The server is stopped before the handset starts, so every request finds nothing at the
		// port.
		server.stop(0);
		Handset handset = new Handset(url).boot();
		handset.key(-5);
		assertEquals("Global Scorecard not reached.", compete(handset, "ANN", 300));
		assertEquals("Global Scorecard not reached.", globalScorecard(handset));
	}

	/**
	 * From "wannacompete", where showResult leaves a score that the Top Score table does not
	 * take: Yes, a name and Submit; then Back to the menu canvas, and No to the menu.
	 */
	private static String compete(Handset handset, String name, int score) throws Exception {
		handset.midlet.menuScreen.screenName = "wannacompete";
		handset.midlet.game.finalScore = score;
		// On wannacompete, -6, the left soft key, is Yes, and -7 below is No.
		handset.key(-6);
		CompeteScreen screen = (CompeteScreen) handset.current();
		screen.nameField.setString(name);
		screen.commandAction(screen.submitCommand, screen);
		// Item 2 is the answer, after the score line and the name field, and it arrives from the
		// request's thread.
		String answer = answer(screen, 2);
		// A new Back command works here, because any command but submitCommand goes back.
		screen.commandAction(new Command("Back", Command.BACK, 2), screen);
		assertSame(handset.midlet.menuScreen, handset.current());
		handset.key(-7);
		assertEquals("menu", handset.midlet.menuScreen.screenName);
		return answer;
	}

	/** From the main menu's first row down to Global Scorecard, Continue; Back returns to the menu canvas. */
	private static String globalScorecard(Handset handset) throws Exception {
		MenuCanvas menu = handset.midlet.menuScreen;
		for (int row = 0; row < 3; row++) {
			handset.select(-2);
		}
		handset.select(-5);
		assertEquals("HOF", menu.screenName);
		handset.key(-6);
		HighScoreScreen screen = (HighScoreScreen) handset.current();
		String table = answer(screen, 0);
		// This waits up to 5 s for the request's thread to replace "Retrieving..." at item 0.
		for (int i = 0; i < 100 && table.equals("Retrieving..."); i++) {
			Thread.sleep(50);
			table = answer(screen, 0);
		}
		// Null is enough, because Back is the screen's only command and commandAction ignores
		// which one arrives.
		screen.commandAction(null, screen);
		assertSame(menu, handset.current());
		return table;
	}

	/** The text of the form's item at index, once the request's thread has put it there. */
	private static String answer(Form form, int index) throws InterruptedException {
		// This polls for up to 5 s. If the item never comes, form.get throws.
		for (int i = 0; i < 100 && form.size() <= index; i++) {
			Thread.sleep(50);
		}
		return ((StringItem) form.get(index)).getText();
	}
}
