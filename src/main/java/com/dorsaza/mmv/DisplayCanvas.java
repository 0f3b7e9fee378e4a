package com.dorsaza.mmv;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays a movie stored as one image strip with the frames stacked vertically.
 */
public class DisplayCanvas extends Canvas implements Runnable {

	private MMVideo parent = null;

	private Image movieImages = null;

	int frameWidth = 0;

	int frameHeight = 0;

	int frameIndex = 0;

	int drowX = 0;

	int drowY = 0;

	boolean running = false;

	private Thread thread = null;

	private int FRAME_COUNT; // number of frames in the movie

	private int FRAME_DELAY; // how fast to go through the individual
							 // frames

	static final int LAST_FRAME_DELAY = 3000;

	protected void showNotify() {
		if (movieImages != null) {
			this.frameWidth = movieImages.getWidth();
			// Each frame is an equal horizontal slice. A 900-pixel-high strip with 15 frames gives
			// 60-pixel frames. FRAME_COUNT must be set, and non-zero, before the canvas is shown.
			this.frameHeight = movieImages.getHeight() / FRAME_COUNT;
			this.drowX = this.getWidth() / 2 - frameWidth / 2;
			this.drowY = this.getHeight() / 2 - frameHeight / 2;
		}
		// Each time the canvas is shown, playback restarts from the first frame on a new thread, and
		// an older thread still asleep ends when it wakes.
		running = true;
		frameIndex = 0;
		thread = new Thread(this);
		thread.start();
	}

	protected void hideNotify() {
		// Clearing running ends the loop in run after its current sleep.
		running = false;
	}

	public void run() {
		try {
			while (running && thread == Thread.currentThread()) {
				// hold the last frame longer before starting over
				Thread.sleep((frameIndex == (FRAME_COUNT - 1)) ? LAST_FRAME_DELAY
						: FRAME_DELAY);
				frameIndex = (frameIndex + 1) % (FRAME_COUNT);
				// only repaint the area where the image is
				repaint(0, 0, frameWidth, frameHeight);
			}
		} catch (InterruptedException ie) {
		}
	}

	public void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, frameWidth, frameHeight);
		g.translate(0, 0);
		g.clipRect(0, 0, frameWidth, frameHeight);
		// Shifting the strip up by frameIndex * frameHeight brings the current frame into the
		// clipped box at the origin. Frame 2 of 60-pixel frames is drawn at y = -120.
		g.drawImage(movieImages, 0, -frameIndex * frameHeight,
				Graphics.TOP | Graphics.LEFT);
	}

	public void setFrameCount(int f) {
		FRAME_COUNT = f;
	}

	public void setFrameDelay(int d) {
		FRAME_DELAY = d;
	}

	public void setImage(Image i) {
		movieImages = i;
	}

	public void stop() {
		running = false;
	}

}
