package de.galvirix.instanceGraphEditor.ui.provider;

import de.galvirix.instanceGraphEditor.ui.model.Graph;
import de.galvirix.instanceGraphEditor.ui.model.InstanceGraphFactory;
import de.galvirix.instanceGraphEditor.ui.model.Link;
import de.galvirix.instanceGraphEditor.ui.model.Node;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * 
 * This is a class used to generate a sample instance of Graph, this uses a singleton pattern; to generate a
 * sample graph, call:
 * Graph graph = ContentProvider.INSTANCE.newSampleGraph();
 */

public class ContentProvider {

  /**
   * Shared instance; the provider holds no state, so every call builds its own node set.
   */
  public static final ContentProvider INSTANCE = new ContentProvider();

  public Graph newSampleGraph()
  {
    final Graph result = InstanceGraphFactory.INSTANCE.getGraph();

    // Every node gets a 65 by 35 box at the given corner; for example, first covers x 200 to 265
    // and y 150 to 185.
    final Node first = newNode(200, 150, 65, 35, "first");
    // A name far wider than the 65-pixel box shows how links behave with an oversized label.
    final Node second = newNode(300, 250, 65, 35, "second is very long , it's so long that connections may not work, what if it's even longer");
    final Node third = newNode(100, 300, 65, 35, "third");

    // third, third2 and fourth share the rectangle at (100, 300), so they start stacked on one
    // another.
    final Node third2 = newNode(100, 300, 65, 35, "third2");
    final Node fourth = newNode(100, 300, 65, 35, "fourth");

    result.addNode(first);
    result.addNode(second);
    result.addNode(third);

    // third2 is added but never connected.
    result.addNode(third2);
    result.addNode(fourth);

    newConnection(first, second);
    newConnection(first, third);
    newConnection(second, fourth);

    return result;
  }

  /**
   * Creates a new Node and assigns it a position and name.
   */
  private Node newNode(final int x, final int y, final int width, final int height, final String name)
  {
    // All three factory arguments are null; only the constraint and the name are set.
    final Node result = InstanceGraphFactory.INSTANCE.createNode(null, null, null);

    // essential information
    result.setConstraint(new Rectangle(new Point(x, y), new Dimension(width, height)));
    result.setName(name);
    return result;
  }

  /**
   * Connects two nodes.
   */
  private Link newConnection(final Node source, final Node target)
  {
    final Link result = new Link(null);
    result.setSource(source);
    result.setTarget(target);
    return result;
  }
}
