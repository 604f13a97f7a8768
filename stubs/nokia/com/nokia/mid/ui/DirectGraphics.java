/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: drawing an image
 * flipped or rotated. Only the members that the game uses are here.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public interface DirectGraphics {

	/*
	 * Each manipulation is the Sprite transform that draws it, so the two flips together,
	 * FLIP_HORIZONTAL | FLIP_VERTICAL, give TRANS_ROT180, which is the same picture.
	 */
	int FLIP_HORIZONTAL = Sprite.TRANS_MIRROR;
	/**
	 * Nokia's own values are bits and angles that combine by OR, unlike these.
	 */
	int FLIP_VERTICAL = Sprite.TRANS_MIRROR_ROT180;
	int ROTATE_90 = Sprite.TRANS_ROT90;
	int ROTATE_180 = Sprite.TRANS_ROT180;
	int ROTATE_270 = Sprite.TRANS_ROT270;

	void drawImage(Image image, int x, int y, int anchor, int manipulation);
}
