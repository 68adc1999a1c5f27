/*
 * Builds a new link in two steps. On the source node, a ConnectionCreateCommand is given the host
 * Node as its source and the request's new object as the Link, then stored on the request. On the
 * target node, that same command is read back and given its target. Reconnect requests give no
 * command, so links that already exist can't be moved.
 */
package de.galvirix.instanceGraphEditor.ui.policies;

import de.galvirix.instanceGraphEditor.ui.commands.ConnectionCreateCommand;
import de.galvirix.instanceGraphEditor.ui.model.Link;
import de.galvirix.instanceGraphEditor.ui.model.Node;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class NodeGraphicalNodeEditPolicy extends GraphicalNodeEditPolicy {

  @Override
  protected Command getConnectionCreateCommand(final CreateConnectionRequest request)
  {
    final ConnectionCreateCommand result = new ConnectionCreateCommand();
    result.setSource((Node) getHost().getModel());
    result.setConnection((Link) request.getNewObject()); // TODO fix possible class cast exception
    request.setStartCommand(result);
    return result;
  }

  @Override
  protected Command getConnectionCompleteCommand(final CreateConnectionRequest request)
  {
    // The instance stored in getConnectionCreateCommand is completed and returned here; no new
    // command is made.
    final ConnectionCreateCommand result = (ConnectionCreateCommand) request.getStartCommand();
    result.setTarget((Node) getHost().getModel());
    return result;
  }

  @Override
  protected Command getReconnectTargetCommand(final ReconnectRequest request)
  {
    return null;
  }

  @Override
  protected Command getReconnectSourceCommand(final ReconnectRequest request)
  {
    return null;
  }

}
