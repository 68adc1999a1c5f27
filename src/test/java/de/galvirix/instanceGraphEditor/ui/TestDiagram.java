/*
 * Builds a tiny Ecore model in code, plus a GEF viewer in an SWT shell that each test fills with
 * nodes for chosen objects. The static fields create the package, its three classes and their
 * features in textual order, and the static block registers the package and an XMI resource
 * factory globally. Each instance gets fresh objects linked by the constructor, along with a fresh
 * graph and command stack. show builds the viewer, send and edit drive it, and part, label and
 * linkLabels inspect it.
 */
package de.galvirix.instanceGraphEditor.ui;

import static org.junit.Assert.assertEquals;

import de.galvirix.instanceGraphEditor.ui.figures.NodeFigure;
import de.galvirix.instanceGraphEditor.ui.model.Graph;
import de.galvirix.instanceGraphEditor.ui.model.InstanceGraphFactory;
import de.galvirix.instanceGraphEditor.ui.model.Link;
import de.galvirix.instanceGraphEditor.ui.model.Node;
import de.galvirix.instanceGraphEditor.ui.parts.InstanceGraphEditPartFactory;
import de.galvirix.instanceGraphEditor.ui.parts.NodesEditPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A small dynamic model (Company contains Departments, a Department contains Persons, a Person has
 * a boss) shown in a GEF viewer with the editor's edit part factory.
 */
public class TestDiagram {

  static final EcoreFactory ECORE = EcoreFactory.eINSTANCE;
  /**
   * Must exist before the classes below, since eClass adds each class to it.
   */
  public static final EPackage PACKAGE = ECORE.createEPackage();
  public static final EClass COMPANY = eClass("Company"), DEPARTMENT = eClass("Department"), PERSON = eClass("Person");
  public static final EAttribute COMPANY_NAME = attribute(COMPANY, "name", EcorePackage.Literals.ESTRING);
  public static final EAttribute NAME = attribute(PERSON, "name", EcorePackage.Literals.ESTRING);
  public static final EAttribute AGE = attribute(PERSON, "age", EcorePackage.Literals.EINT);
  /**
   * Containment and many-valued, so adding an object to this list makes the owner its container.
   */
  public static final EReference DEPARTMENTS = reference(COMPANY, "departments", DEPARTMENT, true, true);
  public static final EReference STAFF = reference(DEPARTMENT, "staff", PERSON, true, true);
  public static final EReference BOSS = reference(PERSON, "boss", PERSON, false, false);

  static {
    PACKAGE.setName("company");
    PACKAGE.setNsPrefix("company");
    PACKAGE.setNsURI("http://test/company");
    // Lets EMF find the package by its namespace URI, while the extension map lets files ending in
    // xmi be loaded.
    EPackage.Registry.INSTANCE.put(PACKAGE.getNsURI(), PACKAGE);
    Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
  }

  /** acme { sales { alice, bob }, it { carol } }, bob's boss is carol */
  public final EObject acme = create(COMPANY), sales = create(DEPARTMENT), it = create(DEPARTMENT),
      alice = person("Alice", 30), bob = person("Bob", 25), carol = person("Carol", 40);

  public final Shell shell = new Shell();
  public final GraphicalViewer viewer = new ScrollingGraphicalViewer();
  /**
   * Replaced when a test calls show with its own graph and stack.
   */
  public Graph graph = InstanceGraphFactory.INSTANCE.getGraph();
  public CommandStack stack = new CommandStack();

  public TestDiagram() {

    acme.eSet(COMPANY_NAME, "Acme");
    list(acme, DEPARTMENTS).add(sales);
    list(acme, DEPARTMENTS).add(it);
    list(sales, STAFF).add(alice);
    list(sales, STAFF).add(bob);
    list(it, STAFF).add(carol);
    bob.eSet(BOSS, carol);
  }

  /** shows a node for each object, as the editor does for each root */
  public TestDiagram show(EObject... objects) {

    for (EObject object : objects) {
      // null as the third argument, as the editor passes for its root objects.
      InstanceGraphFactory.INSTANCE.createNode(graph, object, null);
    }
    return show(graph, stack);
  }

