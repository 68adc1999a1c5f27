/*
 * Shows a Graph model as a bordered freeform layer whose children are the graph's nodes. The layer
 * switches between an automatic GraphLayoutManager and a manual FreeformLayout according to the
 * model's isLayoutManualDesired flag. An inner observer re-checks the layout and refreshes on
 * every model notification, and a command stack listener plays a GraphAnimation after each command
 * stack change. For automatic layout, nodes are added to a DirectedGraph first, then their edges,
 * then the results are written back; a shared map from edit part to graph node links the three
 * steps.
 */
package de.galvirix.instanceGraphEditor.ui.parts;

import de.galvirix.instanceGraphEditor.ui.model.Graph;
import de.galvirix.instanceGraphEditor.ui.policies.GraphXYLayoutEditPolicy;

import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class GraphEditPart extends AbstractGraphicalEditPart {

  private GraphEditPartObserver observer;
  /**
   * One layer exists per edit part and is reused, so checkLayout can swap its layout manager after
   * createFigure has returned it.
   */
  FreeformLayer layer = new FreeformLayer();

  public GraphEditPart(Graph graph) {

    setModel(graph);
    // Must come after setModel, because the observer's constructor reads getModel() and registers
    // itself on that graph.
    observer = new GraphEditPartObserver();
  }

  CommandStackListener	stackListener	=	new	CommandStackListener	()	{
    public void commandStackChanged(EventObject	event)	{
      // When captureLayout returns false nothing is animated; otherwise each step is followed by
      // an immediate repaint until step returns false, and end closes the animation.
      if	(!GraphAnimation.captureLayout(getFigure()))	{
        return;
      }
      while (GraphAnimation.step())	{
        getFigure().getUpdateManager().performUpdate();
      }
      GraphAnimation.end();
    }
  };

  @SuppressWarnings("rawtypes")
  @Override
  protected List getModelChildren() {

    return ((Graph) getModel()).getNodes();
  }

  @Override
  public void activate() {

    super.activate();
    // The listener and the graph observer are added on activation and removed on deactivation.
    getViewer().getEditDomain().getCommandStack().addCommandStackListener(stackListener);
    ((Graph) getModel()).addObserver(observer);
  }

  @Override
  public void deactivate() {

    getViewer().getEditDomain().getCommandStack().removeCommandStackListener(stackListener);
    ((Graph) getModel()).deleteObserver(observer);
    super.deactivate();
  }

  @Override
  protected IFigure createFigure() {

    // False selects the automatic GraphLayoutManager; true selects FreeformLayout, where children
    // are placed by their layout constraints.
    if (!((Graph) getModel()).isLayoutManualDesired()) {

      layer.setLayoutManager(new GraphLayoutManager(this));
    } else {
      layer.setLayoutManager(new FreeformLayout());
    }

    layer.setBorder(new LineBorder(1));
    return layer;
  }

  public void checkLayout() {

    if (!((Graph) getModel()).isLayoutManualDesired()) {
      layer.setLayoutManager(new GraphLayoutManager(this));
    } else {
      layer.setLayoutManager(new FreeformLayout());
    }
  }

  @SuppressWarnings("rawtypes")
  public void contributeNodesToGraph(DirectedGraph graph, Map map) {

    GraphAnimation.recordInitialState(getContentPane());

    //iterate through children (which are nodes) and add them to the algorithm

    for (int i = 0; i < getChildren().size(); i++) {
      // Every child must be a NodesEditPart or the cast fails. Nodes must be added before edges,
      // because an edge is created only when both of its ends are already in the map.
      NodesEditPart node = (NodesEditPart) getChildren().get(i);
      node.contributeNodesToGraph(graph, map);
    }
  }

  @SuppressWarnings("rawtypes")
  public void contributeEdgesToGraph(DirectedGraph graph, Map map) {

    //iterate through children (which are nodes) and add their edges to the algorithm

    for (int i = 0; i < getChildren().size(); i++) {
      NodesEditPart child = (NodesEditPart) children.get(i);
      child.contributeEdgesToGraph(graph, map);
    }
  }

  @SuppressWarnings("rawtypes")
  protected void applyGraphResults(DirectedGraph graph, Map map) {

    applyChildrenResults(graph, map);

  }

  @SuppressWarnings({ "rawtypes" })
  protected void applyChildrenResults(DirectedGraph graph, Map map) {

    for (int i = 0; i < getChildren().size(); i++) {
      NodesEditPart part = (NodesEditPart) getChildren().get(i);

      part.applyGraphResults(graph, map);
    }
  }

  @Override
  protected void createEditPolicies() {

    installEditPolicy("LayoutEditPolicy", new GraphXYLayoutEditPolicy());
  }

  /**
   * Observes the graph model and refreshes the layout and the edit part on changes.
   */

  public class GraphEditPartObserver implements Observer {

    /**
     * Constructor for the class GraphEditPartObserver
     * this adds a observer to the graph object
     */
    public GraphEditPartObserver() {

      Graph graph = (Graph) getModel();
      graph.addObserver(this);
    }

    public void update(Observable observable, Object arg) {

      checkLayout();
      refresh();
    }

  }

}
