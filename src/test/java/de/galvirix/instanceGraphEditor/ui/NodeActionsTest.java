/*
 * Sends the expand, hide children, hide node and print out requests straight to node parts of a
 * TestDiagram, then checks which nodes and links remain. Links are compared through the diagram's
 * sorted list of classifiers, and printing is read back by capturing standard output.
 */
package de.galvirix.instanceGraphEditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.galvirix.instanceGraphEditor.ui.actions.ExpandNodeAction;
import de.galvirix.instanceGraphEditor.ui.actions.HideChildrenAction;
import de.galvirix.instanceGraphEditor.ui.actions.HideNodeAction;
import de.galvirix.instanceGraphEditor.ui.actions.PrintOutNodeAction;
import de.galvirix.instanceGraphEditor.ui.parts.SelfLinkEditPart;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.eclipse.draw2d.Connection;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.Request;
import org.junit.After;
import org.junit.Test;

/** The node context menu's jobs, sent as the actions send them. */
public class NodeActionsTest {

  private final TestDiagram d = new TestDiagram();

  @After
  public void dispose() {

    d.dispose();
  }

  /**
   * The object must already have a part in the viewer.
   */
  private void expand(EObject object) {

    d.send(d.part(object), new Request(ExpandNodeAction.REQ_EXPAND_NODE));
  }

  @Test
  public void expandShowsContainerContentsAndCrossReferences() {

    d.show(d.sales);
    expand(d.sales);
    expand(d.bob);

    // The five nodes are acme, sales, alice, bob and carol, matching the links checked next:
    // departments from acme to sales, staff from sales to each of alice and bob, and boss from bob
    // to carol.
    assertEquals(5, d.viewer.getContents().getChildren().size());
    assertEquals(Arrays.asList("boss", "departments", "staff", "staff"), d.linkLabels());
    assertEquals(1, d.part(d.bob).getSourceConnections().size());
    // bob's only outgoing link is the boss link to carol.
    assertEquals(d.part(d.carol), ((ConnectionEditPart) d.part(d.bob).getSourceConnections().get(0)).getTarget());
  }

  @Test
  public void hideChildrenRemovesChildrenAndTheirChildren() {

    d.show(d.acme);
    expand(d.acme);
    expand(d.sales);
    d.send(d.part(d.acme), new Request(HideChildrenAction.REQ_HIDE_CHILDREN));

    // Only acme is left, because hiding its children also removed sales' alice and bob.
    assertEquals(1, d.viewer.getContents().getChildren().size());
    assertTrue(d.linkLabels().isEmpty());
    assertTrue(d.part(d.acme).getSourceConnections().isEmpty());
  }

  @Test
  public void hideNodeRemovesNodeAndLinksRootIncluded() {

    d.show(d.acme);
    expand(d.acme);
    d.send(d.part(d.sales), new Request(HideNodeAction.REQ_HIDE_NODE));
    assertNull(d.part(d.sales));
    // Only the departments link from acme to it remains.
    assertEquals(Arrays.asList("departments"), d.linkLabels());

    d.send(d.part(d.acme), new Request(HideNodeAction.REQ_HIDE_NODE));
    assertNull(d.part(d.acme));
    // Hiding the root acme leaves it as the one node, without its incoming departments link.
    assertEquals(1, d.viewer.getContents().getChildren().size());
    assertTrue(d.part(d.it).getTargetConnections().isEmpty());
  }

  @Test
  public void printOutNamesNodeAndShownChildren() {

    d.show(d.acme);
    expand(d.acme);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // System.out is swapped so the printed text can be read; the finally block restores it even if
    // send fails.
    System.setOut(new PrintStream(printed, true));
    try {
      d.send(d.part(d.acme), new Request(PrintOutNodeAction.REQ_PRINT_OUT));
    } finally {
      System.setOut(out);
    }

    String text = printed.toString();
    assertTrue(text, text.startsWith("Node name  :Company"));
    // split yields one more piece than there are matches, so the minus one counts two Department
    // lines, one each for sales and it; the question mark is escaped for the regex.
    assertEquals(text, 2, text.split("node name: Department, nodeExist\\? de.galvirix").length - 1);
  }

  @Test
  public void selfReferenceIsDrawnAsLoop() {

    // Set before show, so the loop exists from the first display.
    d.bob.eSet(TestDiagram.BOSS, d.bob);
    d.show(d.bob);

    SelfLinkEditPart loop = (SelfLinkEditPart) d.part(d.bob).getSourceConnections().get(0);
    // two anchors on the border and the three border-relative bendpoints between them
    assertEquals(5, ((Connection) loop.getFigure()).getPoints().size());
  }
}
