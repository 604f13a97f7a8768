/*
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves: it hands out the
 * DirectGraphics of a Graphics. Only the members that the game uses are here.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DirectUtils {

	private DirectUtils() {
	}

	public static DirectGraphics getDirectGraphics(final Graphics graphics) {
		return new DirectGraphics() {
			public void drawImage(Image image, int x, int y, int anchor, int manipulation) {
				graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), manipulation,
						x, y, anchor);
			}
		};
	}
}
