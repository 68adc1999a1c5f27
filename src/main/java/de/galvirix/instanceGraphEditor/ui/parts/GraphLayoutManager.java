package de.galvirix.instanceGraphEditor.ui.parts;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.DirectedGraphLayout;

/**
 * Automatic layout of the diagram: the node and link parts contribute to a directed graph, which
 * is laid out and applied to the node figures. It is an XYLayout so that the layout edit policy
 * can still compute constraints while a node is dragged.
 */
public class GraphLayoutManager extends FreeformLayout {

  private GraphEditPart diagram;

  public GraphLayoutManager(GraphEditPart diagram) {

    this.diagram = diagram;
  }

  @Override
  public void layout(IFigure container) {

    DirectedGraph graph = new DirectedGraph();
    Map<Object, Object> partsToNodes = new HashMap<Object, Object>();

    // Nodes are contributed before edges, so the map already holds the parts an edge joins.
    diagram.contributeNodesToGraph(graph, partsToNodes);
    diagram.contributeEdgesToGraph(graph, partsToNodes);
    // The graph is rebuilt and laid out on every layout call, then its results go back to the
    // figures.
    new DirectedGraphLayout().visit(graph);
    diagram.applyGraphResults(graph, partsToNodes);
  }
}
