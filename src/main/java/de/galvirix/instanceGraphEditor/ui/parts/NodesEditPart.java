/*
 * Displays a Node model as a NodeFigure with a name label and one label per attribute, and keeps
 * it in step by observing the Node while active. It supplies connection anchors, with dedicated
 * ones for links whose two ends are this part, and opens a text cell editor when an attribute
 * label is direct-edited. For the parent's automatic layout it adds a padded DirectedGraph node
 * and its outgoing non-self edges, then takes back the computed position.
 */
package de.galvirix.instanceGraphEditor.ui.parts;

import de.galvirix.instanceGraphEditor.ui.figures.NodeFigure;
import de.galvirix.instanceGraphEditor.ui.figures.SelfLinkAnchor;
import de.galvirix.instanceGraphEditor.ui.model.Node;
import de.galvirix.instanceGraphEditor.ui.policies.NodeAttibuteValueDirectEditPolicy;
import de.galvirix.instanceGraphEditor.ui.policies.NodeGraphicalNodeEditPolicy;
import de.galvirix.instanceGraphEditor.ui.policies.NodesEditPolicy;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.viewers.TextCellEditor;

public class NodesEditPart extends AbstractGraphicalEditPart implements Observer, NodeEditPart {

  public NodesEditPart(Node node) {

    setModel(node);
  }

  @Override
  protected IFigure createFigure() {

    return new NodeFigure(new Label(((Node) getModel()).getName()));
  }

  @SuppressWarnings("rawtypes")
  public void contributeNodesToGraph(DirectedGraph graph, Map map) {

    GraphAnimation.recordInitialState(getContentPane());
    //create node for the graph algorithm to contain the figure

    org.eclipse.draw2d.graph.Node n = new org.eclipse.draw2d.graph.Node(this);

    //get the size of the figure

    n.width = getFigure().getPreferredSize().width;
    // The layout node is sized from the figure's preferred size, and the layout gets 30 pixels of
    // padding on each side of it, so a 100 by 60 figure is laid out with that margin around it.
    n.height = getFigure().getPreferredSize().height;

    //add padding to the left, right, top and bottom of the node

    n.setPadding(new Insets(30, 30, 30, 30));

    //record the mapping between the processing tree and the graph
    map.put(this, n);

    // The map key is this edit part, because LinkEditPart.contributeToGraph looks up its source
    // and target edit parts in the same map.
    graph.nodes.add(n);
  }

  /**
   * Only outgoing connections are added, so each link contributes once, from its source. Links
   * whose source and target are the same part are skipped.
   */
  @SuppressWarnings("rawtypes")
  public void contributeEdgesToGraph(DirectedGraph graph, Map map) {

    //get outgoing connections
    List outgoing = getSourceConnections();

    //iterate through them
    for (int i = 0; i < outgoing.size(); i++) {
      //ensure that we do not add edges from self links
      if (((LinkEditPart) getSourceConnections().get(i)).getSource() != ((LinkEditPart) getSourceConnections().get(i)).getTarget()) {

        //get current outgoing connection

        LinkEditPart part = (LinkEditPart) getSourceConnections().get(i);

        //add it to the graph
        part.contributeToGraph(graph, map);
      }
    }

  }

  @SuppressWarnings("rawtypes")
  protected void applyGraphResults(DirectedGraph graph, Map map) {

    // Needs the map filled by contributeNodesToGraph. The figure takes x, y and width from the
    // layout node but keeps its preferred height, so a node placed at (40,120) with width 100 gets
    // bounds 40,120,100 and its current preferred height.
    org.eclipse.draw2d.graph.Node n = (org.eclipse.draw2d.graph.Node) map.get(this);

    getFigure().setBounds(
        new Rectangle(n.x, n.y, n.width, getFigure().getPreferredSize().height));
  }

  @Override
  protected void createEditPolicies() {

    installEditPolicy("ComponentEditPolicy", new NodesEditPolicy());
    installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new NodeGraphicalNodeEditPolicy());

