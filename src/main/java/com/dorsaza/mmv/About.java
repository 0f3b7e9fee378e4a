/*
 * Holds the fixed About text as a static string, which the main MIDlet shows in an alert with no
 * timeout.
 */
package com.dorsaza.mmv;

public class About {
	
	public static String strAbout = "         **  MMVideo  **\n          ___________  \nMMVedio is a Movie player for Mobile Device.\nYou can download movie from vendor server or any other server.\nAfter download, You can play from your local mechine.\n     CopyRights\nExample Vendor Ltd.\nhttp://www.vendor.example\ninfo@vendor.example";
		
	
}
