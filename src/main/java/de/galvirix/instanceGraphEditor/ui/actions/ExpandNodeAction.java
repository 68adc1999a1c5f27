/*
 * Gathers the commands that each selected node edit part returns for an expand-node request into
 * one compound command, then runs it through the workbench part's command stack as a single step.
 * The action is enabled for an empty selection or one made only of node edit parts, which is what
 * lets run read the selection as a list of them.
 */
package de.galvirix.instanceGraphEditor.ui.actions;

import de.galvirix.instanceGraphEditor.ui.parts.NodesEditPart;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;

public class ExpandNodeAction
extends SelectionAction
{
	public static final String REQ_EXPAND_NODE = "Expand_Node";
	
	public static final String EXPAND_NODE = "Expand_Node";
	
    /**
     * Built once in the constructor and reused on every run; its type string is what each edit
     * part uses to choose its command.
     */
    Request request;
    
	
	public ExpandNodeAction(IWorkbenchPart part) {
		super(part);
		setId(EXPAND_NODE);
	    setText("Expand Node");
	    request = new Request(REQ_EXPAND_NODE);
		
	}
	
	public void run() {
	      List<NodesEditPart> editParts = getSelectedObjects();
	      CompoundCommand compoundCommand = new CompoundCommand();
	      
	      for (NodesEditPart nodeEditPart : editParts) {
	         compoundCommand.add(nodeEditPart.getCommand(request));
	      }
	      execute(compoundCommand);
	}
	

	/**
	 * Enabled if the selection is empty or contains only nodes.
	 * @see org.eclipse.gef.ui.actions.WorkbenchPartAction#calculateEnabled()
	 */
	protected boolean calculateEnabled() {
	      if (getSelectedObjects().isEmpty()) return true;
	      
	      for (Iterator iterator = getSelectedObjects().iterator(); iterator.hasNext();) {
	         Object selectedObject = iterator.next();
	         if (!(selectedObject instanceof NodesEditPart)) return false;
	      }
	      
	      return true;
	}

}
