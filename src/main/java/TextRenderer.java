import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the headings and the soft-key labels in MIDP's own bold font. MenuCanvas holds one in its
 * static textRenderer.
 */
final class TextRenderer {

	/**
	 * The yellow of the score bar's colon.
	 */
	static final int HEADING_COLOUR = 0xFFFF00;
	/**
	 * The font is built with each instance, once.
	 */
	final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

	/**
	 * Callers pass the x of the text's centre with a TOP | LEFT anchor, so the text is centred on x
	 * below y. Every caller passes false for highlighted, which nothing here reads.
	 */
	final void drawText(Graphics g, String text, int x, int y, int anchor, boolean highlighted) {
		g.setFont(font);
		g.setColor(HEADING_COLOUR);
		// The anchor argument is ignored: TOP | HCENTER is fixed, so every label is centred on x.
		g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
	}
}
