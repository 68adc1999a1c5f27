/*
 * Drives a TestDiagram with the same requests the selection, connection and direct edit tools
 * produce, runs each resulting command on the diagram's stack and then undoes it. Every test
 * checks the model, and where it matters the figures, after the command and again after undo. A
 * new diagram is built for each test and its shell is disposed afterwards.
 */
package de.galvirix.instanceGraphEditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.galvirix.instanceGraphEditor.ui.actions.ExpandNodeAction;
import de.galvirix.instanceGraphEditor.ui.figures.NodeFigure;
import de.galvirix.instanceGraphEditor.ui.model.Link;
import de.galvirix.instanceGraphEditor.ui.model.LinkFactory;
import de.galvirix.instanceGraphEditor.ui.model.Node;
import de.galvirix.instanceGraphEditor.ui.parts.LinkEditPart;
import de.galvirix.instanceGraphEditor.ui.parts.NodesEditPart;

import java.util.Arrays;
import java.util.Collections;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.BendpointRequest;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.junit.After;
import org.junit.Test;

/** Moving nodes, drawing links, bendpoints and attribute edits, sent as the tools send them. */
public class EditingTest {

  private final TestDiagram d = new TestDiagram();

  @After
  public void dispose() {

    d.dispose();
  }

  @Test
  public void moveChangesConstraintAndUndoPutsItBack() {

    d.graph.setLayoutManualDesired(true);
    d.show(d.alice);
    NodesEditPart part = d.part(d.alice);
    ChangeBoundsRequest move = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
    move.setEditParts(part);
    // From the starting constraint (50, 50, 100, 100), a delta of (30, 40) gives (80, 90) with the
    // size unchanged.
    move.setMoveDelta(new Point(30, 40));
    d.send(part, move);

    assertEquals(new Rectangle(80, 90, 100, 100), ((Node) part.getModel()).getConstraint());
    assertEquals(new Rectangle(80, 90, 100, 100), part.getFigure().getBounds());
    d.stack.undo();
    assertEquals(new Rectangle(50, 50, 100, 100), ((Node) part.getModel()).getConstraint());
  }

  @Test
  public void connectionToolJoinsTwoNodesAndUndoRemovesTheLink() {

    d.show(d.alice, d.bob);
    NodesEditPart source = d.part(d.alice), target = d.part(d.bob);
    CreateConnectionRequest request = new CreateConnectionRequest();
    request.setFactory(new LinkFactory());
    // The start request lets the source's policy put its start command on the request; the end
    // request sent to the target completes it, as the connection tool does.
    request.setType(RequestConstants.REQ_CONNECTION_START);
    request.setTargetEditPart(source);
    source.getCommand(request);
    request.setSourceEditPart(source);
    request.setType(RequestConstants.REQ_CONNECTION_END);
    request.setTargetEditPart(target);
    d.send(target, request);

    LinkEditPart link = (LinkEditPart) source.getSourceConnections().get(0);
    assertEquals(target, link.getTarget());
    d.stack.undo();
    // Flushing applies the removed link to the parts before the connection lists are checked.
    d.viewer.flush();
    assertTrue(source.getSourceConnections().isEmpty());
    assertTrue(target.getTargetConnections().isEmpty());
  }

