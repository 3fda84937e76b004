package de.rallenia.dems.ged.action;

import de.rallenia.dems.ged.GEDEditor;
import de.rallenia.dems.ged.GEDPlugin;
import de.rallenia.dems.ged.GEDPluginNLS;
import de.rallenia.dems.ged.model.IHasDocURL;

import java.net.URL;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.actions.SelectionAction;

/**
 * This class defines the <i>show doc</i> action.
 * A show doc action will try to be executed on the model element
 * currently selected in order to ask the URL attached to this elements
 * that represent the HTML documentation of this element.
 */
public class ShowDocAction extends SelectionAction {

    /** Constant for the show doc action id. */
    public static final String SHOW_DOC = "SHOW_DOC";

    /**
     * This method instantiate the <i>show doc</i> action for
     * the editor specified.
     * 
     * @param editor the editor concerned.
     */
    public ShowDocAction(GEDEditor editor) {
	super(editor);
	_editor = editor;
	setId(SHOW_DOC);
	setText(GEDPluginNLS.getString("ShowDocAction.title"));
	setToolTipText(GEDPluginNLS.getString("ShowDocAction.tooltip"));
    }

    /** This method indicates if this action can be executed. */
    protected boolean calculateEnabled() {
	// The action is enabled only when the first selected edit part has a model that provides a
	// non-null documentation URL.
	return getDocURL() != null;
    }

    /**
     * Returns the associated URL for the specified model element.
     */
    protected URL getDocURL() {
	Object model = getSelectedModel();
	// Only models implementing IHasDocURL can supply documentation; any other model yields null.
	if ((model != null) && (model instanceof IHasDocURL)) {
	    return ((IHasDocURL) model).getDocURL();
	}
	return null;
    }

    /** Returns the selected model if possible else this method return null. */
    protected Object getSelectedModel() {
	List selection = getSelectedObjects();
	if (selection != null) {
	    // Only the first EditPart in the selection counts. Other selected objects are skipped, and
	    // an empty selection gives null.
	    for (int i = 0; i < selection.size(); i++) {
		Object selectedObject = selection.get(i);
		if (selectedObject instanceof EditPart) {
		    EditPart editPart = (EditPart) selectedObject;
		    Object model = editPart.getModel();
		    return model;
		}
	    }
	}
	return null;
    }

    /** Method called to execute this action. */
    public void run() {
	// The URL is looked up again at run time, so the request always reflects the current
	// selection.
	GEDPlugin.getPlugin().notifyOpenDocRequest(getDocURL());
    }

    private final GEDEditor _editor;
}
