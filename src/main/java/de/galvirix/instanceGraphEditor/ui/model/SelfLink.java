/*
 * Link subtype that Node uses when the source and target are the same node.
 */
package de.galvirix.instanceGraphEditor.ui.model;

public class SelfLink extends Link{
	
	public SelfLink(String s){
		super(s);
	}
}
