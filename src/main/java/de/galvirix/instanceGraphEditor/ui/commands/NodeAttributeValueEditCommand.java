package de.galvirix.instanceGraphEditor.ui.commands;

import de.galvirix.instanceGraphEditor.ui.model.Node;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.commands.Command;

public class NodeAttributeValueEditCommand 
extends Command
{
	/** old and new value of the attribute */
	private String oldValue, newValue;
	private String attributeName;
	/** model */
	private Node model;
	
	/**
	 * executed when direct edit and set value
	 */
	public void execute(){
		// Looks the attribute up by name on each execute; a null result is only logged and still
		// passed on.
		EAttribute attr = model.getAttributeByName(attributeName);
		if(attr==null) System.out.println("no attribute found");
		else System.out.println("Attribute: "+attributeName+" new Value : "+newValue+ " "+attr.getName());
		oldValue = EcoreUtil.convertToString(attr.getEAttributeType(), model.getAttributeValue(attr));
		model.setAttributeValue(attr, newValue);
	}
	
	/**
	 * Restores the old attribute value
	 */
	public void undo(){
		// Undo sets the old value through the node, so its observers show it, and does nothing if
		// the attribute is missing.
		EAttribute attr = model.getAttributeByName(attributeName);
		if(attr!=null){
			model.setAttributeValue(attr, oldValue);
		}
	}
	
	/**
	 * Set new value
	 * @param v
	 */
	public void setNewValue(String v){
		this.newValue = v;
	}
	
	/**
	 * Binds the node and the attribute name the edit applies to.
	 */
	public void setModel(Node m,String attrName){
		this.model = m;
		this.attributeName=attrName;
	}
    
}
