import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the body text of every screen in MIDP's own small font.
 */
final class MenuScreen {

	/**
	 * The colour of the body text, which every caller passes.
	 */
	static final int textColor = 0xFFFFFF;
	/**
	 * Null until init runs, and drawText depends on init having run.
	 */
	static Font font;

	/**
	 * MenuCanvas calls this as it is built, before any screen is painted.
	 */
	static final void init() {
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}

	/**
	 * Callers pass the x of the text's centre with a TOP | LEFT anchor, so the text is centred on x
	 * below y. Every caller passes 0 for style, which nothing here reads.
	 */
	static final void drawText(Graphics g, String text, int x, int y, int anchor, int style,
			int colour) {
		g.setFont(font);
		g.setColor(colour);
		// The anchor is fixed here, so a caller's anchor and style have no effect.
		g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
	}
}
