/*
 * Runs only once a node has been set, and it reports that it cannot be undone, which is why undo
 * does nothing.
 */
package de.galvirix.instanceGraphEditor.ui.commands;

import de.galvirix.instanceGraphEditor.ui.model.Node;

import org.eclipse.gef.commands.Command;

/**
 * Hides the children of a node
 *
 */
public class NodeHideChildrenCommand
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
	     // A node without children is left untouched, so the command still completes on a leaf
	     // node.
	     if(node.hasChildren()){
	    	 node.hideChildren();
	      }
	   }
	  
	   public void undo() {
	     
	   }
	   
	   public void setNode(Node node) {
		      this.node = node;
		      
		 }

}
