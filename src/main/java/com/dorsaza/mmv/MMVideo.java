/*
 * Runs the movie player MIDlet: startApp reads the server base address from a record store, builds
 * the commands and screens, and shows the splash screen. Go fills the main menu, whose rows load a
 * local or downloaded movie list, edit the server address, or show the About text. Loaders fill
 * movieList and movieVector side by side, so a list row index picks the matching item. Play starts
 * a thread that fetches the item's frame-strip image and hands it to a new DisplayCanvas. Cancel
 * clears the thread field, so that thread drops its loaded image.
 */
package com.dorsaza.mmv;

import com.dorsaza.mmv.parser.MovieItem;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class MMVideo extends MIDlet implements CommandListener, Runnable {

	public String strXmlURL = null;

	private MovieItem movieItem;

	public static DisplayCanvas displayCanvas = null;

	public static SplashScreen splashScreen = null;

	public static MovieList movieList = null;

	public static List list = null;

	public static java.util.Vector movieVector;
	
	public ErrorHandler errorHandler;

	private Thread thread;

	private Alert alert;

	private Form progressForm;

	private Gauge progressGauge;

	Command exitCommand, selectCommand, goCommand, cancelCommand,
			stopCommand,backCommand,saveCommand;
	
	rwStreams stream;
	
	About about;
	
	TextBox tb;
	
	String sIP;
	
	Alert alertAbout;
	
		public MMVideo() {
		
		
	}

	protected void startApp() {
				 // The handler is created first, because every later showError call depends on the
				 // static MIDlet reference it sets.
				 errorHandler = new ErrorHandler(this);
				 stream = new rwStreams();
		// Any failure in this block is ignored and leaves strXmlURL null.
		try{
            stream.openRMS("mmvSettings");
	        // A new store gets a default base address as its only record.
	        if(stream.getNumOfRecord()==0){
	            stream.writeRMS("http://203.0.113.3/");
	            } 
	        stream.readRMS();
	       
	           // readRMS pushes the records in order, so peek gives the last one. A base ending in
	           // a slash gets mobilevideo/movie.xml appended directly after it.
	           strXmlURL = stream.stk.peek()+"mobilevideo/movie.xml";
	        
	        stream.closeRMS();
        }catch(Exception e){ }
		alertAbout = new Alert("About MMVideo");
		exitCommand = new Command("Exit", Command.EXIT, 1);
		goCommand = new Command("Go", Command.SCREEN, 0);
		selectCommand = new Command("Select", Command.SCREEN, 0);
		cancelCommand = new Command("Cancel", Command.CANCEL, 1);
		stopCommand = new Command("Stop", Command.SCREEN, 0);
		backCommand = new Command("Back", Command.SCREEN, 2);
		saveCommand = new Command("Save", Command.BACK, 0);
		
		movieList = new MovieList("Available Movie", List.EXCLUSIVE, this);
		alert = new Alert("Warning");
		movieVector = new java.util.Vector();
		list = new List("Menu", List.EXCLUSIVE);
		
		list.addCommand(selectCommand);
		list.addCommand(exitCommand);
		list.setCommandListener(this);
		// Text box for the server base address; getSettings overwrites this default with the
		// stored value before the box is shown.
		tb = new TextBox("Enter Server IP","http://192.168.200.5",1000,TextField.ANY);
		tb.addCommand(backCommand);
		tb.addCommand(saveCommand);
		tb.setCommandListener(this);
		
		splashScreen = new SplashScreen();
		splashScreen.addCommand(goCommand);
		splashScreen.setCommandListener(this);
		splashScreen.init();
		Display.getDisplay(this).setCurrent(splashScreen);

		try{
                     
		// The playlist store is seeded with one default name, which getMovie reads back later.
		stream.openRMS("mmvPlayList");
        if(stream.getNumOfRecord()==0){
            stream.writeRMS("JavaFly");
            }
        stream.closeRMS();
        }catch(Exception e){}
                            
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		
	}

	public void commandAction(Command c, Displayable d) {
		if (c == goCommand){
			// The order of these four rows fixes the menu indexes 0 to 3 tested in the branch
			// below.
			list.append("  Local Movie Store", null);
			list.append("  DownLoad Movie", null);
			list.append("  Settings", null);
            list.append("  About", null);
			Display.getDisplay(this).setCurrent(list);
			
        }else if (c == selectCommand || c == List.SELECT_COMMAND) {
			// Both movie choices first empty movieList and movieVector together, so the two stay
			// aligned.
			int ch = list.getSelectedIndex();
			
			movieList.refreshList();
			movieVector.removeAllElements();
			if (ch==0) {
				
				// From this row the selected menu index is 0, so getMovie returns the first stored
				// playlist name.
				MovieLoder.LoadfromLocal(getMovie());
				Display.getDisplay(this).setCurrent(movieList);
				
			}else if (ch==1){
				// The list is shown first, so that an error alert lies over it and returns to it.
				Display.getDisplay(this).setCurrent(movieList);
				MovieLoder.Load(strXmlURL);
				
			}else if(ch==2){
	           
				// Loads the stored address into the text box before it is shown.
				getSettings();
				
				Display.getDisplay(this).setCurrent(tb);
				System.out.println("Show setting");
				
			}else if(ch==3){
				about = new About();
				alertAbout.setString(about.strAbout);
				alertAbout.setTimeout(Alert.FOREVER);
				Display.getDisplay(this).setCurrent(alertAbout);
				System.out.println("Show About");
			}
		} else if (c == exitCommand) {
			notifyDestroyed();
		} else if (c == cancelCommand) {
			// Dropping the reference makes the loading thread in run discard its image; the
			// download itself keeps running.
			thread = null;
			alert.setString("Loading images cancelled.");
			Display.getDisplay(this).setCurrent(alert, movieList);
		} 
		
	       // Back, Save and Stop are tested in a second chain; none of them matches the first
	       // chain, so each command is handled once.
	       if (c==backCommand) {
	         // From the text box Back returns to the menu; from the movie canvas it returns to the
	         // movie list.
	         if(Display.getDisplay(this).getCurrent().equals(tb)){
	             Display.getDisplay(this).setCurrent(list);
	         }else{
	             Display.getDisplay(this).setCurrent(movieList);
             }
	       }else if(c==saveCommand){
	            // Save replaces the stored address and rebuilds strXmlURL before returning to the
	            // menu.
	            setSetting();
	            Display.getDisplay(this).setCurrent(list);
	       }else if(c==stopCommand){
	            // Stop ends only the animation thread; the canvas stays on screen showing its
	            // current frame.
	            displayCanvas.stop();
	        }
	}

	/**
	 * The index must be a movieList position, which equals the movieVector position.
	 */
	public void downLoadMovie(int index){
		// An empty list gives -1, and then there is nothing to play.
		if (index < 0) return;
		movieItem = (MovieItem)movieVector.elementAt(index);
		Display.getDisplay(this).setCurrent(genProgress("Available Movie"));
		
		// The field is set before start, so run can tell whether it is still the current download.
		thread = new Thread(this);
		thread.start();
		

	}

	public void run() {
		// Kept for comparison with the thread field after loading, which Cancel or a newer
		// download changes.
		Thread currentThread = Thread.currentThread();
		Image movieImage = null;
		try {
			try {
				// The gauge runs from 0 to 9; 3 marks the start of loading, and a JAR load moves
				// it to 5.
				progressGauge.setValue(3);
				movieImage = loadImage(movieItem.getImageURL());
			} catch(java.io.IOException e){
				// The list is shown first, so that the error alert lies over it and returns to it,
				// and no other alert replaces it.
				Display.getDisplay(this).setCurrent(movieList);
				ErrorHandler.showError(e);
				return;
			}
			// a cancelled download must not change the screen
			if (thread != currentThread) {
				return;
			}
			if (movieImage != null) {
				
				// A fresh canvas is made for each movie. The image is one strip of frames stacked
				// vertically, so 15 frames in a 1800-pixel-tall image give 120-pixel frames.
				displayCanvas = new DisplayCanvas();
				displayCanvas.setFrameCount(movieItem.getFrameCount());
				displayCanvas.setFrameDelay(movieItem.getFrameDelay());
				displayCanvas.setImage(movieImage);
				displayCanvas.addCommand(backCommand);
				displayCanvas.addCommand(stopCommand);
				displayCanvas.setCommandListener(this);
				Display.getDisplay(this).setCurrent(displayCanvas);
			} else {
				alert.setString("Images could not be loaded.");
				Display.getDisplay(this).setCurrent(alert, movieList);
			}
		}catch (OutOfMemoryError oome) {
			if (thread == currentThread) {

				alert.setString("Not enough memory for all images.");
				Display.getDisplay(this).setCurrent(alert, movieList);
			}
		}

	}

	private Image loadImage(String url) throws IOException {
		// Frees memory before a possibly large image is created.
		Runtime.getRuntime().gc();
		
		// A path starting with a slash names a JAR resource and an http: URL is fetched; anything
		// else fails.
		if (url.startsWith("/")) {
			// load from JAR
			progressGauge.setValue(5);
			return Image.createImage(url);
			
		} else if (url.startsWith("http:")) {
			// load from the net
			HttpConnection hc = null;
			DataInputStream in = null;
			try {
				hc = (HttpConnection)Connector.open(url);
				int rc = hc.getResponseCode();
			
				if (rc != HttpConnection.HTTP_OK) {
					throw new IOException("HTTP Response Code = " + rc);
				}
				// The whole body is read into one array of the declared length, so a missing or
				// non-positive length is rejected below.
				int imageLength = (int) hc.getLength();
				
				String imageType = hc.getType();
				if (!"image/png".equals(imageType)) {
					// support PNG only
					throw new IOException("Expecting image, received " + imageType);
				}

				if (imageLength <= 0) {
					throw new IOException("Content length is missing");
				}
				in = hc.openDataInputStream();
				
				byte[] imageBytes = new byte[imageLength];
				// readFully waits for exactly imageLength bytes and throws if the stream ends
				// earlier.
				in.readFully(imageBytes);
				return Image.createImage(imageBytes, 0, imageLength);

			} finally {
				// Closing in finally releases the stream and connection both on success and on
				// every thrown error.
				if (in != null) in.close();
				if (hc != null) hc.close();
			}
		} else {
			// unrecognized protocol
			throw new IOException("Unsupported media");
		}
	}
	
	private Screen genProgress(String title) {
		// The form and gauge are built once and reused; later calls reset the gauge to 0 and
		// retitle the form.
		if (progressForm == null) {
			progressForm = new Form(title);
			progressForm.addCommand(cancelCommand);
			progressForm.setCommandListener(this);
			progressGauge = new Gauge("Loading images...", false, 9, 0);
			progressForm.append(progressGauge);
		} else {
			progressGauge.setValue(0);
			progressForm.setTitle(title);
		}
		return progressForm;
	}

	/*********************************************
	 *   RMS Methods 
	 */
	
	private void writeToRMS(String rmsName,String data){
        try{
            // Each call adds one record to the named store, and errors are swallowed.
            stream.openRMS(rmsName);
            stream.writeRMS(data);
            stream.closeRMS();
        }catch(Exception ex){}
     }
     
	private void setSetting(){
	    
	     try{
	        // Deleting the store first leaves the new address as its only record, so the next peek
	        // returns it.
	        stream.deleteRMS("mmvSettings");
	      writeToRMS("mmvSettings",tb.getString());
	      // As in startApp, the path is appended directly to the typed text.
	      strXmlURL = tb.getString()+"mobilevideo/movie.xml";
          System.out.println("new URL  "+tb.getString());
          }catch(Exception e){
	     }
	       
	}
	
	private void getSettings(){
	     try{
	     // Shows the last stored record, the same one that startApp reads.
	     stream.openRMS("mmvSettings");
	     stream.readRMS();
	         tb.setString((String)stream.stk.peek());
	      stream.closeRMS();
	     }catch(Exception ce){}
	             
	     
	}
    
    private String getMovie(){
         
	     String movieName = null;
	     try{
	     stream.openRMS("mmvPlayList");
	     stream.readRMS();
	     // The record is picked by the menu's selected index. On any failure, null is returned.
	     movieName =(String)stream.stk.elementAt(list.getSelectedIndex());
	        
	      stream.closeRMS();
	     }catch(Exception ce){}
        return movieName;	     
}
	
	
}
