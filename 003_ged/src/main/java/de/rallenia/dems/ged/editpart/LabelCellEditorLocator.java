package de.rallenia.dems.ged.editpart;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;

/** 
 * A locator class that knows how to position and resize a text editing
 * {@link CellEditor CellEditor} widget, within a Label. 
 */
public class LabelCellEditorLocator implements CellEditorLocator {

    private final Label _label;
    
    /**
     * Constructor
     * @param label the label the editor is placed on
     */
    public LabelCellEditorLocator(Label label) {
	_label = label;
    }

    /**
     * Updates the bounds of the label editor in relation to the target
     * @see org.eclipse.gef.tools.CellEditorLocator#relocate(CellEditor)
     */
    public void relocate(CellEditor celleditor) {
	// The cell editor's control must be an SWT Text.
	Text text = (Text)celleditor.getControl();
	Point pref = text.computeSize(SWT.DEFAULT, SWT.DEFAULT);
	// The bounds are copied before being translated to absolute coordinates, so the label's own
	// text bounds stay unchanged.
	Rectangle rect = _label.getTextBounds().getCopy();
	_label.translateToAbsolute(rect);
	// Text at (100, 50) with a preferred size of 60x18 gives editor bounds (96, 49, 61, 19).
	text.setBounds(rect.x - 4, rect.y -1 , pref.x+1, pref.y+1);
    }
        
}
