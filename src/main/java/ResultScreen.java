import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * showResult opens this when finalScore beats a Top Score entry. It asks for the player's name and
 * puts the name and score in place of the lowest entry.
 */
final class ResultScreen extends TextBox implements CommandListener {

	WeaponsOfMassConstruction_N60 midlet;

	/**
	 * Six characters fit the name column of the Top Score screen.
	 */
	ResultScreen(WeaponsOfMassConstruction_N60 mMIDlet) {
		super("Top Score " + mMIDlet.game.finalScore + ": your name", "", 6, TextField.ANY);
		midlet = mMIDlet;
		addCommand(new Command("OK", Command.OK, 1));
		setCommandListener(this);
	}

	/**
	 * showResult sorted the table, so the last entry is the lowest. Afterwards the menu canvas
	 * offers the score to the Global Scorecard on "wannacompete", as it does for every other
	 * non-zero score.
	 */
	public final void commandAction(Command c, Displayable d) {
		// This is index 4 of the five entries. The new score overwrites the lowest entry, which
		// drops out.
		int lowest = ScoreTable.scores.length - 1;
		ScoreTable.names[lowest] = getString();
		ScoreTable.scores[lowest] = midlet.game.finalScore;
		// Sorting moves the new entry up to its place. Because only a higher score moves past
		// another, a tie leaves the new entry below the older one.
		ScoreTable.sort(ScoreTable.names, ScoreTable.scores);
		// It is saved at once, so the entry survives a restart.
		ScoreTable.save();
		midlet.menuScreen.screenName = "wannacompete";
		midlet.display.setCurrent(midlet.menuScreen);
	}
}
