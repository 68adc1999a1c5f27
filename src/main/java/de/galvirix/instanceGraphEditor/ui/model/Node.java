package de.galvirix.instanceGraphEditor.ui.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * Observable view of one EObject, holding its layout rectangle and the links to containment and
 * cross reference neighbours.
 */
public class Node extends Observable
{

	private Rectangle constraint;
	private String name;
	private EObject obj;
	private List<Link> sourceLinks,targetLinks;
	private Node parent;
	private List<Node> children = new ArrayList<Node>();
	private List<Node> eReferences = new ArrayList<Node>();
	private Graph graph;

	/** initialises the node's name, constraint, eReferences */
	public void init()
	{
		// Every node starts at a fixed 100 by 100 box at 50,50; setConstraint also notifies
		// observers.
		setConstraint(new Rectangle(new Point(50, 50), new Dimension(100, 100)));

		if (obj != null)
		{

			name = obj.eClass().getName();


			// Registers before linking so neighbours created later can find this node through
			// nodeIsCreated.
			graph.addNode(this);

			// Records this object as referrer of each target, so a target drawn later can link
			// back to it in the loop below.
			for (EObject ref : obj.eCrossReferences())
			{
				List<EObject> references = graph.getReferences(ref);

				// a node shown again is recorded once
				if (!references.contains(obj))
					references.add(obj);
			}
			
			// eContents()
			
			for (EObject child : obj.eContents())	
			{
				// Only children already shown get a containment link; children not yet shown link
				// themselves when they are initialised.
				Node childNode = graph.nodeIsCreated(child);
				if (childNode != null)	// if the child node is already created
				{			
					children.add(childNode);
						// if child is already created, create a link from parent to child should also be created
					createLink(this, childNode, getClassifierName(child));
				} 
			}
			

			// eContainer()
			if (obj.eContainer() != null)
			{
				// if the parent node is created
				if (graph.nodeIsCreated(obj.eContainer()) != null)
				{
					parent = graph.nodeIsCreated(obj.eContainer());
					// add this node to the parents list of children
					parent.addChild(this);
					// whenever a new parent is assigned, this node is a new child
					// a link from parent to this newly assigned child is created
					
					createLink(parent, this, parent.getClassifierName(obj));
				}			
			}
			
			// eCrossReferences()
			List<EObject> references = graph.getReferences(obj);
			// Creates incoming cross reference links from other referrers already shown, labelled
			// with the referrer's reference name; a self reference is linked in the loop below.
			for (EObject ref : references) {
				if (ref != obj && graph.nodeIsCreated(ref) != null){
					createLink(graph.nodeIsCreated(ref), this, graph.nodeIsCreated(ref).getClassifierName(obj));
				}
			}
			

			// A self reference finds this node here too and gets a link to itself.
			for (EObject refObj : obj.eCrossReferences())
			{
				Node existingNode = graph.nodeIsCreated(refObj);
				if (existingNode != null)
				{
					createLink(this, existingNode, getClassifierName(existingNode.getEObject()));
					eReferences.add(existingNode);
				}
			}
			
			
			
		}
	}

	/**
	 * set graph to which this node is assigned
	 *
	 * @param graph
	 */
	public void setGraph(Graph graph)
	{
		this.graph = graph;
	}

	public Object getGraph()
	{
		return this.graph;
	}

	/**
	 * set EObject to which this node refers
	 *
	 * @param object
	 */
	public void setEObject(EObject object)
	{
		this.obj = object;
	}

	public Object getEObject()
	{
		return this.obj;
	}

	/**
	 * @param parent
	 *            the parent to set
	 */
	public void setParent(Node parent)
	{
		this.parent = parent;
	}

	/**
	 * @return the parent
	 */
	public Node getParent()
	{
		return this.parent;
	}

	public boolean hasChildren()
	{
		// Throws if no EObject is set, unlike getAttributes.
		if (obj.eContents().size() != 0)
			return true;
		else
			return false;
	}

	public EList<EAttribute> getAttributes()
	{
		if (obj != null)
		{
			return obj.eClass().getEAllAttributes();

		}

		return new BasicEList<EAttribute>();
	}

	public EAttribute getAttributeByName(String attributeName)
	{
		EList<EAttribute> attrs = obj.eClass().getEAllAttributes();
		System.out.println("attributeName: " + attributeName);
		for (EAttribute a : attrs)
		{
			System.out.println("AttName: " + a.getName());
		}

		for (EAttribute a : attrs)
		{
			if (a.getName().equals(attributeName))
				return a;
		}

		return null;

	}

	public void setAttributeValue(EAttribute attr, String newValue)
	{
		// Parses the text with the factory of the attribute type's package; the value is set on
		// the EObject before observers are told.
		Object value = attr.getEAttributeType().getEPackage().getEFactoryInstance()
				.createFromString((EDataType) attr.getEType(), newValue);
		obj.eSet(attr, value);
		setChanged();
		notifyObservers();
	}

	/**
	 * @param attr
	 * @return
	 */
	public Object getAttributeValue(EAttribute attr)
	{
		return obj.eGet(attr);
	}

