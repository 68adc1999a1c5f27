/*
 * Directed, labelled edge between two nodes that also holds an ordered list of bendpoints. Setting
 * an end registers the link in that node's source or target list, and every bendpoint edit
 * notifies observers.
 */
package de.galvirix.instanceGraphEditor.ui.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.eclipse.draw2d.geometry.Point;

// NodeLinks are the connections between Nodes drawn on the canvas

public class Link extends Observable {
	private Node source;
	private Node target;
	private String classifier;
	protected List<Point> bendpoints;

	public Link(String s) {
		this.classifier = s;
		this.bendpoints = new ArrayList<Point>();
	}
	
	// return the linkname as String

	    public String getClassifier() {
	        return classifier;
	    }

	// set name of the link
	    public void setClassifier(String name) {
	    this.classifier = name;
	   
	}

	// sets this link's source node to the source node specified
	public void setSource(Node source) {
		// Unregisters from the old source first, so the link stays in only one source list; source
		// must not be null.
		if (this.source != null)
			this.source.removeSourceLink(this);
		this.source = source;
		source.addSourceLink(this);
	}

	public Node getSource() {
		return source;
	}

	public void setTarget(Node target) {
		if (this.target != null)
			this.target.removeTargetLink(this);
		this.target = target;
		target.addTargetLink(this);
	}

	public Node getTarget() {
		return target;
	}

	/**
	 * Both ends must be set; Node's removeAll loops rely on this call shrinking their lists.
	 */
	public void delete() {
		source.removeSourceLink(this);
		target.removeTargetLink(this);
		}

	public void addBendpoint(int index, Point location) {
		this.bendpoints.add(index, location);
		setChanged();
		notifyObservers();
	}

	public void removeBendpoint(int index) {
		this.bendpoints.remove(index);
		setChanged();
		notifyObservers();
	}

	public void setBendpoint(int index, Point location) {
		this.bendpoints.set(index, location);
		setChanged();
		notifyObservers();
	}

	public Point getBendpoint(int index) {
		// Copies are returned, so stored bendpoints change only through the notifying methods.
		return new Point(this.bendpoints.get(index));
	}

	public List<Point> getBendpoints() {
		return new ArrayList<Point>(this.bendpoints);
	}

}
