/*
 * Puts a node's properties into the Eclipse property view by looking each property up by name
 * through ReflectUtils. The descriptors are added with addPropertyDescriptor, and their ids are
 * property names that are read and written by reflection.
 */
package de.rallenia.dems.ged.model;

import de.rallenia.dems.commons.reflect.ReflectUtils;

import java.util.ArrayList;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class NodePropertySource implements IPropertySource {

	private final INode		_node;
	private ArrayList _propertyDescriptors = new ArrayList();
	
	public NodePropertySource(INode node) {
		_node = node;
	}

	/**
	 * The display name is also used as the id, so it must match a property name that ReflectUtils
	 * can find on the node.
	 */
	public void addPropertyDescriptor(String displayName){
		_propertyDescriptors.add(new PropertyDescriptor(displayName, displayName));
	}
	
	public Object getEditableValue() {
		return _node.getText();
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		IPropertyDescriptor[] pd = new IPropertyDescriptor[_propertyDescriptors.size()];
		return (IPropertyDescriptor[])this._propertyDescriptors.toArray(pd);
	}

	/**
	 * If the lookup fails, the exception object itself is returned as the value, so the view shows
	 * it and does not fail.
	 */
	public Object getPropertyValue(Object id) {
		try {
			return ReflectUtils.getPropertyValue(_node, (String) id);
		} catch (Exception e) {
			e.printStackTrace();
			return e;
		}
	}
	/**
	 * True only when the property's value equals Boolean.TRUE; any other value, or a failed
	 * lookup, gives false.
	 */
	public boolean isPropertySet(Object id) {
		try {
			return 
				Boolean.TRUE.equals (
				ReflectUtils.getPropertyValue(_node, (String) id));
		} catch (Exception e) {
			e.printStackTrace();
		return false;
		}
	 }
	public void resetPropertyValue(Object id) {
	}

	/**
	 * A failure is printed and then thrown again as a RuntimeException, so the caller sees it.
	 */
	public void setPropertyValue(Object id, Object value) {
		try {
			ReflectUtils.setPropertyValue(_node, (String) id, value);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

}
