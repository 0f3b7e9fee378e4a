/*
 * Covers startup and the main menu: the logo on the splash screen, the four menu entries, saving
 * and reading back the Settings URL, the About alert, and Exit ending the MIDlet.
 */
package com.dorsaza.mmv;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The splash screen, the menu, Settings, About and Exit. */
public class StartTest {

	@Test
	public void splashShowsLogoAndGoFillsTheMenu() throws Exception {
		MMVideo midlet = Phone.start();
		assertNotNull(SplashScreen.logoImage);
		// Checking the width shows that the logo image was actually decoded, not just created.
		assertEquals(100, SplashScreen.logoImage.getWidth());
		midlet.commandAction(midlet.goCommand, MMVideo.splashScreen);
		Phone.await("menu", () -> Phone.current(midlet) == MMVideo.list);
		assertEquals(4, MMVideo.list.size());
		assertEquals("  Local Movie Store", MMVideo.list.getString(0));
		assertEquals("  DownLoad Movie", MMVideo.list.getString(1));
		assertEquals("  Settings", MMVideo.list.getString(2));
		assertEquals("  About", MMVideo.list.getString(3));
	}

	@Test
	public void settingsShowsSavesAndGoesBack() throws Exception {
		MMVideo midlet = Phone.menu();
		Phone.choose(midlet, 2);
		Phone.await("settings", () -> Phone.current(midlet) == midlet.tb);
		// Each start is a first run for the harness, so this is the built-in default URL.
		assertEquals("http://203.0.113.3/", midlet.tb.getString());

		midlet.tb.setString("http://127.0.0.1:8080/");
		midlet.commandAction(midlet.saveCommand, midlet.tb);
		Phone.await("menu after Save", () -> Phone.current(midlet) == MMVideo.list);
		// The saved base URL is extended with mobilevideo/movie.xml to form the address the movie
		// list is read from.
		assertEquals("http://127.0.0.1:8080/mobilevideo/movie.xml", midlet.strXmlURL);
		// Calling startApp again brings back the splash screen in the same MIDlet, so the next
		// visit to Settings shows whether the saved URL was kept.
		midlet.startApp();

		midlet.commandAction(midlet.goCommand, MMVideo.splashScreen);
		Phone.choose(midlet, 2);
		Phone.await("settings", () -> Phone.current(midlet) == midlet.tb);
		assertEquals("http://127.0.0.1:8080/", midlet.tb.getString());
		midlet.commandAction(midlet.backCommand, midlet.tb);
		Phone.await("menu after Back", () -> Phone.current(midlet) == MMVideo.list);
	}

	@Test
	public void aboutShowsItsText() throws Exception {
		MMVideo midlet = Phone.menu();
		Phone.choose(midlet, 3);
		Phone.await("about", () -> About.strAbout.equals(Phone.alertText(midlet)));
	}

	@Test
	public void exitEndsTheMidlet() throws Exception {
		MMVideo midlet = Phone.menu();
		midlet.commandAction(midlet.exitCommand, MMVideo.list);
		// The test passes once the bridge no longer returns this MIDlet as the current one.
		Phone.await("MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
