/*
 * Turns an in-place text edit into a SetTextCommand on the host's IText model. While the user
 * types, the cell editor's current value is mirrored into the host figure's label.
 */
package de.rallenia.dems.ged.editpolicy;

import de.rallenia.dems.ged.command.SetTextCommand;
import de.rallenia.dems.ged.model.IText;
import de.rallenia.dems.ged.visual.ITextVisual;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.viewers.CellEditor;

public class TextDirectEditPolicy extends DirectEditPolicy {

    @Override
    protected Command getDirectEditCommand(DirectEditRequest edit) {
        IText text = (IText) getHost().getModel();
        // Read-only text yields no command, so an edit of it is not applied.
        if (!text.isEditable()) {
            return null;
        }
        CellEditor cellEditor = edit.getCellEditor();
        String value = (String) cellEditor.getValue();
        return new SetTextCommand(text, value);
    }

    @Override
    protected void showCurrentEditValue(DirectEditRequest request) {
        CellEditor cellEditor = request.getCellEditor();
        String value = (String) cellEditor.getValue();
        // The host figure must implement ITextVisual.
        ITextVisual visual = (ITextVisual) getHostFigure();
        visual.getLabel().setText(value);
        // The update manager repaints right away, so the label shows each change as it is typed.
        getHostFigure().getUpdateManager().performUpdate();
    }
}
