/*
 * Calls the set node's printout method. It can run only once setNode has supplied a node, and it
 * declares itself not undoable, so undo stays empty.
 */
package de.galvirix.instanceGraphEditor.ui.commands;

import de.galvirix.instanceGraphEditor.ui.model.Node;

import org.eclipse.gef.commands.Command;

public class PrintOutNodeCommand 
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
	      node.printout();
	   }
	  
	   public void undo() {
	     
	   }
	   
	   public void setNode(Node node) {
		      this.node = node;
		      
		 }
	   
}