    //allows the editing of the attributes values
    installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new NodeAttibuteValueDirectEditPolicy());
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  @Override
  public void performRequest(Request req) {

    //check which type of request

    if (req.getType() == RequestConstants.REQ_DIRECT_EDIT) {

      // Only direct-edit requests are handled, at the point where the request was made; other
      // request types are ignored.
      Point location = ((DirectEditRequest) req).getLocation();

      performDirectEditing(location);

    }
  }

  /**
   * The editor opens only when the figure at the point is a direct child of the attributes figure;
   * a hit on the name label or on blank space does nothing.
   */
  private void performDirectEditing(Point location) {

    //check if the user selects the attribute label or not

    if (((NodeFigure) getFigure()).getAttributesFigure().getChildren().contains(((NodeFigure) getFigure()).findFigureAt(location))) {

      // The cast holds because refreshVisuals fills the attributes figure with Labels only.
      Label attr = (Label) ((NodeFigure) getFigure()).findFigureAt(location);

      //selected attribute should be marked

      ((NodeFigure) getFigure()).setSelectedAttribute(attr);

      NodeAttributeDirectEditManager manager = new NodeAttributeDirectEditManager(this, TextCellEditor.class,
          new NodeCellEditorLocator(attr), attr);

      manager.show();
    }

  }

  @Override
  public void refreshVisuals() {

    NodeFigure figure = (NodeFigure) getFigure();
    Node node = (Node) getModel();
    // The parent must be a GraphEditPart; it receives a copy of the model's constraint as this
    // figure's layout constraint.
    GraphEditPart parent = (GraphEditPart) this.getParent();

    figure.getNameLabel().setText(node.getName());

    // Attribute labels are rebuilt from scratch on each refresh, one "name = value" label per
    // attribute, so an attribute size holding 3 shows as size = 3.
    figure.getAttributesFigure().removeAll();

    for (EAttribute attr : node.getAttributes()) {

      figure.getAttributesFigure().add(new Label(attr.getName() + " = " + node.getAttributeValue(attr)));

    }

    //get the desired bounds(Rectangle) of the node
    Rectangle r = new Rectangle(node.getConstraint());

    //set the desired bounds using the graph's setLayoutConstraint method
    parent.setLayoutConstraint(this, figure, r);

  }

  @SuppressWarnings("rawtypes")
  @Override
  public void activate() {

    // The isActive guard keeps repeated calls from registering or removing the observer more than
    // once.
    if (!isActive()) {
      ((Node) getModel()).addObserver(this);
    }

    super.activate();
  }

  @SuppressWarnings("rawtypes")
  @Override
  public void deactivate() {

    if (isActive()) {
      ((Node) getModel()).deleteObserver(this);
    }
    super.deactivate();
  }

  @SuppressWarnings("rawtypes")
  public void update(Observable observable, Object message) {

    // Both connection lists are refreshed as well, so links added to or removed from the model
    // gain or lose their edit parts.
    refreshVisuals();
    refreshSourceConnections();
    refreshTargetConnections();
  }

  @SuppressWarnings("rawtypes")
  @Override
  protected List getModelSourceConnections() {

    return ((Node) getModel()).getSourceLinks();
  }

  @SuppressWarnings("rawtypes")
  @Override
  protected List getModelTargetConnections() {

    return ((Node) this.getModel()).getTargetConnections();
  }

  @Override
  public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {

    // A connection whose source and target are this same part gets the NodeFigure's separate
    // self-link source and target anchors; all other connections share the figure's general
    // anchor.
    if (connection.getSource() == connection.getTarget()) {
      //return the source connection anchor of the self-connection
      return ((NodeFigure) getFigure()).getSelfConnectionAnchor(SelfLinkAnchor.AnchorType.SOURCE_ANCHOR);
    }
    return ((NodeFigure) getFigure()).getConnectionAnchor();

  }

  @Override
  public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {

    if (connection.getSource() == connection.getTarget()) {
      //return the target connection anchor of the self-connection
      return ((NodeFigure) getFigure()).getSelfConnectionAnchor(SelfLinkAnchor.AnchorType.TARGET_ANCHOR);
    }

    return ((NodeFigure) getFigure()).getConnectionAnchor();
  }

  @Override
  public ConnectionAnchor getSourceConnectionAnchor(Request request) {

    return ((NodeFigure) getFigure()).getConnectionAnchor();
  }

  @Override
  public ConnectionAnchor getTargetConnectionAnchor(Request request) {

    return ((NodeFigure) getFigure()).getConnectionAnchor();
  }
}
