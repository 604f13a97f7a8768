import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs the real MIDlet in MicroEmulator in-process without a window, as org.microemu.app.Headless
 * does, on a 176x208 screen with the record stores in memory. While live is false, the emulator's
 * repaint requests paint nothing, so each animation step is one paint() of the test's own.
 */
final class Handset {

	/**
	 * This is static, so it applies to every handset. A test that sets it true sets it back to
	 * false in finally.
	 */
	static volatile boolean live;

	final Common emulator;
	WeaponsOfMassConstruction_N60 midlet;
	private Image screen;

	private final EmulatorContext context = new EmulatorContext() {
		private final DisplayComponent displayComponent = new NoUiDisplayComponent() {
			public void repaintRequest(int x, int y, int width, int height) {
				// With live false, the MIDlet's repaint thread paints nothing, and only the test's
				// own paint calls advance the animation.
				if (live) {
					super.repaintRequest(x, y, width, height);
				}
			}
		};
		private final InputMethod inputMethod = new J2SEInputMethod();
		private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
		private final FontManager fontManager = new J2SEFontManager();

		public DisplayComponent getDisplayComponent() {
			return displayComponent;
		}

		public InputMethod getDeviceInputMethod() {
			return inputMethod;
		}

		public DeviceDisplay getDeviceDisplay() {
			return deviceDisplay;
		}

		public FontManager getDeviceFontManager() {
			return fontManager;
		}

		public InputStream getResourceAsStream(String name) {
			// Resources such as /splash.png load through the MIDlet's class.
			return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
		}

		public boolean platformRequest(String url) {
			// The handset opens no URLs for the MIDlet.
			return false;
		}
	};

	/**
	 * A new handset is a fresh install: its statics start as a new process's would, and its record
	 * stores are empty. The JAD's Scorecard-URL is the given one.
	 */
	Handset(String scorecardUrl) throws IOException {
		// Statics outlive a MIDlet in the same JVM, so they are reset before each handset is
		// built.
		newProcess();
		File jad = File.createTempFile("game", ".jad");
		jad.deleteOnExit();
		// The JAD holds only the property that scorecard reads.
		Files.writeString(jad.toPath(), "Scorecard-URL: " + scorecardUrl + "\n");
		emulator = new Common(context);
		// --rms memory keeps this emulator's record stores in memory, so they start empty. 176 208
		// matches the image that paint draws into.
		emulator.initParams(new ArrayList<>(Arrays.asList("--usesystemclassloader", "--rms", "memory",
				"--resizableDevice", "176", "208", "--propertiesjad", jad.getPath(),
				"WeaponsOfMassConstruction_N60")),
				new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false),
				J2SEDevice.class);
		start();
	}

	Handset() throws IOException {
		// Port 1 on localhost is for tests that expect no server, so scorecard requests fail there
		// unless a test passes its own URL.
		this("http://localhost:1/scorecard");
	}

	/** The statics as a new process starts with them. */
	static void newProcess() {
		ScoreTable.highestLevel = 1;
		ScoreTable.names = new String[] { "---", "---", "---", "---", "---" };
		ScoreTable.scores = new int[5];
		ThrowGameCanvas.soundOn = true;
	}

	/** Starts the MIDlet anew in the same emulator, whose record stores stay. */
	void start() {
		emulator.initMIDlet(true);
		midlet = (WeaponsOfMassConstruction_N60) MIDletBridge.getCurrentMIDlet();
		// The off-screen image has the device's 176x208 size, so each paint draws a full screen.
		screen = Image.createImage(176, 208);
	}

	/** Waits for both image loaders, which the first paint starts, and paints the loading screen until the intro. */
	Handset boot() throws InterruptedException {
		paint(1);
		// This waits up to 100 times 50 ms, about 5 s, until both images are set.
		for (int i = 0; i < 100 && (midlet.game.digit9Image == null || midlet.menuScreen.quitIcon == null); i++) {
			Thread.sleep(50);
		}
		paintUntil(() -> midlet.menuScreen.screenName.equals("intro"), 30);
		return this;
	}

	/** From the intro through Start Game and the skipped story to the truck choice. */
	Handset toTruckChoice() throws InterruptedException {
		boot();
		// Fire leaves the intro, and fire on the first row opens the story.
		key(-5);
		select(-5);
		paintUntil(() -> midlet.menuScreen.frameCounter > 9, 20);
		key(-5);
		return this;
	}

	/** The up truck into level 1. */
	ThrowGameCanvas startMatch() throws InterruptedException {
		toTruckChoice();
		key(-5);
		select(-5);
		return midlet.game;
	}

	/** Waits until everything the emulator was asked to do, such as a setCurrent, is done. */
	void settle() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// callSerially runs after the events already queued, so the countdown marks them done.
		// After 5 s the wait gives up without failing.
		midlet.display.callSerially(done::countDown);
		done.await(5, TimeUnit.SECONDS);
	}

	Displayable current() throws InterruptedException {
		settle();
		return midlet.display.getCurrent();
	}

	void paint(int steps) throws InterruptedException {
		Graphics g = screen.getGraphics();
		for (int i = 0; i < steps; i++) {
			// current() settles first, so a setCurrent from the step before takes effect before
			// this paint.
			Displayable canvas = current();
			if (canvas instanceof MenuCanvas) {
				((MenuCanvas) canvas).paint(g);
			} else {
				((ThrowGameCanvas) canvas).paint(g);
			}
		}
	}

	/** Paints until the condition holds, and fails after the given number of steps. */
	void paintUntil(Condition condition, int steps) throws InterruptedException {
		for (int i = 0; !condition.holds(); i++) {
			// The condition is checked before each paint, so one that already holds costs no
			// paint.
			if (i == steps) {
				throw new AssertionError("not reached in " + steps + " steps");
			}
			paint(1);
		}
	}

	/** A key pressed and released on the current canvas. */
	void key(int keyCode) throws InterruptedException {
		Displayable canvas = current();
		if (canvas instanceof MenuCanvas) {
			((MenuCanvas) canvas).keyPressed(keyCode);
			((MenuCanvas) canvas).keyReleased(keyCode);
		} else {
			((ThrowGameCanvas) canvas).keyPressed(keyCode);
			((ThrowGameCanvas) canvas).keyReleased(keyCode);
		}
	}

	/** Fire on a menu-like screen, once its selection bar has settled. */
	void select(int keyCode) throws InterruptedException {
		MenuCanvas menu = midlet.menuScreen;
		// This fails after 60 paints if the bar never reaches these positions.
		paintUntil(() -> menu.selectionReady && menu.sliderX >= 136 && menu.menuOffsetY >= 83, 60);
		key(keyCode);
	}

	interface Condition {
		boolean holds() throws InterruptedException;
	}
}
