/*
 * Maps four custom request types to node commands, each set up with the host part's Node model.
 * Any other type goes to ComponentEditPolicy's own handling. The four builder methods differ only
 * in the command class they create, and each of them requires the host to be a NodesEditPart.
 */
package de.galvirix.instanceGraphEditor.ui.policies;

import de.galvirix.instanceGraphEditor.ui.commands.NodeExpandCommand;
import de.galvirix.instanceGraphEditor.ui.commands.NodeHideChildrenCommand;
import de.galvirix.instanceGraphEditor.ui.commands.NodeHideCommand;
import de.galvirix.instanceGraphEditor.ui.commands.PrintOutNodeCommand;
import de.galvirix.instanceGraphEditor.ui.model.Node;
import de.galvirix.instanceGraphEditor.ui.parts.NodesEditPart;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;

/**
 * 
 * This class creates the node commands for this editor. It is a subclass of ComponentEditPolicy. Requests of type
 * "Expand_Node", "Hide_Children", "Hide_Node" and "Print_out" get the matching node command; all other requests are
 * handled by the parent class.
 * 
 */
public class NodesEditPolicy extends ComponentEditPolicy {
  private static final int INSETS = 20;

  private Command createExpandChildrenCommand()
  {
    // The cast fails with a ClassCastException if this policy is installed on any other kind of
    // edit part.
    final NodesEditPart host = (NodesEditPart) getHost();

    final Node node = (Node) host.getModel();

    final NodeExpandCommand command = new NodeExpandCommand();
    command.setNode(node);
    return command;
  }

  private Command createHideChildrenCommand()
  {
    // Like the expand builder, this reads the node from the host's model rather than from the
    // request.
    final NodesEditPart host = (NodesEditPart) getHost();

    final Node node = (Node) host.getModel();

    final NodeHideChildrenCommand command = new NodeHideChildrenCommand();
    command.setNode(node);
    return command;

  }

  private Command createHideNodeCommand()
  {
    // Only the host's own node is passed to the command.
    final NodesEditPart host = (NodesEditPart) getHost();

    final Node node = (Node) host.getModel();

    final NodeHideCommand command = new NodeHideCommand();
    command.setNode(node);
    return command;
  }

  private Command createPrintOutNodeCommand()
  {
    // The node given to the command is the host part's model.
    final NodesEditPart host = (NodesEditPart) getHost();

    final Node node = (Node) host.getModel();

    final PrintOutNodeCommand command = new PrintOutNodeCommand();
    command.setNode(node);
    return command;
  }

  @Override
  public Command getCommand(final Request request)
  {
    // Types are matched by exact, case-sensitive string, so a request of type "expand_node"
    // matches none of the four and is passed to super.getCommand.
    if (request.getType().equals("Expand_Node")) return createExpandChildrenCommand();
    else if (request.getType().equals("Hide_Children"))
      return createHideChildrenCommand();
    else if (request.getType().equals("Hide_Node"))
      return createHideNodeCommand();
    else if (request.getType().equals("Print_out"))
      return createPrintOutNodeCommand();
    else
      return super.getCommand(request);

  }
}
