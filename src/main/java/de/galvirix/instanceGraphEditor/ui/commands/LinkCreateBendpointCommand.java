/*
 * Adds one bendpoint to a link at a list position; the edit policy sets the link, index and
 * location before execute runs.
 */
package de.galvirix.instanceGraphEditor.ui.commands;

import de.galvirix.instanceGraphEditor.ui.model.Link;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

public final class LinkCreateBendpointCommand 
extends Command
{

	private Link connection;
	private int index;
	private Point location;


	public void execute() {
	   connection.addBendpoint(index, location);
	}


	/**
	 * Removes the point at the index where it was inserted, so undo relies on the stack undoing
	 * later bendpoint commands on this link first.
	 */
	public void undo() {
	   connection.removeBendpoint(index);
	}


	public void setIndex(int index) {
	   this.index = index;
	}


	public void setConnection(Link connection) {
	   this.connection = connection;
	}


	public void setLocation(Point location) {
	   this.location = location;
	}
	
}
