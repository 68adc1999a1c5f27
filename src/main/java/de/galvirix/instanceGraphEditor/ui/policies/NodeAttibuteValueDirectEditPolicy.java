package de.galvirix.instanceGraphEditor.ui.policies;

import de.galvirix.instanceGraphEditor.ui.commands.NodeAttributeValueEditCommand;
import de.galvirix.instanceGraphEditor.ui.figures.NodeFigure;
import de.galvirix.instanceGraphEditor.ui.model.Node;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

/**
 * A User can use this class to modify the text of a node attribute. Overrides the methods from its parent class.
 */
public class NodeAttibuteValueDirectEditPolicy extends DirectEditPolicy {

  /**
   * Name of the attribute being edited, captured on the first preview of each edit and cleared once
   * the command is built.
   */
  private String attributeName;

  /** Called as each edit starts, so an edit that was cancelled leaves no attribute name behind. */
  @Override
  protected void storeOldEditValue(final DirectEditRequest request)
  {
    this.attributeName = null;
  }

  @Override
  protected Command getDirectEditCommand(final DirectEditRequest request)
  {
    final NodeAttributeValueEditCommand command = new NodeAttributeValueEditCommand();
    final String value = (String) request.getCellEditor().getValue();
    // attributeName is still null here if showCurrentEditValue never ran during this edit.
    command.setModel((Node) getHost().getModel(), this.attributeName);
    command.setNewValue(value);
    // Reset so the next edit captures the name of whichever attribute is selected then.
    this.attributeName = null;
    return command;
  }

  @Override
  protected void showCurrentEditValue(final DirectEditRequest request)
  {
    final String value = (String) request.getCellEditor().getValue();
    // remember the attribute name (text before " = ") before the label is overwritten
    if (this.attributeName == null)
      this
          .attributeName = ((NodeFigure) getHostFigure()).getSelectedAttribute().getText().split(
              " = ")[0];
    ((NodeFigure) getHostFigure()).getSelectedAttribute().setText(value);
  }

}
