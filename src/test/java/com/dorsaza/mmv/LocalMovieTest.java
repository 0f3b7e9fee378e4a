/*
 * Walks the Local Movie Store entry: it lists the one bundled movie, plays it, stops it and
 * returns to the list.
 */
package com.dorsaza.mmv;

import static org.junit.Assert.*;

import org.junit.Test;

/** Local Movie Store: the bundled movie is listed, plays, stops and goes back. */
public class LocalMovieTest {

	@Test
	public void listsPlaysStopsAndGoesBack() throws Exception {
		MMVideo midlet = Phone.menu();
		Phone.choose(midlet, 0);
		Phone.await("movie list", () -> Phone.current(midlet) == MMVideo.movieList);
		assertEquals(1, MMVideo.movieList.size());
		assertEquals("JavaFly  - 40K", MMVideo.movieList.getString(0));

		MMVideo.movieList.commandAction(MMVideo.movieList.downloadCommand, MMVideo.movieList);
		Phone.await("playing", () -> Phone.current(midlet) instanceof DisplayCanvas);
		DisplayCanvas canvas = MMVideo.displayCanvas;
		assertEquals(60, canvas.frameHeight);
		// Waits until the canvas has moved past its first frames, so the stop below has a running
		// animation to halt.
		Phone.await("frames moving on", () -> canvas.frameIndex > 1);

		midlet.commandAction(midlet.stopCommand, canvas);
		// The first sleep lets a frame already in flight land; frameIndex must then hold still
		// over the next 600 ms.
		Thread.sleep(400);
		int stoppedAt = canvas.frameIndex;
		Thread.sleep(600);
		assertEquals(stoppedAt, canvas.frameIndex);

		midlet.commandAction(midlet.backCommand, canvas);
		Phone.await("back to the list", () -> Phone.current(midlet) == MMVideo.movieList);
	}
}