	public void expand()
	{
		// Shows the container too, if it is not shown yet; its init then links it to this node as
		// a child.
		if (obj.eContainer() != null && graph.nodeIsCreated(obj.eContainer()) == null)
			parent = InstanceGraphFactory.INSTANCE.createNode(graph, obj.eContainer(), null);


		for (EObject child : obj.eContents())
		{

			if (graph.nodeIsCreated(child) == null)
			{
				// init adds the new node to this node's children
				InstanceGraphFactory.INSTANCE.createNode(graph, child, this);
			}
			
		
		}

		for (EObject refObj : obj.eCrossReferences())
		{

			Node existingNode = graph.nodeIsCreated(refObj);
			Node node;

			if (existingNode == null)
			{
				node = InstanceGraphFactory.INSTANCE.createNode(graph, refObj, this);
				eReferences.add(node);
				
			}
			else
			{
				// Existing targets were already linked in init, a self reference included, so only
				// a self reference that init did not link is linked here.
				if (existingNode == this && !eReferences.contains(this)){
					createLink(this, existingNode, getClassifierName(existingNode.getEObject()));
				}
			}
		}
	}
	
	/**
	 * removes the node from the graph
	 */
	public void hideNode(){
		
		List<Link> trgC = getTargetConnections();
		
		// Only the first incoming link is detached here; the rest are removed by
		// removeAllTargetLinks below.
		if (!trgC.isEmpty()){
			Link trg = trgC.get(0);
			
			trg.getSource().removeSourceLink(trg);
			removeTargetLink(trg);
			
		}
		
		removeAllSourceLinks();
		removeAllTargetLinks();
		
		graph.removeNode(this);
		if (this.parent != null)
			this.parent.removeChild(this);
	}
	
	public void hideChildren(){
		
		// Recurses depth first so grandchildren are hidden before their parent is removed; their
		// own outgoing links stay in place.
		for (Node n : children){			
				n.hideChildren();
				n.removeAllTargetLinks();
		}
		
		graph.removeNodes(children);
	}
	
	public void hideCrossReferences(){		
		
		for (Node n : eReferences){			
				n.hideChildren();
				n.removeAllTargetLinks();
		}
		
		graph.removeNodes(eReferences);
	}

	/**
	 * add a new children to the node's children list (children)
	 *
	 * @param child
	 */
	public void addChild(Node child)
	{
			children.add(child);

	}
	
	/**
	 * remove a child from the node's children list (children)
	 *
	 * @param child
	 */
	public void removeChild(Node child)
	{
			children.remove(child);
	}

	/**
	 * return node's graph constraint
	 *
	 * @return
	 */
	public Rectangle getConstraint()
	{
		return constraint;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}


	/**
	 * sets node's graph constraint
	 *
	 * @param constraint
	 */
	public void setConstraint(Rectangle constraint)
	{
		this.constraint = constraint;
		setChanged();
		notifyObservers();
	}


	
	/**
	 * Returns the name of the first reference of this object that holds referent, or null if none
	 * does.
	 */
	public String getClassifierName(Object referent) {
		List<EReference> refList = obj.eClass().getEAllReferences();
		for (EReference ref : refList) {
			
			if (ref.isMany()){
				// Many-valued references hold a collection, so membership is tested instead of
				// identity.
				Collection<EObject> objs = (Collection<EObject>) obj.eGet(ref);
				if (objs.contains(referent)){
					return ref.getName();
				}
			}
			else if (obj.eGet(ref) == referent) {
				return ref.getName();
				
			}
		}

		return null;
	}

	/**
	 * creates a link from source to target labelled with linkLabel
	 * 
	 * @param linkLabel
	 */
	private void createLink(Node source, Node target, String linkLabel)
	{
		// The link is kept only through the end nodes' lists it adds itself to.
		Link c = source == target ? new SelfLink(linkLabel) : new Link(linkLabel);

		c.setSource(source);
		c.setTarget(target);
	}
	/**
	 * @return Returns the Source Connections
	 */
	
	
	public List<Link> getSourceLinks()
	{
		// The link lists are created lazily, so callers never get null.
		if (sourceLinks == null)
		{
			sourceLinks = new ArrayList<Link>();
		}
		return sourceLinks;
	}
	/**
	 * @return Returns the Target Connections
	 */
	public List<Link> getTargetConnections()
	{
		if (targetLinks == null)
		{
			targetLinks = new ArrayList<Link>();
		}
		return targetLinks;
	}
	
	  
	/**
	 * add source link
	 */
	public void addSourceLink(Link link)
	{
		getSourceLinks().add(link);
		setChanged();
		notifyObservers();
	}
	/**
	 * add target link
	 */
		public void addTargetLink(Link link)
		{
			getTargetConnections().add(link);
			setChanged();
			notifyObservers();
		}
	
	/**
	 * remove source link
	 */
	public void removeSourceLink(Link link)
	{
		getSourceLinks().remove(link);
		setChanged();
		notifyObservers();
	}
	
	public void removeAllSourceLinks(){
		// delete removes the head from this list, so the loop ends once every link is gone.
		while (!getSourceLinks().isEmpty()){
				getSourceLinks().get(0).delete();
		}
	}
	
	public void removeAllTargetLinks(){
		while (!getTargetConnections().isEmpty()){
				getTargetConnections().get(0).delete();
		}
	}
	
	/**
	 * remove target link
	 */
	public void removeTargetLink(Link link)
	{
		getTargetConnections().remove(link);
		setChanged();
		notifyObservers();
	}
	
	public void printout(){
		System.out.println("Node name  :"+this.name+", EObject: " +this.obj);
		System.out.println("eContents()");
		for (Node n: children){
			System.out.println("node name: " + n.name  +", nodeExist? "+ this.graph.nodeIsCreated(n.obj) +", EObject: " + n.obj);
		}
		System.out.println("");
		System.out.println("eCrossReference()");
		for (Node n: eReferences){
			System.out.println("node name: " + n.name +", nodeExist? "+this.graph.nodeIsCreated(n.obj) +", EObject: " + n.obj);
		}
		System.out.println("");
	}
}
