package de.galvirix.instanceGraphEditor.ui.commands;

import de.galvirix.instanceGraphEditor.ui.model.Link;
import de.galvirix.instanceGraphEditor.ui.model.Node;

import org.eclipse.gef.commands.Command;

/**
 * Joins a new link to its source and target nodes; undo removes it again.
 */
public class ConnectionCreateCommand 
extends Command
{

	private Node source, target;
	private Link connection;

	  /**
	   * Only runs once both end nodes are set.
	   */
	  public boolean canExecute() {
	      return source != null && target != null;
	   }
	  
	  /**
	   * Needs the link from setConnection and both ends, which canExecute checks are non-null;
	   * execute sets both ends on that link in one step.
	   */
	  public void execute() {
	      connection.setSource(source);
	      connection.setTarget(target);
	   }
	  
	   public void undo() {
	      connection.delete();
	   }
	   
	   public void setSource(Node source) {
		      this.source = source;
		 }

	   public void setConnection(Link connection) {
		      this.connection = connection;
		 }

	   public void setTarget(Node target) {
		      this.target = target;
		 }
}
