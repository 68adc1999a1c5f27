/*
 * Removes one bendpoint from a link in a way that can be reversed. execute saves the point at the
 * index before removing it, and undo reinserts that saved point at the same index.
 */
package de.galvirix.instanceGraphEditor.ui.commands;

import de.galvirix.instanceGraphEditor.ui.model.Link;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

public final class LinkDeleteBendpointCommand 
extends Command
{

	private Link connection;
	private int index;
	private Point location;


	public boolean canExecute() {
	  // Index 2 on a link with 2 bendpoints is rejected here.
	  if ((connection == null) || (connection.getBendpoints().size() <= index)) {
	     return false;
	  }
	  return true;
	}


	public void execute() {
	   location = connection.getBendpoint(index);
	   connection.removeBendpoint(index);
	}


	public void undo() {
	   connection.addBendpoint(index, location);
	}


	public void setIndex(int index) {
	   this.index = index;
	}


	public void setConnection(Link connection) {
	   this.connection = connection;
	}
	
}
