/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a Canvas in full-screen
 * mode with the key codes that the game reads. Only the members that the game uses are here.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's, addCommand here accepts commands instead of throwing IllegalStateException.
 */
public abstract class FullCanvas extends Canvas {

	public static final int KEY_UP_ARROW = -1;
	public static final int KEY_DOWN_ARROW = -2;
	public static final int KEY_LEFT_ARROW = -3;
	public static final int KEY_RIGHT_ARROW = -4;
	/** The joystick press, which fires. */
	public static final int KEY_SOFTKEY3 = -5;
	public static final int KEY_SOFTKEY1 = -6;
	public static final int KEY_SOFTKEY2 = -7;

	/** Full-screen mode is set first, so getWidth and getHeight give the whole screen. */
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
