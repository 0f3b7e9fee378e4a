/*
 * Shows error messages as a two-second alert on the MIDlet's display. The constructor stores the
 * MIDlet in a static field that both static showError methods use, so it must run before either of
 * them.
 */
package com.dorsaza.mmv;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

public class ErrorHandler {
	public static String CONNECTION_ERR = "Enable to connect to server";
	
	private static MMVideo parent;
	
	public ErrorHandler(MMVideo p){
		parent = p;
	}
	
	public static void showError(Exception e){
		showError(e.toString());
	}
	
	public static void showError(String err){
		Alert errAlert = new Alert("Error");
		errAlert.setString(err);
		errAlert.setTimeout(2000);
		Display.getDisplay(parent).setCurrent(errAlert);
	}

}
