package de.galvirix.instanceGraphEditor.ui.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Observable;

import org.eclipse.emf.ecore.EObject;

/**
 * Observable model of the instance graph; every node add or remove and every layout flag change
 * notifies observers once.
 */
public class Graph extends Observable
{
	/**
	 * Keyed by the node's EObject, so one EObject has at most one node and adding a second node
	 * for it replaces the first; a node without an EObject is keyed by itself.
	 */
	private Hashtable<Object, Node> nodes;
	/**
	 * Maps a referenced EObject to the EObjects whose cross references point at it, filled in as
	 * nodes are initialised.
	 */
	private Hashtable<EObject, List<EObject>> references;
	private boolean layoutManualDesired = false;

	public Graph()
	{
		nodes = new Hashtable<Object, Node>();
		references = new Hashtable<EObject, List<EObject>>();
	}

	/** returns the list of EObjects recorded as referencing obj
	 * 	an empty list is created and stored if none is recorded yet
	 * 
	 * */
	public List<EObject> getReferences(EObject obj)
	{
		List<EObject> refs;
		if ((refs = this.references.get(obj)) == null)
		{
			refs = new ArrayList<EObject>();
			references.put(obj, refs);
		}

		return refs;
	}

	/**
	 * returns a list of all nodes in the graph
	 *
	 * @return
	 */
	public List<Node> getNodes()
	{
		// Returns a copy, so callers can add or remove nodes while iterating the result.
		return new ArrayList<Node>(nodes.values());

	}

	
	/**
	 * adds a node to the list of all nodes in the graph (nodes)
	 *
	 * @param node
	 */
	public void addNode(Node node)
	{
		this.nodes.put(keyOf(node), node);
		setChanged();
		notifyObservers();

	}

	/**
	 * Observers are notified once per node, not once for the whole list.
	 */
	public void addNodes(List<Node> list)
	{
		for (Node n : list)
		{
			addNode(n);
		}
	}

	/**
	 * removes a node from the list of all nodes in the graph (nodes)
	 *
	 * @param node
	 */
	public void removeNode(Node node)
	{
		nodes.remove(keyOf(node));
		setChanged();
		notifyObservers();

	}

	/** a node is keyed by its EObject, or by itself when it has none */
	private Object keyOf(Node node)
	{
		return node.getEObject() != null ? node.getEObject() : node;
	}

	public void removeNodes(List<Node> list)
	{
		for (Node n : list)
		{
			removeNode(n);
		}
	}

	/** finds if a node is created in the graph for the given object
	 *
	 * @param obj
	 * @return the node created for obj, or null
	 */
	public Node nodeIsCreated(Object obj)
	{
		// Hashtable.get throws on a null key, so obj must not be null.
		return nodes.get(obj);
	}

	public boolean isLayoutManualDesired()
	{
		return this.layoutManualDesired;
	}

	public void setLayoutManualDesired(boolean b)
	{
		this.layoutManualDesired = b;
		setChanged();
		notifyObservers();

	}
}
