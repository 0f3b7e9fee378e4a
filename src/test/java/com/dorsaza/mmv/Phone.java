package com.dorsaza.mmv;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test harness: starts the MIDlet in MicroEmulator without a window, as the phone starts it, and
 * reads what the phone shows. The phone's record stores live in memory, so each start is a first
 * run.
 */
class Phone {

	static MMVideo start() throws InterruptedException {
		// The system class loader keeps the MIDlet's classes the same ones the tests see, so the
		// cast and the static screen fields work.
		Headless.main(new String[] { "--usesystemclassloader", "com.dorsaza.mmv.MMVideo" });
		MMVideo midlet = (MMVideo) MIDletBridge.getCurrentMIDlet();
		await("splash screen", () -> current(midlet) == MMVideo.splashScreen);
		return midlet;
	}

	/** Starts the MIDlet and presses Go on the splash screen. */
	static MMVideo menu() throws InterruptedException {
		MMVideo midlet = start();
		midlet.commandAction(midlet.goCommand, MMVideo.splashScreen);
		await("menu", () -> current(midlet) == MMVideo.list);
		return midlet;
	}

	/** Chooses a menu entry, as the centre key and Select do. */
	static void choose(MMVideo midlet, int entry) {
		// Selecting the entry first makes Select act on it, as it would on the phone.
		MMVideo.list.setSelectedIndex(entry, true);
		midlet.commandAction(midlet.selectCommand, MMVideo.list);
	}

	static Displayable current(MMVideo midlet) {
		return Display.getDisplay(midlet).getCurrent();
	}

	/** The text of the alert on the screen, or null where none shows. */
	static String alertText(MMVideo midlet) {
		Displayable shown = current(midlet);
		return shown instanceof Alert ? ((Alert) shown).getString() : null;
	}

	/** Polls for up to five seconds, for the display and the MIDlet's own threads. */
	static void await(String what, BooleanSupplier done) throws InterruptedException {
		// The limit is 100 polls of 50 ms, 5 seconds in all; the check after the loop fails the
		// test with the given name.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(what, done.getAsBoolean());
	}
}
