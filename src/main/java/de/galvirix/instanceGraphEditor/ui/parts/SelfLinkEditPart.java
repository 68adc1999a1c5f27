package de.galvirix.instanceGraphEditor.ui.parts;

import de.galvirix.instanceGraphEditor.ui.model.SelfLink;

import java.util.Arrays;

import org.eclipse.draw2d.Bendpoint;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ConnectionEndpointLocator;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;

/**
 * This class creates self-connection as an EditPart.
 * The unique feature about it is ability to position a bendpoint at the node border
 * (Right middle, right bottom and Bottom Middle)
 */

@SuppressWarnings("rawtypes")
public class SelfLinkEditPart extends LinkEditPart {

  /**
   * Connection part for a link whose source and target are the same node; its route is fixed by
   * three border-relative bendpoints.
   */
  public SelfLinkEditPart(SelfLink connection) {
    super(connection);
  }

  @Override
  protected IFigure createFigure() {

    //creation of a triangle on the end as an arrow head to indicate direction
    PolygonDecoration decor = new PolygonDecoration();
    decor.setTemplate(PolygonDecoration.TRIANGLE_TIP);

    //sets a decoration to the connection
    PolylineConnection conn = new PolylineConnection();
    conn.setTargetDecoration(decor);

    //add relationship label to connection
    ConnectionEndpointLocator relationshipLocator = new ConnectionEndpointLocator(conn, false);
    // A larger vertical distance than on ordinary links keeps the label clear of the loop.
    relationshipLocator.setVDistance(20);
    relationshipLocator.setUDistance(20);

    //add a Relationship label
    Label relationshipLabel = new Label("contains");
    conn.add(relationshipLabel, relationshipLocator);
    //bendpoint router
    BendpointConnectionRouter router = new BendpointConnectionRouter();

    //create three bendpoints and specify their relative position
    BorderRelativeBendpoint bp1 = new BorderRelativeBendpoint(conn, this, 25, 25,
        BorderRelativeBendpoint.Side.RIGHT_MIDDLE);
    // The three points in the order right middle, right bottom and bottom middle make a loop
    // around the lower right corner, each 25 pixels right of and below its border point.
    BorderRelativeBendpoint bp2 = new BorderRelativeBendpoint(conn, this, 25, 25,
        BorderRelativeBendpoint.Side.RIGHT_BOTTOM);
    BorderRelativeBendpoint bp3 = new BorderRelativeBendpoint(conn, this, 25, 25,
        BorderRelativeBendpoint.Side.BOTTOM_MIDDLE);
    //set the connection router
    conn.setConnectionRouter(router);

    //use the three bendpoints as the routing constraint of the connection
    router.setConstraint(conn, Arrays.asList(new Bendpoint[] { bp1, bp2, bp3 }));

    return conn;
  }

  /**
   * The route stays the one of the three border-relative bendpoints; the link's own bendpoint list
   * would replace it.
   */
  @Override
  protected void refreshVisuals() {
  }

}
