/*
 * A selectable movie list. Its Play command passes the selected row index to the MIDlet's
 * downLoadMovie, and its Back command returns to the main menu. refreshList empties it before each
 * new load.
 */
package com.dorsaza.mmv;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MovieList extends List implements CommandListener {

	private MMVideo parent;

	Command downloadCommand = new Command("Play", Command.ITEM, 1);

	Command backCommand = new Command("Back", Command.BACK, 2);

	public MovieList(String title, int listType,MMVideo p) {
		super(title, listType);
		
		addCommand(downloadCommand);
		addCommand(backCommand);
		setCommandListener(this);
		parent = p;
	}
	

	public void commandAction(Command command, Displayable displayable) {
		
		if(command == downloadCommand){
			parent.downLoadMovie(this.getSelectedIndex());
			return;
		}
		if(command == backCommand){
			Display.getDisplay(parent).setCurrent(MMVideo.list);
			return;
		}
	}
	public void refreshList(){
		
		int count= this.size();
		if(count > 0){
			
			for(int i = 0; i<count; i++){
				// Deleting index 0 count times removes every row, because the remaining rows shift
				// up after each delete.
				this.delete(0);
				
			}
		}
		
		return;
	}
}
