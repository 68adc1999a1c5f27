/*
 * Singleton factory that creates empty graphs and nodes; createNode sets the object, parent and
 * graph before init, which uses them.
 */
package de.galvirix.instanceGraphEditor.ui.model;

import org.eclipse.emf.ecore.EObject;

public enum InstanceGraphFactory {
	INSTANCE;
	
	public Graph getGraph(){
		return new Graph();
	}
	
	public Node createNode(Graph graph, EObject object, Node parent)
	{
		Node node = new Node();

		node.setEObject(object);
		node.setParent(parent);
		node.setGraph(graph);

		node.init();

		return node;
	}	


}