  public TestDiagram show(Graph shown, CommandStack commandStack) {

    graph = shown;
    stack = commandStack;
    // No editor part is needed; the domain only carries the shared stack to the viewer.
    DefaultEditDomain domain = new DefaultEditDomain(null);
    domain.setCommandStack(stack);
    viewer.createControl(shell);
    viewer.setEditDomain(domain);
    viewer.setRootEditPart(new ScalableFreeformRootEditPart());
    viewer.setEditPartFactory(new InstanceGraphEditPartFactory());
    viewer.setContents(graph);
    // A visible 800 by 600 shell gives the canvas a real size for layout and for click locations.
    shell.setSize(800, 600);
    shell.open();
    // Runs pending refreshes so parts and figures exist when show returns.
    viewer.flush();
    return this;
  }

  public NodesEditPart part(EObject object) {

    // The graph's node for the object is the registry key; the result is null when the object has
    // no part, which the hide tests check.
    return (NodesEditPart) viewer.getEditPartRegistry().get(graph.nodeIsCreated(object));
  }

  /** executes the command the part builds for the request, as the actions and tools do */
  public void send(EditPart part, Request request) {

    // The part's edit policies build the command, which runs on the shared stack so tests can undo
    // it.
    stack.execute(part.getCommand(request));
    viewer.flush();
  }

  /** clicks the attribute's line, types the value into the cell editor and presses Enter */
  public void edit(EditPart part, EAttribute attribute, String value) {

    Label line = label(part, attribute);
    // The value after " = ", for example "30" from "age = 30", which the opened editor must show.
    String current = line.getText().split(" = ")[1];
    Point click = line.getBounds().getCenter();
    // A direct edit request carries a location in viewer coordinates, not figure-local ones.
    line.translateToAbsolute(click);
    DirectEditRequest request = new DirectEditRequest();
    request.setLocation(click);
    part.performRequest(request);

    // While it is open, the cell editor's Text is the canvas's first child control.
    Text text = (Text) ((Composite) part.getViewer().getControl()).getChildren()[0];
    assertEquals(current, text.getText());
    text.setText(value);
    // DefaultSelection is the event Enter raises on a Text, and it commits the value.
    text.notifyListeners(SWT.DefaultSelection, null);
    // Drains queued events so the commit and the editor's close finish before returning.
    while (part.getViewer().getControl().getDisplay().readAndDispatch()) {
    }
  }

  public Label label(EditPart part, EAttribute attribute) {

    for (Object child : ((NodeFigure) ((NodesEditPart) part).getFigure()).getAttributesFigure().getChildren()) {
      // Matching the name plus " = " keeps one attribute from matching another whose name begins
      // the same way.
      if (((Label) child).getText().startsWith(attribute.getName() + " = ")) {
        return (Label) child;
      }
    }
    // Fails the test, naming the attribute, when the node shows no such line.
    throw new AssertionError(attribute.getName());
  }

  public List<String> linkLabels() {

    List<String> labels = new ArrayList<String>();
    for (Node node : graph.getNodes()) {
      for (Link link : node.getSourceLinks()) {
        labels.add(link.getClassifier());
      }
    }
    // Sorted so the result does not depend on node or link order.
    Collections.sort(labels);
    return labels;
  }

  public void dispose() {

    // Disposing the shell also disposes the viewer's control inside it.
    shell.dispose();
  }

  @SuppressWarnings("unchecked")
  static EList<EObject> list(EObject object, EReference reference) {

    // eGet returns Object; for these many-valued references the value is an EList.
    return (EList<EObject>) object.eGet(reference);
  }

  static EObject create(EClass eClass) {

    // The package has no generated code, so its factory makes dynamic objects.
    return PACKAGE.getEFactoryInstance().create(eClass);
  }

  static EObject person(String name, int age) {

    EObject person = create(PERSON);
    person.eSet(NAME, name);
    person.eSet(AGE, age);
    return person;
  }

  static EClass eClass(String name) {

    EClass eClass = ECORE.createEClass();
    eClass.setName(name);
    PACKAGE.getEClassifiers().add(eClass);
    return eClass;
  }

  static EAttribute attribute(EClass owner, String name, EClassifier type) {

    EAttribute attribute = ECORE.createEAttribute();
    attribute.setName(name);
    attribute.setEType(type);
    owner.getEStructuralFeatures().add(attribute);
    return attribute;
  }

  static EReference reference(EClass owner, String name, EClass type, boolean containment, boolean many) {

    EReference reference = ECORE.createEReference();
    reference.setName(name);
    reference.setEType(type);
    reference.setContainment(containment);
    // -1 is EMF's unbounded upper bound.
    reference.setUpperBound(many ? -1 : 1);
    owner.getEStructuralFeatures().add(reference);
    return reference;
  }
}
