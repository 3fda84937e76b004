/*
 * Controller for a connector, the point where connections attach: it places a ConnectorVisual
 * through a layout constraint set on its parent, and exposes the connector's outputs as source
 * connections and its inputs as target connections, from which GEF builds the connection parts.
 * When a connection is created or reconnected, the anchor methods ask the model whether the link
 * is allowed and return null to refuse it. Model property changes trigger refresh between activate
 * and deactivate.
 */
package de.rallenia.dems.ged.editpart;

import de.rallenia.dems.ged.editpolicy.ConnectorEditPolicy;
import de.rallenia.dems.ged.model.IConnection;
import de.rallenia.dems.ged.model.IConnector;
import de.rallenia.dems.ged.model.LayoutConstraints;
import de.rallenia.dems.ged.visual.ConnectorVisual;
import de.rallenia.dems.ged.visual.VisualConstraint;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class ConnectorEdit extends AbstractGraphicalEditPart
                           implements NodeEditPart, PropertyChangeListener
{

  protected IFigure createFigure() {
    return new ConnectorVisual(getConnector());
  }

  protected void createEditPolicies() {
    installEditPolicy("GraphicalNodeEditPolciy", new ConnectorEditPolicy());
  }


  /**
   * Connectors never become the selection; they take part only as connection ends through the
   * anchor methods below.
   */
  public boolean isSelectable() {
    return false;
  }

  /**
   * Outputs become source connections and inputs target connections; the arrays are wrapped in
   * fixed-size lists, which GEF compares with its current connection parts on each refresh to add
   * or remove parts.
   */
  protected List getModelSourceConnections() {
    return (Arrays.asList(((IConnector)getModel()).getOutputs()));
  }
  
  protected List getModelTargetConnections() {
    return (Arrays.asList(((IConnector)getModel()).getInputs()));
  }

  /**
   *  1) set the new position as MODEL and VISUAL constraint and
   *  2) repaint self
   */
  protected void refreshVisuals()
  {
    IConnector connector = getConnector();
    ConnectorVisual connectorVisual = getConnectorVisual();

    // create model-constraint
    LayoutConstraints lcon = connector.getLayoutConstraints();
    // The model's absolute rectangle and insets are copied field by field into new draw2d
    // Rectangle and Insets objects, so the VisualConstraint holds its own instances.
    Rectangle abs = new Rectangle();
    abs.x = lcon.abs.x;
    abs.y = lcon.abs.y;
    abs.width = lcon.abs.width;
    abs.height = lcon.abs.height;
    Insets insets = new Insets();
    insets.top = lcon.insets.top;
    insets.bottom = lcon.insets.bottom;
    insets.left = lcon.insets.left;
    insets.right = lcon.insets.right;
    
    GraphicalEditPart parent = (GraphicalEditPart)getParent();
    // The constraint is set on the parent before the visual refreshes and repaints, so the
    // parent's layout places the connector by the new relative values, insets and absolute
    // rectangle.
    parent.setLayoutConstraint(this, connectorVisual, new VisualConstraint(
	lcon.rel.x, lcon.rel.y, lcon.rel.width, lcon.rel.height, insets, abs, null));
    connectorVisual.refresh();
    connectorVisual.repaint();
    super.refreshVisuals();
  }

  /**
   *  look in the model if the connection is forbidden or allowed
   */
  public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connectionEditPart) {
    // For an existing connection with no source, the anchor is always returned; otherwise the
    // target model decides, and if isInputAcceptedFrom returns false the result is null.
    IConnection connection = (IConnection) connectionEditPart.getModel();
    boolean connectable = true;

    IConnector target = (IConnector) getModel();
    IConnector source = connection.getSource();
    if (source != null)
	connectable = target.isInputAcceptedFrom(source, connection);
    return (connectable ? getConnectorVisual().getAnchor() : null);
  }

  public ConnectionAnchor getTargetConnectionAnchor(Request request) {
    // Starts false, so any request other than reconnect or create gets a null anchor.
    boolean connectable = false;
    IConnector target = (IConnector)getModel();
    if (request instanceof ReconnectRequest) {
	ReconnectRequest reconnectRequest = (ReconnectRequest) request;
	IConnection connection = (IConnection) reconnectRequest.getConnectionEditPart().getModel();
	IConnector source = connection.getSource();
	connectable = (source == null || target.isInputAcceptedFrom(source, connection));
    }
    else if (request instanceof CreateConnectionRequest) {
	CreateConnectionRequest createRequest = (CreateConnectionRequest) request;
	IConnector source = (IConnector) createRequest.getSourceEditPart().getModel();
	// For a new connection, the source comes from the source edit part's model, and null is passed
	// as the connection because none exists yet; the following lines log both indices and the
	// decision.
	connectable = (source == null || target.isInputAcceptedFrom(source, null));
	LOGGER.info("");
	LOGGER.info(new StringBuffer().append("source = ").append(source.getIndex()).toString());
	LOGGER.info(new StringBuffer().append("target = ").append(target.getIndex()).toString());
	LOGGER.info(new StringBuffer().append("connectable = (source == null): ").append((source == null)).append("  ||  ").append("target.isInputAcceptedFrom(source, null): ").append(target.isInputAcceptedFrom(source, null)).toString());
	LOGGER.info(new StringBuffer().append("connectable = ").append(connectable).toString());
    }
    return (connectable ? getConnectorVisual().getAnchor() : null);
  }

  public ConnectionAnchor getSourceConnectionAnchor(Request request) {
    // Mirror of the target case: the source model decides through isOutputAcceptedTo, with the
    // existing connection on reconnect and null on create; other request types get null.
    boolean connectable = false;
    IConnector source = (IConnector)getModel();
    if (request instanceof ReconnectRequest) {
	ReconnectRequest reconnectRequest = (ReconnectRequest) request;
	IConnection connection = (IConnection) reconnectRequest.getConnectionEditPart().getModel();
	IConnector target = connection.getTarget();
	connectable = (target == null || source.isOutputAcceptedTo(target, connection));
    }
    else if (request instanceof CreateConnectionRequest) {
	CreateConnectionRequest createRequest = (CreateConnectionRequest) request;
	IConnector target = (IConnector) createRequest.getTargetEditPart().getModel();
	connectable = (target == null || source.isOutputAcceptedTo(target, null));
	LOGGER.info(new StringBuffer().append("connectable = ").append(connectable).toString());
    }
    return (connectable ? getConnectorVisual().getAnchor() : null);
  }

  public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connectionEditPart) {
    // No check is made here: a connection already attached always receives this connector's anchor
    // as its source.
    return getConnectorVisual().getAnchor();
  }

  public void propertyChange(PropertyChangeEvent event) {
    refresh();
  }

  public void activate() {
    // The isActive guard keeps a repeated activate from adding the listener twice; deactivate
    // mirrors it for removal.
    if (!isActive()) {
      super.activate();
      getConnector().addPropertyChangeListener(this);
    }
  }

  public void deactivate()
  {
    if (isActive()) {
       super.deactivate();
       getConnector().removePropertyChangeListener(this);
    }
  }
 
  public IConnector getConnector() {
    return (IConnector)getModel();
  }
 
  protected ConnectorVisual getConnectorVisual() {
    return (ConnectorVisual)getFigure();
  }
  static Class connectorModelClass;
  /**
   * The logger is named after the Connector model class, which is resolved by name once and cached
   * in the static field; if that class is missing, class initialisation fails with
   * NoClassDefFoundError.
   */
  private static final Logger LOGGER = Logger.getLogger((connectorModelClass == null ? (connectorModelClass = classForName("de.rallenia.dems.ged.model.Connector")) : connectorModelClass).getName());

  /**
   * Turns a missing class into a NoClassDefFoundError that carries the original
   * ClassNotFoundException as its cause.
   */
  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError()
  .initCause(classnotfoundexception);
    }
  }
 
}
