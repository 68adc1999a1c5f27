/*
 * Opens a model file through EMF, builds the graph model from the file's root objects and shows it
 * in a GEF viewer with a flyout palette. setInput loads the resource and fills the graph before
 * initializeGraphicalViewer hands that graph to the viewer, whose edit part factory turns the
 * model into parts. The four node actions are registered as selection actions and put into the
 * context menu by id. Each command stack change reports the dirty state, and saving writes the
 * resource and then marks the stack's save point.
 */
package de.galvirix.instanceGraphEditor.ui.editor;

import de.galvirix.instanceGraphEditor.ui.actions.ExpandNodeAction;
import de.galvirix.instanceGraphEditor.ui.actions.HideChildrenAction;
import de.galvirix.instanceGraphEditor.ui.actions.HideNodeAction;
import de.galvirix.instanceGraphEditor.ui.actions.PrintOutNodeAction;
import de.galvirix.instanceGraphEditor.ui.model.Graph;
import de.galvirix.instanceGraphEditor.ui.model.InstanceGraphFactory;
import de.galvirix.instanceGraphEditor.ui.model.LinkFactory;
import de.galvirix.instanceGraphEditor.ui.parts.InstanceGraphEditPartFactory;

import java.io.IOException;
import java.util.EventObject;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IURIEditorInput;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Shows the objects of an EMF model file as a graph: a node for each root object, which the
 * node actions expand and hide.
 */
public class InstanceGraphEditor extends GraphicalEditorWithFlyoutPalette {

  /**
   * Ids of the actions appended to the context menu; each must match an action registered in
   * createActions, or the registry has no action for it.
   */
  private static final String[] NODE_ACTIONS = { ExpandNodeAction.EXPAND_NODE, HideChildrenAction.HIDE_CHILDREN,
      HideNodeAction.HIDE_NODE, PrintOutNodeAction.PRINT_OUT };

  private Resource resource;
  private Graph graph;

  public InstanceGraphEditor() {

    setEditDomain(new DefaultEditDomain(this));
  }

  public Graph getGraph() {

    return graph;
  }

  @Override
  protected void setInput(IEditorInput input) {

    super.setInput(input);
    setPartName(input.getName());
    // The input must be an IURIEditorInput; its URI is turned into an EMF URI for the resource
    // set.
    URI uri = URI.createURI(((IURIEditorInput) input).getURI().toString());
    // Passing true loads the file's contents on this first access.
    resource = new ResourceSetImpl().getResource(uri, true);
    graph = InstanceGraphFactory.INSTANCE.getGraph();
    // Only the resource's top-level objects get nodes here.
    for (EObject root : resource.getContents()) {
      InstanceGraphFactory.INSTANCE.createNode(graph, root, null);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void createActions() {

    super.createActions();
    // Each node action is registered and listed as a selection action, so the editor updates its
    // enabled state when the selection changes.
    for (SelectionAction action : new SelectionAction[] { new ExpandNodeAction(this), new HideChildrenAction(this),
        new HideNodeAction(this), new PrintOutNodeAction(this) }) {
      getActionRegistry().registerAction(action);
      getSelectionActions().add(action.getId());
    }
  }

  @Override
  protected void configureGraphicalViewer() {

    super.configureGraphicalViewer();
    final GraphicalViewer viewer = getGraphicalViewer();
    // A scalable freeform root lets nodes lie at any coordinates and supports zoom.
    viewer.setRootEditPart(new ScalableFreeformRootEditPart());
    viewer.setEditPartFactory(new InstanceGraphEditPartFactory());
    viewer.setContextMenu(new ContextMenuProvider(viewer) {
      @Override
      public void buildContextMenu(IMenuManager menu) {

        ActionRegistry registry = getActionRegistry();
        // The standard groups must exist first, since appendToGroup fails for a group the menu
        // lacks.
        GEFActionConstants.addStandardActionGroups(menu);
        menu.appendToGroup(GEFActionConstants.GROUP_UNDO, registry.getAction(ActionFactory.UNDO.getId()));
        menu.appendToGroup(GEFActionConstants.GROUP_UNDO, registry.getAction(ActionFactory.REDO.getId()));
        for (String id : NODE_ACTIONS) {
          menu.appendToGroup(GEFActionConstants.GROUP_REST, registry.getAction(id));
        }
      }
    });
  }

  @Override
  protected void initializeGraphicalViewer() {

    super.initializeGraphicalViewer();
    // graph was filled by setInput, which the workbench runs before the part's controls and viewer
    // are created.
    getGraphicalViewer().setContents(graph);
  }

  @Override
  protected PaletteRoot getPaletteRoot() {

    PaletteRoot root = new PaletteRoot();
    PaletteGroup tools = new PaletteGroup("Tools");
    SelectionToolEntry selection = new SelectionToolEntry();
    tools.add(selection);
    tools.add(new MarqueeToolEntry());
    // The connection tool asks LinkFactory for each new link model; the two nulls leave the entry
    // without icons.
    tools.add(new ConnectionCreationToolEntry("Link", "Draw a link between two nodes", new LinkFactory(), null, null));
    root.add(tools);
    // Selection is the tool active by default.
    root.setDefaultEntry(selection);
    return root;
  }

  /** tells the workbench of the dirty state after every command */
  @Override
  public void commandStackChanged(EventObject event) {

    super.commandStackChanged(event);
    // Lets the workbench ask isDirty again, so the title and the Save action follow undo, redo and
    // save.
    firePropertyChange(PROP_DIRTY);
  }

  @Override
  public void doSave(IProgressMonitor monitor) {

    try {
      // Null options mean EMF's default save options.
      resource.save(null);
    } catch (IOException e) {
      // A failed save throws before markSaveLocation, so the editor stays dirty.
      throw new RuntimeException(e);
    }
    getCommandStack().markSaveLocation();
  }
}
