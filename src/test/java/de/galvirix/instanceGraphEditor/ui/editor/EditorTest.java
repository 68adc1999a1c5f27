/*
 * Tests the instance graph editor on a real XMI file: opening it, switching layout modes and
 * saving. Before each test, the acme object is saved into company.xmi in a temporary folder. The
 * file is wrapped in a minimal URI editor input, and an editor is built with that input. Its graph
 * is then shown on the editor's own command stack, and the editor is registered as a listener on
 * that stack. Each test finds the loaded root through the first graph node, and teardown disposes
 * the diagram.
 */
package de.galvirix.instanceGraphEditor.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import de.galvirix.instanceGraphEditor.ui.TestDiagram;
import de.galvirix.instanceGraphEditor.ui.actions.ExpandNodeAction;
import de.galvirix.instanceGraphEditor.ui.actions.FlyoutChangeLayoutAction;
import de.galvirix.instanceGraphEditor.ui.figures.NodeFigure;
import de.galvirix.instanceGraphEditor.ui.model.Node;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IURIEditorInput;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The editor's own jobs: loading a model file, the layout switch and saving. */
public class EditorTest {

  /**
   * JUnit makes a fresh directory before each test and deletes it afterwards, so no test sees
   * another test's company.xmi.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final TestDiagram d = new TestDiagram();
  private File file;
  private InstanceGraphEditor editor;

  @Before
  public void open() throws Exception {

    file = folder.newFile("company.xmi");
    // The EMF URI is written out in full because java.net.URI is already imported for the editor
    // input.
    Resource resource = new ResourceSetImpl().createResource(org.eclipse.emf.common.util.URI.createFileURI(file.getPath()));
    resource.getContents().add(d.acme);
    // The file has to be on disk before the editor is built, because the editor is handed only its
    // URI.
    resource.save(null);

    // Only the URI, the name, the tooltip and exists give real values; every other method returns
    // null.
    final IURIEditorInput input = new IURIEditorInput() {
      public URI getURI() { return file.toURI(); }
      public boolean exists() { return true; }
      public ImageDescriptor getImageDescriptor() { return null; }
      public String getName() { return file.getName(); }
      public IPersistableElement getPersistable() { return null; }
      public String getToolTipText() { return getName(); }
      public <T> T getAdapter(Class<T> adapter) { return null; }
    };
    // The instance initializer runs right after the InstanceGraphEditor constructor, so the input
    // is set before getGraph is called.
    editor = new InstanceGraphEditor() {
      {
        setInput(input);
      }
    };
    d.show(editor.getGraph(), (CommandStack) editor.getAdapter(CommandStack.class));
    // as GraphicalEditor.init does in the workbench
    d.stack.addCommandStackListener(editor);
  }

  @After
  public void dispose() {

    d.dispose();
  }

  private EObject root() {

    // Relies on the root being the first node in the graph; the first test shows it is the only
    // node after loading.
    return (EObject) editor.getGraph().getNodes().get(0).getEObject();
  }

  @Test
  public void loadedModelShowsRootNodeWithClassNameAndAttributes() {

    assertEquals(1, editor.getGraph().getNodes().size());
    NodeFigure figure = (NodeFigure) d.part(root()).getFigure();
    // The label shows the EClass name, and the first attribute row shows the attribute as "name =
    // Acme".
    assertEquals("Company", figure.getNameLabel().getText());
    assertEquals("name = Acme", ((Label) figure.getAttributesFigure().getChildren().get(0)).getText());
  }

  @Test
  public void layoutSwitchesBetweenAutomaticAndManual() {

    EObject acme = root(), sales = (EObject) acme.eContents().get(0);
    // Expanding acme adds nodes for what it contains; sales is its first contained object.
    d.stack.execute(d.part(acme).getCommand(new Request(ExpandNodeAction.REQ_EXPAND_NODE)));
    // the animation has ended with the figures at the bounds the layout gives them
    List<Rectangle> animated = bounds();
    IFigure layer = ((GraphicalEditPart) d.viewer.getContents()).getFigure();
    // Running the layout again must leave every bounds value unchanged, which proves the animation
    // stopped at the layout's positions.
    layer.getLayoutManager().layout(layer);
    assertEquals(animated, bounds());
    // Automatic layout puts the child below its parent, so acme's bottom edge is at or above the
    // top of sales.
    assertTrue(d.part(acme).getFigure().getBounds().bottom() <= d.part(sales).getFigure().getBounds().y);

    FlyoutChangeLayoutAction action = new FlyoutChangeLayoutAction(editor);
    assertTrue(action.isChecked());
    action.run();
    assertFalse(action.isChecked());
    // In manual mode the stored constraint is used as it is, so the figure gets exactly x 400, y
    // 20, width 100, height 60.
    Rectangle constraint = new Rectangle(400, 20, 100, 60);
    ((Node) d.part(sales).getModel()).setConstraint(constraint);
    // Flushing makes the viewer apply pending updates before the bounds are read.
    d.viewer.flush();
    assertEquals(constraint, d.part(sales).getFigure().getBounds());

    action.run();
    d.viewer.flush();
    assertTrue(action.isChecked());
    // Back in automatic mode the layout ignores the stored constraint, so sales moves away from
    // 400,20.
    assertNotEquals(constraint, d.part(sales).getFigure().getBounds());
  }

  private List<Rectangle> bounds() {

    List<Rectangle> bounds = new ArrayList<Rectangle>();
    for (Object part : d.viewer.getContents().getChildren()) {
      // Copies each bounds value so that later layout passes cannot change the snapshot.
      bounds.add(((GraphicalEditPart) part).getFigure().getBounds().getCopy());
    }
    return bounds;
  }

  @Test
  public void saveWritesEditedValueAndMarksSaveLocation() {

    EObject root = root();
    List<Integer> told = new ArrayList<Integer>();
    editor.addPropertyListener((source, property) -> told.add(property));
    // Editing the name through the root's part must mark the editor dirty and fire PROP_DIRTY.
    d.edit(d.part(root), TestDiagram.COMPANY_NAME, "Acme Ltd");
    assertTrue(editor.isDirty());
    assertTrue(told.contains(IEditorPart.PROP_DIRTY));
    editor.doSave(null);
    assertFalse(editor.isDirty());

    // A new resource set reads the file again from disk, so the assertion checks what was saved
    // and not the edited object in memory.
    Resource saved = new ResourceSetImpl().getResource(
        org.eclipse.emf.common.util.URI.createFileURI(file.getPath()), true);
    assertEquals("Acme Ltd", saved.getContents().get(0).eGet(TestDiagram.COMPANY_NAME));
  }
}
