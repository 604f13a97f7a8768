import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The Global Scorecard: the table that the scorecard server holds, highest first. The screen is
 * shown at once and filled when the server answers.
 */
final class HighScoreScreen extends Form implements CommandListener, Runnable {

	WeaponsOfMassConstruction_N60 midlet;

	HighScoreScreen(WeaponsOfMassConstruction_N60 mMIDlet) {
		super("Global Scorecard");
		midlet = mMIDlet;
		append("Retrieving...");
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
		// The request runs on its own thread, so the UI thread never waits on the network.
		new Thread(this).start();
	}

	public final void run() {
		String table;
		try {
			// Null asks for the whole table and posts nothing.
			table = midlet.scorecard(null);
		} catch (Exception e) {
			table = "Global Scorecard not reached.";
		}
		// deleteAll removes "Retrieving...", so the table or the failure text is the only item, at
		// index 0.
		deleteAll();
		append(table);
	}

	/**
	 * Back is the only command. The menu canvas still shows the screen that opened this one.
	 */
	public final void commandAction(Command c, Displayable d) {
		midlet.display.setCurrent(midlet.menuScreen);
	}
}
