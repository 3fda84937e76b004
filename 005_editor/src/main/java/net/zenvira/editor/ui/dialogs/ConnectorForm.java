/*
 * Holds an editable copy of a connector's material, coefficient and direction. The copy is taken
 * either from an existing FlowConnector or from values for a new one, and setCoefficient changes
 * only this copy.
 */
package net.zenvira.editor.ui.dialogs;

import net.zenvira.editor.model.FlowConnector;
import net.zenvira.editor.model.IMaterial;
import net.zenvira.editor.model.Output;

public class ConnectorForm {
	private final FlowConnector _connector;
	private double _coefficient;
	private final boolean _output;
	private IMaterial _material;
	
	public ConnectorForm(FlowConnector connector) {
		_connector = connector;
		_coefficient = connector.getCoefficient();
		_material = connector.getMaterial();
		// A connector counts as an output when it is an Output instance. Any other FlowConnector
		// is treated as an input.
		_output = (connector instanceof Output);
	}
	
	public FlowConnector getConnector() {
		return _connector;
	}
	
	/**
	 * For connectors not yet created. The null _connector is what makes isNew return true.
	 */
	public ConnectorForm(boolean output, IMaterial material, double coefficient) {
		_connector = null;
		_coefficient = coefficient;
		_material = material;
		_output = output;
	}

	public void setCoefficient(double coefficient) {
		_coefficient = coefficient;
	}
	
	public double getCoefficient() {
		return _coefficient;
	}
	
	public IMaterial getMaterial() {
		return _material;
	}
	
	public boolean isOutput() {
		return _output;
	}
	
	public boolean isNew() {
		return _connector == null;
	}
	
	public boolean isCoefficientChange() {
		// True only for an existing connector whose stored coefficient differs, by exact double
		// comparison, from the edited one. New forms always report false.
		return _connector != null && _connector.getCoefficient() != _coefficient;
	}
}
