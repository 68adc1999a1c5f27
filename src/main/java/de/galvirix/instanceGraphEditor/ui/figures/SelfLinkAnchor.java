package de.galvirix.instanceGraphEditor.ui.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * An end of a self link on the owner's border: the source end at the right middle, the target end
 * at the bottom middle, so the link loops around the lower right corner.
 */
public class SelfLinkAnchor extends AbstractConnectionAnchor {

  public enum AnchorType {
    SOURCE_ANCHOR, TARGET_ANCHOR
  }

  private AnchorType type;

  public SelfLinkAnchor(IFigure owner, AnchorType type) {

    super(owner);
    this.type = type;
  }

  @Override
  public Point getLocation(Point reference) {

    // getRight and getBottom return new points, so translating p leaves the bounds untouched; the
    // reference point is not used.
    Rectangle r = getOwner().getBounds();
    Point p = type == AnchorType.SOURCE_ANCHOR ? r.getRight() : r.getBottom();
    getOwner().translateToAbsolute(p);
    return p;
  }
}
