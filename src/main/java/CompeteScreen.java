import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Submits the player's name and the last match's finalScore to the scorecard server, and shows
 * the place that the server gives it.
 */
final class CompeteScreen extends Form implements CommandListener, Runnable {

	/**
	 * Set once here and read by run and commandAction.
	 */
	WeaponsOfMassConstruction_N60 midlet;
	TextField nameField = new TextField("Your name", "", 6, TextField.ANY);
	Command submitCommand = new Command("Submit", Command.OK, 1);

	CompeteScreen(WeaponsOfMassConstruction_N60 mMIDlet) {
		super("Global Scorecard");
		midlet = mMIDlet;
		append("Score: " + midlet.game.finalScore);
		append(nameField);
		addCommand(submitCommand);
		addCommand(new Command("Back", Command.BACK, 2));
		setCommandListener(this);
	}

	/**
	 * The submission runs on its own thread, so the UI thread never waits on the network. Back
	 * shows the menu canvas on the screen that opened this one.
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == submitCommand) {
			// Each Submit starts another request, and each answer is appended below the one
			// before.
			new Thread(this).start();
		} else {
			midlet.display.setCurrent(midlet.menuScreen);
		}
	}

	public final void run() {
		String answer;
		try {
			// The server takes "name TAB score". The name field holds at most six characters.
			answer = "Your place: " + midlet.scorecard(nameField.getString() + "\t" + midlet.game.finalScore);
		} catch (Exception e) {
			answer = "Global Scorecard not reached.";
		}
		// This runs on the request's thread. The first answer becomes item 2, after the score line
		// and the name field.
		append(answer);
	}
}
