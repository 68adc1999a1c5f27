/*
 * Moves one bendpoint of a link to a new location and keeps the previous point, so undo can
 * restore it at the same index.
 */
package de.galvirix.instanceGraphEditor.ui.commands;

import de.galvirix.instanceGraphEditor.ui.model.Link;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

public final class LinkMoveBendpointCommand extends Command {
	private Point oldLocation;
	private Point newLocation;
	private int index;
	private Link connection;


	public void execute(){
		/*
		 * allow undo
		 */
	   if (oldLocation == null){
	      oldLocation = connection.getBendpoint(index);
	   }
	   connection.setBendpoint(index, newLocation);
	}

	public void undo() {
	   connection.setBendpoint(index, oldLocation);
	}


	public void setIndex(int index) {
	   this.index = index;
	}


	public void setConnection(Link connection) {
	   this.connection = connection;
	}


	public void setLocation(Point newLocation) {
	   this.newLocation = newLocation;
	}
}
