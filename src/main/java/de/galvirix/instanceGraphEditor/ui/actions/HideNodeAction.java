/*
 * Sends a hide-node request to every selected node edit part, gathers the returned commands into
 * one compound command and executes it as a single step. Enablement allows only an empty selection
 * or a selection of node edit parts, which run relies on when it reads the selection as a list of
 * them.
 */
package de.galvirix.instanceGraphEditor.ui.actions;

import de.galvirix.instanceGraphEditor.ui.parts.NodesEditPart;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;

public class HideNodeAction 
extends SelectionAction
{
	public static final String REQ_HIDE_NODE = "Hide_Node";
	
	public static final String HIDE_NODE = "Hide_Node";
	
    Request request;
    
	
	public HideNodeAction(IWorkbenchPart part)  {
		super(part);
		setId(HIDE_NODE);
	    setText("Hide Node");
	    request = new Request(REQ_HIDE_NODE);
	   }

	public void run() {
	      List<NodesEditPart> editParts = getSelectedObjects();
	      CompoundCommand compoundCommand = new CompoundCommand();
	      for (NodesEditPart nodeEditPart : editParts) {
	         compoundCommand.add(nodeEditPart.getCommand(request));
	      }
	      execute(compoundCommand);
	}
	
	protected boolean calculateEnabled() {
	      // With nothing selected the action stays enabled, and run then builds a compound command
	      // with no entries.
	      if (getSelectedObjects().isEmpty()) return true;
	      for (Iterator iterator = getSelectedObjects().iterator(); iterator.hasNext();) {
	         Object selectedObject = iterator.next();
	         if (!(selectedObject instanceof NodesEditPart)) return false;
	      }
	      return true;
	}

}
