/*
 * Sets a node's bounds rectangle and restores the previous one on undo; setNode and
 * setNewConstraint must be called before execute.
 */
package de.galvirix.instanceGraphEditor.ui.commands;

import de.galvirix.instanceGraphEditor.ui.model.Node;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * Moves or resizes a node; undo puts back the old constraint.
 */
public class NodeChangeConstraintCommand 
extends Command
{

	private Node node;
	private Rectangle newConstraint;
	private Rectangle oldConstraint;

	  public void execute() {
	      // The old rectangle is read here rather than in a setter, so a redo through execute
	      // takes it again and undo gets the bounds from just before the latest run.
	      oldConstraint = node.getConstraint();
	      node.setConstraint(newConstraint);
	   }
	  
	   public void undo() {
	      node.setConstraint(oldConstraint);
	   }
	   
	   public void setNode(Node node) {
		      this.node = node;
		 }

	   public void setNewConstraint(Rectangle newConstraint) {
		      this.newConstraint = newConstraint;
		 }
}
