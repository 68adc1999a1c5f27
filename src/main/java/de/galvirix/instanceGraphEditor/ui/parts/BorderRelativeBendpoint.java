package de.galvirix.instanceGraphEditor.ui.parts;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.RelativeBendpoint;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.NodeEditPart;

/**
 * This class is used to create the bendpoints and calculates the absolute x & y
 * values of the relative bendpoints.
 * 
 * This class is the same as RelativeBendpoint, except the method <code>getLocation()</code>
 */

public class BorderRelativeBendpoint extends RelativeBendpoint {

  /** the link edit part of this bendpoint **/
  SelfLinkEditPart selfConnectionEditPart;

  /** the position in the UI where the bendpoint should be placed **/
  Side type;

  /** the x offset from the border position where the bendpoint should be placed **/
  int x;

  /** the y offset from the border position where the bendpoint should be placed **/
  int y;

  /**
   * Leaves type null, so getLocation would throw on its switch; only the five-argument constructor
   * gives a usable bendpoint.
   */
  public BorderRelativeBendpoint() {
  }

  /**
   * Constructs the BorderRelativeBendpoint.
   */
  public BorderRelativeBendpoint(Connection conn, SelfLinkEditPart selfConnectionEditPart, int x, int y, Side type) {
    setConnection(conn);
    this.selfConnectionEditPart = selfConnectionEditPart;
    this.x = x;
    this.y = y;
    this.type = type;
  }

  /**
   * Return the absolute location of the relative bendpoint.
   */
  @Override
  public Point getLocation() {

    // Every side is measured from the source figure's current bounds, so the point follows the
    // node when it moves or resizes. For bounds (100, 40, 80, 60) and offsets 25/25, RIGHT_MIDDLE
    // gives (205, 95).
    switch (type) {
    case RIGHT_MIDDLE:

      // Right edge is x + width; the vertical middle uses integer division, so an odd height
      // rounds down.
      int xPosRightMiddle = ((NodeEditPart) selfConnectionEditPart.getSource()).getFigure().getBounds().x
          + ((NodeEditPart) selfConnectionEditPart.getSource()).getFigure().getBounds().width;
      int yPosRightMiddle = ((NodeEditPart) selfConnectionEditPart.getSource()).getFigure().getBounds().y
          + ((NodeEditPart) selfConnectionEditPart.getSource()).getFigure().getBounds().height / 2;

      return new Point(xPosRightMiddle + x, yPosRightMiddle + y);

    // For bounds (100, 40, 80, 60) and offsets 25/25 this gives (205, 125), the bottom-right
    // corner shifted outward.
    case RIGHT_BOTTOM:
      int xPosRightBottom = ((NodeEditPart) selfConnectionEditPart.getSource()).getFigure().getBounds().x
          + ((NodeEditPart) selfConnectionEditPart.getSource()).getFigure().getBounds().width;
      int yPosRightBottom = ((NodeEditPart) selfConnectionEditPart.getSource()).getFigure().getBounds().y
          + ((NodeEditPart) selfConnectionEditPart.getSource()).getFigure().getBounds().height;

      return new Point(xPosRightBottom + x, yPosRightBottom + y);

    // For bounds (100, 40, 80, 60) and offsets 25/25 this gives (165, 125), below the middle of
    // the bottom edge.
    case BOTTOM_MIDDLE:
      int xPosBottomMiddle = ((NodeEditPart) selfConnectionEditPart.getSource()).getFigure().getBounds().x
          + ((NodeEditPart) selfConnectionEditPart.getSource()).getFigure().getBounds().width / 2;
      int yPosBottomMiddle = ((NodeEditPart) selfConnectionEditPart.getSource()).getFigure().getBounds().y
          + ((NodeEditPart) selfConnectionEditPart.getSource()).getFigure().getBounds().height;

      return new Point(xPosBottomMiddle + x, yPosBottomMiddle + y);
    }

    // Reached only if a new Side constant is added without a case here; the bendpoint then sits at
    // the origin.
    return new Point(0, 0);
  }

  /**
   * This enum defines a position side in the UI.
   * The different position are: RIGHT_MIDDLE, RIGHT_BOTTOM, BOTTOM_MIDDLE 
   *
   */
  enum Side {
    RIGHT_MIDDLE, RIGHT_BOTTOM, BOTTOM_MIDDLE
  }
}
