package de.rallenia.dems.ged.editpart;

import de.rallenia.dems.ged.model.IComponent;
import de.rallenia.dems.ged.model.IContainer;
import de.rallenia.dems.ged.model.ILabel;
import de.rallenia.dems.ged.model.IModel;
import de.rallenia.dems.ged.model.INode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.gef.editparts.AbstractTreeEditPart;

/**
 * Tree edit part of the outline for a model, container or node: containers show their nodes as
 * children, and every property change of the model object refreshes the part.
 */
public class TreeEdit extends AbstractTreeEditPart implements PropertyChangeListener
{

    public TreeEdit(Object model) {
	super(model);
    }

    public void activate() {
	if (!isActive()) {
	    super.activate();
	    ((IComponent) getModel()).addPropertyChangeListener(this);
	}
    }

    public void deactivate() {
	if (isActive()) {
	    ((IComponent) getModel()).removePropertyChangeListener(this);
	    super.deactivate();
	}
    }

    protected List getModelChildren() {
	if (getModel() instanceof IContainer) {
	    return Arrays.asList(((IContainer) getModel()).getNodes());
	}
	return Collections.EMPTY_LIST;
    }

    public void propertyChange(PropertyChangeEvent event) {
	refresh();
    }

    protected void refreshVisuals() {
	setWidgetText(getText());
    }

    /**
     * The title of a model; the text of a node, else the text of the label it got first (its title;
     * a node keeps its newest child first), else its class name.
     */
    protected String getText() {
	Object model = getModel();
	String text = null;
	if (model instanceof IModel) {
	    text = ((IModel) model).getTitle();
	} else if (model instanceof INode) {
	    INode node = (INode) model;
	    text = node.getText();
	    ILabel[] labels = node.getLabels();
	    if ((text == null || text.length() == 0) && labels.length > 0) {
		text = labels[labels.length - 1].getText();
	    }
	}
	if (text == null || text.length() == 0) {
	    String name = model.getClass().getName();
	    text = name.substring(name.lastIndexOf('.') + 1);
	}
	return text;
    }
}
