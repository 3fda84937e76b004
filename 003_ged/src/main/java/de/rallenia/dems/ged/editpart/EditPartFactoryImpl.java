/*
 * Maps model classes to edit part classes and creates the matching edit part for each model object
 * GEF passes in. The constructor resolves every class by name through classForName, caches it in a
 * static field and registers six pairs. createEditPart then scans the registered model classes for
 * one that the object is an instance of. It instantiates the paired part through its no-argument
 * constructor and sets the model on it.
 */
package de.rallenia.dems.ged.editpart;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.LogFactory;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Creates edit-parts depending on the registered edit-parts
 */
@SuppressWarnings("unchecked")
public class EditPartFactoryImpl implements EditPartFactory
{
  /**
   * Keyed by model class; registering the same model class again replaces the edit part class
   * registered for it earlier.
   */
  private final Map _editPartClassByModelClass;

  public EditPartFactoryImpl() {
    _editPartClassByModelClass = new HashMap();
    
    // Each argument reuses its cached static Class if one is set and otherwise looks the class up
    // by name; a class missing at runtime makes the constructor fail with NoClassDefFoundError.
    specifyEditPartClassForModelClass(nodeEditClass == null ? (nodeEditClass = classForName("de.rallenia.dems.ged.editpart.NodeEdit")) : nodeEditClass,
                                      nodeModelClass == null ? (nodeModelClass = classForName("de.rallenia.dems.ged.model.Node")) : nodeModelClass);
    specifyEditPartClassForModelClass(
        labelEditClass == null ? (labelEditClass = classForName("de.rallenia.dems.ged.editpart.LabelEdit")) : labelEditClass,
        labelModelClass == null ? (labelModelClass = classForName("de.rallenia.dems.ged.model.Label")) : labelModelClass);
    specifyEditPartClassForModelClass(
        connectorEditClass == null ? (connectorEditClass = classForName("de.rallenia.dems.ged.editpart.ConnectorEdit")) : connectorEditClass,
        connectorModelClass == null ? (connectorModelClass = classForName("de.rallenia.dems.ged.model.Connector")) : connectorModelClass);
    specifyEditPartClassForModelClass(
        connectionEditClass == null ? (connectionEditClass = classForName("de.rallenia.dems.ged.editpart.ConnectionEdit")) : connectionEditClass,
        connectionModelClass == null ? (connectionModelClass = classForName("de.rallenia.dems.ged.model.Connection")) : connectionModelClass);
    specifyEditPartClassForModelClass(
        modelEditClass == null ? (modelEditClass = classForName("de.rallenia.dems.ged.editpart.ModelEdit")) : modelEditClass,
        containerModelClass == null ? (containerModelClass = classForName("de.rallenia.dems.ged.model.Container")) : containerModelClass);
    // This is the second mapping to NodeEdit: it reuses the node edit class cached by the first
    // registration, so group nodes get the same edit part class as nodes.
    specifyEditPartClassForModelClass(
        nodeEditClass == null ? (nodeEditClass = classForName("de.rallenia.dems.ged.editpart.NodeEdit")) : nodeEditClass,
        groupNodeModelClass == null ? (groupNodeModelClass = classForName("de.rallenia.dems.ged.model.GroupNode")) : groupNodeModelClass);
  }

  protected void specifyEditPartClassForModelClass(Class editPartClass, Class modelClass) {
    _editPartClassByModelClass.put(modelClass, editPartClass);
  }
  
  /**
   * create an edit-part depending on the model object
   */
  public EditPart createEditPart(EditPart context, Object model) {
    if (model == null) {
	throw new IllegalArgumentException("model may not be null");
    }
   
    // The first registered class that the model is an instance of wins, and HashMap order is
    // unspecified, so when an object matches several keys the chosen entry is not fixed. Example:
    // an object of class Label matches at least the Label key, and that match yields a LabelEdit
    // with the object as its model.
    for (Iterator it = _editPartClassByModelClass.keySet().iterator(); it.hasNext();) {
	Class modelClass = (Class)it.next();
      
	if (modelClass.isAssignableFrom(model.getClass())) {
	  Class editPartClass = (Class)_editPartClassByModelClass.get(modelClass);
	  try {
	    LogFactory.getLog(getClass()).debug(new StringBuffer().append("create edit part ").append(
	        editPartClass.getName()).append(" for model object ").
	                append(modelClass.getName()).toString());
	    // Reflection failures are rethrown unchecked with the original exception as cause; a null
	    // model was refused above, and an unmatched class falls through to the
	    // IllegalArgumentException below.
	    EditPart editPart = (EditPart) editPartClass.newInstance();
	    editPart.setModel(model);
	    return editPart;
	  } catch (IllegalAccessException ex) {
	    throw new RuntimeException(ex);
	  } catch (InstantiationException ex) {
	    throw new RuntimeException(ex);
	  }
	}
    }
    throw new IllegalArgumentException(new StringBuffer().
              append("no edit part defined for model class ").
              append(model.getClass()).toString());
  }

  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
    }
  }


  static Class nodeEditClass;

  static Class nodeModelClass;

  static Class labelEditClass;

  static Class labelModelClass;

  static Class connectorEditClass;

  static Class connectorModelClass;

  static Class connectionEditClass;

  static Class connectionModelClass;

  static Class modelEditClass;

  static Class containerModelClass;

  static Class groupNodeModelClass;
}
