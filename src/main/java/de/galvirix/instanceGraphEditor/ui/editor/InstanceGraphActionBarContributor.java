/*
 * Fills the editor's toolbar with undo and redo as retarget actions, which the active editor's own
 * handlers back, and with a layout action that is told each newly active editor.
 */
package de.galvirix.instanceGraphEditor.ui.editor;

import de.galvirix.instanceGraphEditor.ui.actions.FlyoutChangeLayoutAction;

import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.RedoRetargetAction;
import org.eclipse.gef.ui.actions.UndoRetargetAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Puts undo, redo and the automatic layout switch on the toolbar.
 */
public class InstanceGraphActionBarContributor extends ActionBarContributor {

  private FlyoutChangeLayoutAction layoutAction = new FlyoutChangeLayoutAction(null);

  @Override
  protected void buildActions() {

    // Registering both here lets contributeToToolBar look them up by the workbench undo and redo
    // ids.
    addRetargetAction(new UndoRetargetAction());
    addRetargetAction(new RedoRetargetAction());
  }

  @Override
  protected void declareGlobalActionKeys() {

  }

  @Override
  public void contributeToToolBar(IToolBarManager toolBarManager) {

    toolBarManager.add(getAction(ActionFactory.UNDO.getId()));
    toolBarManager.add(getAction(ActionFactory.REDO.getId()));
    toolBarManager.add(layoutAction);
  }

  @Override
  public void setActiveEditor(IEditorPart editor) {

    super.setActiveEditor(editor);
    // The layout action is built without an editor, so this call is where it gets the editor it
    // works on.
    layoutAction.setActiveEditor(editor);
  }
}
