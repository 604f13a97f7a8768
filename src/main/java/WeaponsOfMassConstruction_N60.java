import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet builds the two canvases and shows the menu canvas, which starts on its loading screen.
 * Neither canvas repaints itself and each paint is one animation step, so this MIDlet's own thread
 * repaints whichever canvas is current, about 12 times a second.
 */
public final class WeaponsOfMassConstruction_N60 extends MIDlet implements Runnable {

	Display display;
	ThrowGameCanvas game;
	MenuCanvas menuScreen;
	Image splashImage;
	HighScoreScreen highScoreScreen;
	CompeteScreen competeScreen;
	ResultScreen resultScreen;
	/**
	 * The repaint thread runs while it is the one held here; pauseApp and destroyApp clear it.
	 */
	Thread repaintThread;

	/**
	 * startApp runs again after every pause, so the canvases are built only the first time.
	 */
	protected final void startApp() {
		if (display == null) {
			display = Display.getDisplay(this);
			// The game canvas comes first: the first loading paint starts its image loader.
			game = new ThrowGameCanvas(this);
			menuScreen = new MenuCanvas(this);
			try {
				splashImage = Image.createImage("/splash.png");
			} catch (IOException e) {
				System.out.println("Splash Image Not Loaded " + e);
			}
			// The table loads before the menu is shown, so a saved highestLevel and table are in
			// place for the first screen.
			ScoreTable.load();
			display.setCurrent(menuScreen);
		}
		// Each start makes a new thread. An older thread ends when it sees that the field no
		// longer holds it.
		repaintThread = new Thread(this);
		repaintThread.start();
	}

	protected final void pauseApp() {
		// Clearing the field stops the loop at its next check, within one 80 ms sleep.
		repaintThread = null;
	}

	/**
	 * The intro player plays again on the gameover screen, so it is closed only here. It is null
	 * where the handset could not create it.
	 */
	protected final void destroyApp(boolean unconditional) {
		repaintThread = null;
		if (menuScreen.introPlayer != null) {
			menuScreen.introPlayer.close();
		}
	}

	public final void run() {
		Thread thisThread = Thread.currentThread();
		while (repaintThread == thisThread) {
			Displayable current = display.getCurrent();
			// Forms such as the scorecard screens are skipped, because only canvases need these
			// repaints.
			if (current instanceof Canvas) {
				((Canvas) current).repaint();
			}
			try {
				// 80 ms a step gives the 12.5 repaints a second of the class comment.
				Thread.sleep(80);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * One request to the scorecard server at the JAD's Scorecard-URL: a submission is posted as
	 * "name TAB score" and answered with its place, and null asks for the table, one "name TAB
	 * score" line a row, highest first. Callers run it off the UI thread.
	 */
	final String scorecard(String submission) throws IOException {
		HttpConnection connection = (HttpConnection) Connector.open(getAppProperty("Scorecard-URL"));
		try {
			if (submission != null) {
				connection.setRequestMethod(HttpConnection.POST);
				OutputStream out = connection.openOutputStream();
				out.write(submission.getBytes("UTF-8"));
				out.close();
			}
			// Any reply but 200 becomes an IOException, so an error body never reaches a screen as
			// a place or a table.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			// The body is read a byte at a time to the end of the stream and decoded as one UTF-8
			// string.
			for (int b = in.read(); b != -1; b = in.read()) {
				answer.write(b);
			}
			in.close();
			return new String(answer.toByteArray(), "UTF-8");
		} finally {
			// The connection is closed in finally, also when the request or the status check
			// throws.
			connection.close();
		}
	}
}
