/*
 * Hides one node by calling its hideNode method after printing the node's name to standard output.
 * It needs a node to be set before it can run and declares itself not undoable, leaving undo
 * empty.
 */
package de.galvirix.instanceGraphEditor.ui.commands;

import de.galvirix.instanceGraphEditor.ui.model.Node;

import org.eclipse.gef.commands.Command;

public class NodeHideCommand 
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
	      System.out.println("hide node: "+node.getName());
	      
	      node.hideNode();
	   }
	  
	   public void undo() {
	     
	   }
	   
	   public void setNode(Node node) {
		      this.node = node;
		      
		 }
}
