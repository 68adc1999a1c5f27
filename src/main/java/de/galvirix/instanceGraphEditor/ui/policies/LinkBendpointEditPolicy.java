/*
 * Turns the bendpoint requests on a link into commands on its Link model, which the command stack
 * runs and undoes.
 */
package de.galvirix.instanceGraphEditor.ui.policies;

import de.galvirix.instanceGraphEditor.ui.commands.LinkCreateBendpointCommand;
import de.galvirix.instanceGraphEditor.ui.commands.LinkDeleteBendpointCommand;
import de.galvirix.instanceGraphEditor.ui.commands.LinkMoveBendpointCommand;
import de.galvirix.instanceGraphEditor.ui.model.Link;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.BendpointEditPolicy;
import org.eclipse.gef.requests.BendpointRequest;

/**
 * Creates, moves and deletes the bendpoints of the host's Link at the request's index; locations
 * are kept relative to the connection.
 */
public class LinkBendpointEditPolicy extends BendpointEditPolicy {

  @Override
  protected Command getCreateBendpointCommand(final BendpointRequest request)
  {
    final LinkCreateBendpointCommand command = new LinkCreateBendpointCommand();
    // The host's model must be a Link; the cast fails for any other connection.
    command.setConnection((Link) getHost().getModel());
    // The index is the bendpoint's position in the link's list: create inserts there, while move
    // and delete address the point already at it.
    command.setIndex(request.getIndex());
    command.setLocation(getRelativeLocation(request));
    return command;
  }

  @Override
  protected Command getMoveBendpointCommand(final BendpointRequest request)
  {
    final LinkMoveBendpointCommand command = new LinkMoveBendpointCommand();
    command.setConnection((Link) getHost().getModel());
    command.setIndex(request.getIndex());
    command.setLocation(getRelativeLocation(request));
    return command;
  }

  @Override
  protected Command getDeleteBendpointCommand(final BendpointRequest request)
  {
    final LinkDeleteBendpointCommand command = new LinkDeleteBendpointCommand();
    command.setConnection((Link) getHost().getModel());
    command.setIndex(request.getIndex());
    return command;
  }

  private Point getRelativeLocation(final BendpointRequest request)
  {
    // Copied so the request's own point stays as the tracker set it.
    final Point location = request.getLocation().getCopy();
    // Converts the absolute mouse point into the connection figure's coordinates, taking scroll
    // and zoom into account.
    getConnection().translateToRelative(location);
    return location;
  }
}
