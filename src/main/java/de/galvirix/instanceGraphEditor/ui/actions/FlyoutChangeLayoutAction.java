/*
 * A check-box action that toggles a graph's manual-layout flag, with the check mark meaning
 * automatic layout, the inverse of that flag. run flips the flag on the current editor's graph,
 * isChecked reads it live from the editor rather than from the stored field, and setActiveEditor
 * switches editors and fires a CHECKED change so bound controls refresh. Editors other than
 * InstanceGraphEditor leave the flag untouched and read as unchecked.
 */
package de.galvirix.instanceGraphEditor.ui.actions;

import de.galvirix.instanceGraphEditor.ui.editor.InstanceGraphEditor;
import de.galvirix.instanceGraphEditor.ui.model.Graph;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IEditorPart;

public class FlyoutChangeLayoutAction 
extends Action
{
	IEditorPart editor;
	boolean checked;

	  public FlyoutChangeLayoutAction(IEditorPart editor){
		  super("Automatic Layout", AS_CHECK_BOX);
		  this.editor=editor;
		}

		public void run(){
			if(editor instanceof InstanceGraphEditor){
				Graph graph = ((InstanceGraphEditor) editor).getGraph();
		 		boolean manual =graph.isLayoutManualDesired();
		 		
		 		graph.setLayoutManualDesired(!manual);
		 		
		 		// If manual was true, the flag becomes false and the box becomes checked.
		 		checked = !manual;
		 		setChecked(checked);
			}
		}

		/**
		 * @see IAction#isChecked()
		 */
		@Override
		public boolean isChecked() {
			if (editor != null){
				return isChecked(editor);
			}
			return super.isChecked();
		}
		
		public boolean isChecked(IEditorPart editor){
				if(editor instanceof InstanceGraphEditor){
					Graph graph = ((InstanceGraphEditor) editor).getGraph();
			 		boolean manual =graph.isLayoutManualDesired();
			 		return !manual;
				}
			return false;
		}

		public void setActiveEditor(IEditorPart editor)
		{
			this.editor = editor;
	        boolean localChecked = isChecked(editor);
			if (localChecked)
	        { 
				firePropertyChange(CHECKED, Boolean.FALSE, Boolean.TRUE);
	        }
	        else 
	        {
	        	firePropertyChange(CHECKED, Boolean.TRUE, Boolean.FALSE);
	        }	
		}

}
