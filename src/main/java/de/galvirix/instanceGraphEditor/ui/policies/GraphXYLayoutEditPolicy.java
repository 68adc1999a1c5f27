/*
 * Turns a move or resize of a child in the XY layout into a NodeChangeConstraintCommand for the
 * child's Node with its new Rectangle bounds. Create requests give no command, so nothing can be
 * added through this layout.
 */
package de.galvirix.instanceGraphEditor.ui.policies;

import de.galvirix.instanceGraphEditor.ui.commands.NodeChangeConstraintCommand;
import de.galvirix.instanceGraphEditor.ui.model.Node;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * A User can use this class to change layout of this editor. Overrides the methods from its parent class.
 */
public class GraphXYLayoutEditPolicy extends XYLayoutEditPolicy {

  @Override
  protected Command createChangeConstraintCommand(EditPart child, Object constraint)
  {
    final NodeChangeConstraintCommand changeConstraintCommand = new NodeChangeConstraintCommand();
    // Both casts expect the child's model to be a Node and the layout's constraint to be a
    // Rectangle.
    changeConstraintCommand.setNode((Node) child.getModel());
    changeConstraintCommand.setNewConstraint((Rectangle) constraint);
    return changeConstraintCommand;
  }

  @Override
  protected Command getCreateCommand(final CreateRequest request)
  {
    return null;
  }
}
