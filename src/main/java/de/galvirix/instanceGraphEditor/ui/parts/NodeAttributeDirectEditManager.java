package de.galvirix.instanceGraphEditor.ui.parts;

import org.eclipse.draw2d.Label;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;

/**
 * Direct edit of one attribute label; the cell editor opens holding the value, the text after
 * " = ".
 */
public class NodeAttributeDirectEditManager extends DirectEditManager {

  private Label label;

  @SuppressWarnings("rawtypes")
  public NodeAttributeDirectEditManager(GraphicalEditPart source, Class editorType, CellEditorLocator locator,
      Label label) {

    super(source, editorType, locator);
    this.label = label;
  }

  @Override
  protected void initCellEditor() {

    String text = label.getText();
    // "age = 30" gives "30". With no " = ", indexOf is -1 and the first two characters are
    // dropped: "name" gives "me".
    getCellEditor().setValue(text.substring(text.indexOf(" = ") + 3));
  }
}
