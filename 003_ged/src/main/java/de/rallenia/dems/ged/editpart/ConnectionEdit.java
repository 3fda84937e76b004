/*
 * Controller for one connection between connectors in the diagram: it builds a ConnectionVisual
 * from the IConnection model, installs endpoint, connection, split and direct-edit policies, and
 * refreshes whenever the model fires a property change. Listening starts in activate and stops in
 * deactivate, so model events reach refresh only in between. Direct editing of the connection's
 * label goes through a TextDirectEditManager placed over the visual's label.
 */
package de.rallenia.dems.ged.editpart;

import de.rallenia.dems.ged.editpolicy.ConnectionEditPolicy;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import de.rallenia.dems.ged.editpolicy.SplitConnectionEditPolicy;
import de.rallenia.dems.ged.editpolicy.TextDirectEditPolicy;
import de.rallenia.dems.ged.model.IConnection;
import de.rallenia.dems.ged.visual.ConnectionVisual;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.tools.DirectEditManager;

public class ConnectionEdit extends AbstractConnectionEditPart implements PropertyChangeListener
{
  private DirectEditManager _directEditManager;

  protected IConnection getConnection() {
    return (IConnection)getModel();
  }

  protected ConnectionVisual getConnectionVisual() {
    return (ConnectionVisual)getFigure();
  }

  protected void refreshVisuals()
  {
	// The visual is refreshed and repainted from the model before the inherited refresh runs; a
	// StackOverflowError thrown anywhere in these steps is printed and swallowed, so it never
	// reaches the caller.
	try {  
	    getConnection();
	    ConnectionVisual connectionVisual = getConnectionVisual();
	    connectionVisual.refresh();
	    connectionVisual.repaint();
		super.refreshVisuals();
	} catch (StackOverflowError soe) {
		soe.printStackTrace();
	}
  }
  
  protected IFigure createFigure() {
    return new ConnectionVisual((IConnection)getModel());
  }

  protected void createEditPolicies() {
    installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
    installEditPolicy(EditPolicy.CONNECTION_ROLE, new ConnectionEditPolicy());
    // The role key is a plain string, so any code that fetches this policy by role must use
    // exactly the same text.
    installEditPolicy("split connection role", new SplitConnectionEditPolicy());  
    installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new TextDirectEditPolicy());
  }

  public void activate() {
    super.activate();
    ((IConnection)getModel()).addPropertyChangeListener(this);
  }
  
  public void deactivate() {
    super.deactivate();
    ((IConnection)getModel()).removePropertyChangeListener(this);
  }

  public void performRequest(Request request) 
  {
    if (RequestConstants.REQ_DIRECT_EDIT.equals(request.getType())) {
	// Non-editable connections ignore direct-edit requests entirely; for editable ones the manager
	// is built on first use and reused for every later edit.
	if (!getConnection().isEditable()) {
	  return;
	}
	if (_directEditManager == null) {
          _directEditManager = new TextDirectEditManager(
                   this, new LabelCellEditorLocator(getConnectionVisual().getLabel()),
                                                     getConnectionVisual());
	}
	_directEditManager.show();
    }
    else {
      super.performRequest(request);
    }
  }

  public void propertyChange(PropertyChangeEvent event) {
    refresh();
  }
}
