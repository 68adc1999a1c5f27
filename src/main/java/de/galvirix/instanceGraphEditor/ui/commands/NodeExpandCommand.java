/*
 * Expands one node by calling the node's own expand method. It runs only once a node is set,
 * cannot be undone, and so leaves undo empty.
 */
package de.galvirix.instanceGraphEditor.ui.commands;

import de.galvirix.instanceGraphEditor.ui.model.Node;

import org.eclipse.gef.commands.Command;

public class NodeExpandCommand 
extends Command
{

	private Node node;

	  
	  public boolean canExecute() {
	      if (node != null) return true;
	      return false;
	   }

	  public boolean canUndo() {
	      return false;
	   }
	  
	  public void execute() {
	      node.expand();
	   }
	  
	   public void undo() {
	     
	   }
	   
	   public void setNode(Node node) {
		      this.node = node;
		      
		 }
	   
}