  @Test
  public void bendpointIsCreatedMovedAndDeletedEachUndone() {

    d.show(d.sales);
    // Expanding sales gives it links to its staff, so it has a source connection to bend.
    d.send(d.part(d.sales), new Request(ExpandNodeAction.REQ_EXPAND_NODE));
    LinkEditPart part = (LinkEditPart) d.part(d.sales).getSourceConnections().get(0);
    Link link = (Link) part.getModel();

    d.send(part, bendpoint(part, RequestConstants.REQ_CREATE_BENDPOINT, 300, 20));
    // The stored point equals the one sent because the viewer is neither scrolled nor zoomed.
    assertEquals(Arrays.asList(new Point(300, 20)), link.getBendpoints());
    assertEquals(3, part.getConnectionFigure().getPoints().size());
    d.send(part, bendpoint(part, RequestConstants.REQ_MOVE_BENDPOINT, 310, 30));
    assertEquals(Arrays.asList(new Point(310, 30)), link.getBendpoints());
    // the tracker deletes a bendpoint dragged onto the straight line between its neighbours
    PointList points = part.getConnectionFigure().getPoints();
    // Midpoint of the two ends: ends (0, 0) and (200, 100) give (100, 50), which with a single
    // bendpoint lies on the line between its neighbours.
    Point onLine = points.getFirstPoint().getTranslated(points.getLastPoint()).scale(0.5);
    BendpointRequest delete = bendpoint(part, RequestConstants.REQ_MOVE_BENDPOINT, onLine.x, onLine.y);
    // The feedback call is what checks for the straight line; without it the request would build a
    // move command instead of a delete.
    part.showSourceFeedback(delete);
    d.send(part, delete);
    assertEquals(Collections.emptyList(), link.getBendpoints());

    // Undo runs in reverse order: first the delete, then the move, then the create.
    d.stack.undo();
    assertEquals(Arrays.asList(new Point(310, 30)), link.getBendpoints());
    d.stack.undo();
    assertEquals(Arrays.asList(new Point(300, 20)), link.getBendpoints());
    d.stack.undo();
    assertEquals(Collections.emptyList(), link.getBendpoints());
  }

  private static BendpointRequest bendpoint(LinkEditPart part, String type, int x, int y) {

    BendpointRequest request = new BendpointRequest();
    request.setType(type);
    request.setSource(part);
    request.setIndex(0);
    request.setLocation(new Point(x, y));
    return request;
  }

  @Test
  public void attributeEditSetsValueAndUndoRestoresIt() {

    d.show(d.alice);
    NodesEditPart part = d.part(d.alice);
    // the class name is no attribute: a click on it opens no cell editor
    Point onName = ((NodeFigure) part.getFigure()).getNameLabel().getBounds().getCenter();
    DirectEditRequest request = new DirectEditRequest();
    request.setLocation(onName);
    part.performRequest(request);
    // The canvas has no child control, so no cell editor was opened.
    assertEquals(0, ((Composite) d.viewer.getControl()).getChildren().length);

    d.edit(part, TestDiagram.NAME, "Alicia");
    d.edit(part, TestDiagram.AGE, "31");
    assertEquals("Alicia", d.alice.eGet(TestDiagram.NAME));
    // The typed text "31" is stored as the int 31, following the attribute's EINT type.
    assertEquals(31, d.alice.eGet(TestDiagram.AGE));

    d.stack.undo();
    d.stack.undo();
    assertEquals("Alice", d.alice.eGet(TestDiagram.NAME));
    assertEquals(30, d.alice.eGet(TestDiagram.AGE));
    // The label text shows that the figure was refreshed after undo, not only the model.
    assertEquals("age = 30", d.label(part, TestDiagram.AGE).getText());
  }

  @Test
  public void cancelledEditLeavesNextEditToItsOwnAttribute() {

    d.show(d.alice);
    NodesEditPart part = d.part(d.alice);
    DirectEditRequest request = new DirectEditRequest();
    request.setLocation(d.label(part, TestDiagram.NAME).getBounds().getCenter());
    part.performRequest(request);
    Event escape = new Event();
    // Escape on the cell editor's Text cancels the edit without applying a value.
    escape.character = SWT.ESC;
    ((Composite) d.viewer.getControl()).getChildren()[0].notifyListeners(SWT.KeyDown, escape);
    // Drains pending events so the cancelled editor is taken down before the next edit.
    while (d.shell.getDisplay().readAndDispatch()) {
    }

    d.edit(part, TestDiagram.AGE, "31");
    // The name is unchanged, so the age edit went to age alone and not to the cancelled name line.
    assertEquals("Alice", d.alice.eGet(TestDiagram.NAME));
    assertEquals(31, d.alice.eGet(TestDiagram.AGE));
  }
}
