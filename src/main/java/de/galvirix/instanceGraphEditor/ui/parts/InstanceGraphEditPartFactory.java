/*
 * Maps each model object of the diagram to its edit part by the first type test that matches, and
 * returns null for any other object.
 */
package de.galvirix.instanceGraphEditor.ui.parts;

import de.galvirix.instanceGraphEditor.ui.model.Graph;
import de.galvirix.instanceGraphEditor.ui.model.Link;
import de.galvirix.instanceGraphEditor.ui.model.Node;
import de.galvirix.instanceGraphEditor.ui.model.SelfLink;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Creates the edit part of each model object; SelfLink is tested before Link, its superclass.
 */
public class InstanceGraphEditPartFactory implements EditPartFactory {

  public EditPart createEditPart(EditPart context, Object model) {

    if (model instanceof Graph) {
      return new GraphEditPart((Graph) model);
    }
    if (model instanceof Node) {
      return new NodesEditPart((Node) model);
    }
    // Must stay above the Link test, or self links would get a plain LinkEditPart.
    if (model instanceof SelfLink) {
      return new SelfLinkEditPart((SelfLink) model);
    }
    if (model instanceof Link) {
      return new LinkEditPart((Link) model);
    }
    return null;
  }
}
