/*
 * Positions a direct edit control over a node's label on the viewer canvas.
 */
package de.galvirix.instanceGraphEditor.ui.parts;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

/**
 * Places the cell editor's control over the label, at least as large as the text it holds.
 */
public class NodeCellEditorLocator implements CellEditorLocator {

  private Label label;

  public NodeCellEditorLocator(Label label) {

    this.label = label;
  }

  public void relocate(CellEditor celleditor) {

    Control control = celleditor.getControl();
    // A copy, since translating in place would move the label's own bounds.
    Rectangle rect = label.getBounds().getCopy();
    // Label bounds are in figure coordinates; the SWT control needs coordinates on the viewer's
    // canvas.
    label.translateToAbsolute(rect);
    Point size = control.computeSize(SWT.DEFAULT, SWT.DEFAULT);
    // Example: an 80 by 15 label and text needing 120 by 20 give a 120 by 20 control at the
    // label's top left corner.
    control.setBounds(rect.x, rect.y, Math.max(size.x, rect.width), Math.max(size.y, rect.height));
  }
}
