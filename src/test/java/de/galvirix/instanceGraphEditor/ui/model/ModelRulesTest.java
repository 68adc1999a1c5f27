/*
 * Checks model and command rules without an editor. It counts the nodes and links of the sample
 * graph, and checks which reference name one object uses for another. It also checks that creating
 * a node twice for the same object keeps a single node. Finally it checks that bendpoint commands
 * reject a bad index and restore the original point on undo.
 */
package de.galvirix.instanceGraphEditor.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import de.galvirix.instanceGraphEditor.ui.TestDiagram;
import de.galvirix.instanceGraphEditor.ui.commands.LinkDeleteBendpointCommand;
import de.galvirix.instanceGraphEditor.ui.commands.LinkMoveBendpointCommand;
import de.galvirix.instanceGraphEditor.ui.provider.ContentProvider;

import org.eclipse.draw2d.geometry.Point;
import org.junit.Test;

/** The rules of the graph model and its commands that the jobs rest on. */
public class ModelRulesTest {

  private final TestDiagram d = new TestDiagram();

  @Test
  public void sampleGraphHasFiveNodesAndThreeLinks() {

    Graph graph = ContentProvider.INSTANCE.newSampleGraph();
    int links = 0;
    for (Node node : graph.getNodes()) {
      // Each link is counted once, through the source list of the node it starts from.
      links += node.getSourceLinks().size();
    }
    assertEquals(5, graph.getNodes().size());
    assertEquals(3, links);
  }

  @Test
  public void classifierNameOfSingleAndManyValuedReferences() {

    Graph graph = InstanceGraphFactory.INSTANCE.getGraph();
    Node sales = InstanceGraphFactory.INSTANCE.createNode(graph, d.sales, null);
    Node bob = InstanceGraphFactory.INSTANCE.createNode(graph, d.bob, null);

    // The assertions expect "staff" from sales to bob and "boss" from bob to carol, and null where
    // bob holds no reference to alice.
    assertEquals("staff", sales.getClassifierName(d.bob));
    assertEquals("boss", bob.getClassifierName(d.carol));
    assertNull(bob.getClassifierName(d.alice));
  }

  @Test
  public void oneNodePerObject() {

    Graph graph = InstanceGraphFactory.INSTANCE.getGraph();
    InstanceGraphFactory.INSTANCE.createNode(graph, d.bob, null);
    // Creating a node for bob a second time adds nothing; nodeIsCreated returns the node that the
    // second call returned.
    Node again = InstanceGraphFactory.INSTANCE.createNode(graph, d.bob, null);

    assertEquals(1, graph.getNodes().size());
    assertSame(again, graph.nodeIsCreated(d.bob));
  }

  @Test
  public void bendpointCommandsKeepIndexAndOriginalLocation() {

    Link link = new Link("boss");
    link.addBendpoint(0, new Point(1, 1));

    LinkDeleteBendpointCommand delete = new LinkDeleteBendpointCommand();
    delete.setConnection(link);
    delete.setIndex(1);
    // The link has one bendpoint, at index 0, so index 1 is out of range and the delete cannot
    // run.
    assertFalse(delete.canExecute());

    LinkMoveBendpointCommand move = new LinkMoveBendpointCommand();
    move.setConnection(link);
    move.setIndex(0);
    move.setLocation(new Point(5, 5));
    // After two execute/undo rounds the point must be back at (1,1); if the second execute had
    // captured (5,5) as the old location, undo would leave it there.
    move.execute();
    move.undo();
    move.execute();
    move.undo();
    assertEquals(new Point(1, 1), link.getBendpoint(0));
  }
}
