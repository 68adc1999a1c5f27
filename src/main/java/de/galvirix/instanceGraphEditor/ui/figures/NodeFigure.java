package de.galvirix.instanceGraphEditor.ui.figures;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ToolbarLayout;

/**
 * Bordered box of a node: the class name on top, below it one label per attribute.
 */
public class NodeFigure extends Figure {

  private Label nameLabel;
  private Figure attributesFigure = new Figure();
  private Label selectedAttribute;
  /**
   * One chopbox anchor for all links ending here: they aim at the box center and stop at its
   * border.
   */
  private ConnectionAnchor connectionAnchor = new ChopboxAnchor(this);

  /**
   * The name label is added before the attributes figure, so the toolbar layout stacks it on top.
   */
  public NodeFigure(Label name) {

    nameLabel = name;
    setLayoutManager(new ToolbarLayout());
    setBorder(new LineBorder(1));
    setOpaque(true);
    setBackgroundColor(ColorConstants.white);

    attributesFigure.setLayoutManager(new ToolbarLayout());
    attributesFigure.setBorder(new MarginBorder(2));
    add(nameLabel);
    add(attributesFigure);
  }

  public Label getNameLabel() {

    return nameLabel;
  }

  /** the figure holding one label per attribute */
  public Figure getAttributesFigure() {

    return attributesFigure;
  }

  public void setSelectedAttribute(Label attribute) {

    selectedAttribute = attribute;
  }

  public Label getSelectedAttribute() {

    return selectedAttribute;
  }

  public ConnectionAnchor getConnectionAnchor() {

    return connectionAnchor;
  }

  /** an anchor at the end of a self link, see SelfLinkAnchor */
  public ConnectionAnchor getSelfConnectionAnchor(SelfLinkAnchor.AnchorType type) {

    // A new anchor on each call, unlike the shared chopbox anchor.
    return new SelfLinkAnchor(this, type);
  }
}
