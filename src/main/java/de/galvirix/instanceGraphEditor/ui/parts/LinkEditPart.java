/*
 * Draws a Link as a routed polyline with a triangular arrow head at its target and a label showing
 * the link's classifier, and takes its bendpoints from the model. It observes its Link and redraws
 * the route on every notification, whatever the argument. For automatic layout it adds one edge
 * between the layout nodes of its two ends.
 */
package de.galvirix.instanceGraphEditor.ui.parts;

import de.galvirix.instanceGraphEditor.ui.model.Link;
import de.galvirix.instanceGraphEditor.ui.policies.LinkBendpointEditPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.draw2d.AbsoluteBendpoint;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionEndpointLocator;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

public class LinkEditPart extends AbstractConnectionEditPart implements Observer {

  public LinkEditPart(Link link) {

    setModel(link);
    // Registered in the constructor and again on each activation, and removed on deactivation.
    link.addObserver(this);
  }

  @Override
  public void activate() {

    ((Link) getModel()).addObserver(this);
    super.activate();
  }

  @Override
  public void deactivate() {

    ((Link) getModel()).deleteObserver(this);
    super.deactivate();
  }

  @Override
  protected void createEditPolicies() {

    installEditPolicy("Connection Endpoint Policy", new ConnectionEndpointEditPolicy());

    installEditPolicy("Connection Bendpoint Policy", new LinkBendpointEditPolicy());
  }

  @Override
  protected IFigure createFigure() {

    //creation of a triangle on the end as an arrow head to indicate direction

    PolygonDecoration decor = new PolygonDecoration();
    decor.setTemplate(PolygonDecoration.TRIANGLE_TIP);

    //sets a decoration to the connection

    PolylineConnection conn = new PolylineConnection();
    // The decoration sits at the target end, so the arrow points from source to target.
    conn.setTargetDecoration(decor);

    //makes connections bendable

    conn.setConnectionRouter(new BendpointConnectionRouter());

    //add relationship label to connection

    ConnectionEndpointLocator relationshipLocator = new ConnectionEndpointLocator(conn, false);
    relationshipLocator.setVDistance(5);
    // With isEnd false the label sits near the source end, 20 pixels along the connection and 5
    // pixels off to its side.
    relationshipLocator.setUDistance(20);

    //add a Relationship label

    Label relationshipLabel = new Label(((Link) getModel()).getClassifier());

    conn.add(relationshipLabel, relationshipLocator);

    return conn;
  }

  @SuppressWarnings("rawtypes")
  @Override
  protected void refreshVisuals() {

    Connection connection = getConnectionFigure();
    List<Point> modelConstraint = ((Link) getModel()).getBendpoints();
    List<AbsoluteBendpoint> figureConstraint = new ArrayList<AbsoluteBendpoint>();
    // Each model Point becomes an AbsoluteBendpoint in a new list, which replaces the previous
    // constraint; an empty list leaves a straight line between the anchors. Points (50,80) and
    // (50,140), for example, route the line through both in that order.
    for (Point p : modelConstraint) {
      figureConstraint.add(new AbsoluteBendpoint(p));
    }
    connection.setRoutingConstraint(figureConstraint);

  }

  @SuppressWarnings("rawtypes")
  public void contributeToGraph(DirectedGraph graph, Map map) {

    Node source = (Node) map.get(getSource());
    Node target = (Node) map.get(getTarget());

    // If either end is missing from the map, such as a part never passed to
    // contributeNodesToGraph, no edge is created; the edge keeps this edit part as its data.
    if (source != null && target != null) {

      Edge e = new Edge(this, source, target);
      graph.edges.add(e);
    }

  }

  @SuppressWarnings("rawtypes")
  public void update(Observable observable, Object arg) {

    refreshVisuals();

  }

}
