/*
 * Draws the start screen. init, called once after construction, stores the canvas size and loads
 * the logo from the JAR, ignoring failure. paint fills the screen white and centres the logo 30
 * pixels from the top.
 */
package com.dorsaza.mmv;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SplashScreen extends Canvas {

	public static int iCanvasWidth = 0, iCanvasHeight = 0;

	public static Image logoImage;

	public static Font font = null;

	String title1 = "MMVideo Ver.1.0";

	String title2 = "Example Vendor Ltd.";

	String title3 = "2002 (C)";

	private static int fontHeight = 0;

	SplashScreen() {
		font = null;
	}

	public void init() {
		iCanvasWidth = getWidth();
		iCanvasHeight = getHeight();

		try {
			logoImage = Image.createImage("/com/dorsaza/mmv/front.png");
		} catch (Exception e) {
		}

	}

	public static int strHeight() {
		if (fontHeight == 0) {
			// The value is cached after the first call as the font height minus 2; paint must have
			// stored the font before this is called.
			fontHeight = font.getHeight() - 2;
		}
		return fontHeight;
	}

	public void paint(Graphics g) {
		if (font == null) {
			font = g.getFont();

		}
		
		g.setColor(0xffffff);
		g.fillRect(0, 0, iCanvasWidth, iCanvasHeight);

		g.setColor(0);
		g.drawImage(logoImage, iCanvasWidth / 2, 30, Graphics.TOP|Graphics.HCENTER);

	}
}
