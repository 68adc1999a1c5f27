/*
 * Sends a print-out request to each selected node edit part and executes the returned commands
 * together as one compound command. calculateEnabled gates run by accepting only an empty
 * selection or one made solely of node edit parts, since run treats every selected object as a
 * node edit part.
 */
package de.galvirix.instanceGraphEditor.ui.actions;

import de.galvirix.instanceGraphEditor.ui.parts.NodesEditPart;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;

public class PrintOutNodeAction
extends SelectionAction
{
	public static final String REQ_PRINT_OUT = "Print_out";
	
	public static final String PRINT_OUT = "Print_out";
	
    Request request;
    
	
	public PrintOutNodeAction(IWorkbenchPart part) {
		super(part);
		  setId(PRINT_OUT);
	      setText("Print out node");
	      request = new Request(REQ_PRINT_OUT);
	   }

	public void run() {
	      List<NodesEditPart> editParts = getSelectedObjects();
	      CompoundCommand compoundCommand = new CompoundCommand();
	      // Commands are added in selection order, so they run in that order within the compound
	      // command.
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
